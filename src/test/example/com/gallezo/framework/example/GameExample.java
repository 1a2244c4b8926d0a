package com.gallezo.framework.example;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The example: the game starts, then makes the calls of the file named by -Dcalls, one JSON
 * array a line: class, method, then the arguments. ["background", seconds] sends the game to the
 * background for that long. After each line it prints the call's return value and the scripts
 * that the engine was asked to evaluate.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() throws Exception {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("log: " + item.tag + ": " + item.msg);
        }
        // Launch plays the startup; print then shows the scripts it sent.
        GameHost host = new GameHost();
        host.launch();
        print(host);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Blank lines are skipped, so the file may be spaced out.
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line);
            JSONArray call = new JSONArray(line);
            // ["background", 5] leaves the game for five real seconds.
            if (call.getString(0).equals("background")) {
                host.background(call.getLong(1));
            } else {
                // Arguments start at index 2: ["com/gallezo/framework/AD/banner/BannerJSBridge",
                // "show", "", ""] calls show with two strings.
                Object[] args = new Object[call.length() - 2];
                for (int i = 0; i < args.length; i++) {
                    args[i] = call.get(i + 2);
                }
                // A void method prints "returns null".
                System.out.println("  returns " + host.call(call.getString(0), call.getString(1), args));
            }
            print(host);
        }
    }

    private static void print(GameHost host) {
        for (String script : host.scripts()) {
            System.out.println("  js: " + script);
        }
    }
}

package com.gallezo.framework;

import com.gallezo.framework.Core.BaseApplication;
import com.gallezo.framework.example.GameHost;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.fail;

/**
 * Runs a test under Robolectric, which starts BaseApplication from the manifest, with the game's
 * host of the example. The stand-ins log what they are given; the engine logs each script.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FrameworkTest {
    /**
     * Each test gets its own host because JUnit makes a new instance per test.
     */
    protected final GameHost host = new GameHost();

    /** Robolectric keeps statics from test to test; a new process starts with no activity. */
    @Before
    public void startAsANewProcess() {
        // Without this reset, a test would see the previous test's activity as the current one.
        BaseApplication.activity = null;
        BaseApplication.cocos2dxActivity = null;
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Asserts that a message logged under tag holds each of the parts. */
    protected static void assertLogged(String tag, String... parts) {
        for (String message : logs(tag)) {
            boolean all = true;
            for (String part : parts) {
                // The parts may appear in any order, but all of them must be in the same message.
                all &= message.contains(part);
            }
            if (all) {
                return;
            }
        }
        // The failure lists every message under the tag, to show what was logged instead.
        fail("no " + tag + " log holds " + String.join(", ", parts) + " in " + logs(tag));
    }

    /** Asserts that the engine was asked to evaluate a script holding each of the parts. */
    protected static void assertScript(String... parts) {
        assertLogged("evalString", parts);
    }

    /**
     * Hands post the url of a local server, which answers its request with a body and "Connection:
     * close", then asserts that the client lets go of the connection, as it does once it has closed
     * the response.
     */
    protected static void assertResponseClosed(Consumer<String> post) throws Exception {
        // Port 0 picks a free port. A backlog of 1 on loopback serves only the one client under
        // test.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            post.accept("http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort());
            try (Socket socket = server.accept()) {
                socket.setSoTimeout(5000);
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                // Reads the request headers up to the blank line; the request body is never read.
                while (!in.readLine().isEmpty()) {
                }
                // The Content-Length of 2 matches the "{}" body.
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\n{}"
                        .getBytes(StandardCharsets.UTF_8));
                // Waits until the client closes its end. If it never does, the 5 s timeout throws
                // and the test fails.
                while (in.read() != -1) {
                }
            }
        }
    }
}

package com.gallezo.framework;

import com.gallezo.framework.example.GameHost;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.fail;

/**
 * Runs a test under Robolectric, which starts BaseApplication from the manifest, with the game's
 * host of the example. The stand-ins log what they are given; the engine logs each script.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FrameworkTest {
    protected final GameHost host = new GameHost();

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
                all &= message.contains(part);
            }
            if (all) {
                return;
            }
        }
        fail("no " + tag + " log holds " + String.join(", ", parts) + " in " + logs(tag));
    }

    /** Asserts that the engine was asked to evaluate a script holding each of the parts. */
    protected static void assertScript(String... parts) {
        assertLogged("evalString", parts);
    }
}

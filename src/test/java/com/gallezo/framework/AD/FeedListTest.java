/*
 * Drives the feed-list ad bridge by its class name through the game host, as the game's script
 * would. It checks the scripts sent back to the engine and the ad views added on screen. Each test
 * first launches the game and registers the listener callbacks.
 */
package com.gallezo.framework.AD;

import com.gallezo.framework.AppConfig;
import com.gallezo.framework.FrameworkTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The feed-list ad as the game's JS drives it.
 */
public class FeedListTest extends FrameworkTest {
    private static final String BRIDGE = "com.gallezo.framework.AD.feedlist.FeedListJSBridge";

    @Before
    public void launchGame() throws Exception {
        host.launch();
        // Registered before init and load, so the onLoaded, onShow and onLoadFailed scripts
        // checked below have callbacks to call.
        host.call(BRIDGE, "setAdListener", new JSONObject(AdBridgesTest.CALLBACKS).toString());
    }

    @Test
    public void loadThenShowPutsTheAdInItsContainerUntilHidden() throws Exception {
        host.call(BRIDGE, "init");
        // Counted first, so the checks compare with whatever ad views already exist rather than
        // with a fixed number.
        int before = AdBridgesTest.adViews();
        host.call(BRIDGE, "load", "", "");
        assertScript("onLoaded({");
        assertEquals(true, host.call(BRIDGE, "isAdReady", ""));

        host.call(BRIDGE, "show", "", "");
        assertEquals(before + 1, AdBridgesTest.adViews());
        assertScript("onShow({", "\"mSlotId\":\"" + AppConfig.NATIVE_ID + "\"");
        // Showing uses up the loaded ad, so the bridge is no longer ready until it loads again.
        assertEquals(false, host.call(BRIDGE, "isAdReady", ""));

        host.call(BRIDGE, "hide", "");
        assertEquals(before, AdBridgesTest.adViews());
    }

    @Test
    public void aLoadThatFailsReportsLoadFailed() throws Exception {
        String unitId = AppConfig.NATIVE_ID;
        // An empty unit id makes the load fail. The finally block puts the static id back even if
        // a call throws, because statics outlive the test.
        AppConfig.NATIVE_ID = "";
        try {
            host.call(BRIDGE, "init");
            host.call(BRIDGE, "load", "", "");
        } finally {
            AppConfig.NATIVE_ID = unitId;
        }
        assertScript("onLoadFailed({", "\"unit_id\":\"\"");
        assertEquals(false, host.call(BRIDGE, "isAdReady", ""));
    }
}

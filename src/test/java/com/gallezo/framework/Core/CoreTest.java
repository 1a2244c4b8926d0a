/*
 * Checks the event bus, the path from a JS callback event to the engine, and which activity the
 * application keeps as current. Listeners are added with EventManager.on and fired with emit. The
 * callback test shows that a script reaches the engine only once AppInit has run inside a launched
 * game.
 */
package com.gallezo.framework.Core;

import android.app.Activity;

import com.gallezo.framework.AppConfig;
import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;
import com.gallezo.framework.Core.Tools.DeviceData;
import com.gallezo.framework.FrameworkTest;
import com.gallezo.framework.example.GameActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class CoreTest extends FrameworkTest {

    @Test
    public void emitReachesEveryListenerOfItsNameInOrderAndNoOther() throws Exception {
        List<String> heard = new ArrayList<>();
        EventManager.on(EventName.Event_Plot, (name, params) -> heard.add("first " + params.getString("name")));
        // This listener throws, yet the one after it must still run, so emit carries on past a
        // failing listener.
        EventManager.on(EventName.Event_Plot, (name, params) -> {
            throw new IllegalStateException("a listener that fails");
        });
        EventManager.on(EventName.Event_Plot, (name, params) -> heard.add("third " + name));
        // Registered under another name; it must not hear an Event_Plot emit.
        EventManager.on(EventName.Event_Prop, (name, params) -> heard.add("prop"));

        EventManager.emit(EventName.Event_Plot, new JSONObject().put("name", "level"));

        // Order follows registration, and the listener receives the event name in its string form,
        // Event_Plot.
        assertEquals(List.of("first level", "third Event_Plot"), heard);
    }

    @Test
    public void jsCallBackReachesTheEngineOnlyAfterAppInitWhileTheGameRuns() throws Exception {
        // The first two emits get copies parsed from its text, which leaves callBack itself for
        // the emit that is expected to reach the engine.
        JSONObject callBack = new JSONObject().put("CALL_BACK", "f").put("a", 1);
        // Before launch, nothing may reach the engine.
        EventManager.emit(EventName.Event_JS_CALL_BACK, new JSONObject(callBack.toString()));
        host.launch();
        // A running game without AppInit still evaluates no script and leaves GameInit false.
        EventManager.emit(EventName.Event_JS_CALL_BACK, new JSONObject(callBack.toString()));
        host.settle();
        assertTrue(logs("evalString").isEmpty());
        assertFalse(AppConfig.GameInit);

        host.call("com.gallezo.framework.Core.BaseApplication", "AppInit", "game");
        // CALL_BACK names the function and the other keys become its argument, giving f({"a":1}).
        EventManager.emit(EventName.Event_JS_CALL_BACK, callBack);
        host.settle();

        assertTrue(AppConfig.GameInit);
        // Each Application that Robolectric made in this JVM registered its own JS callback.
        assertEquals(Set.of("f({\"a\":1})"), new HashSet<>(logs("evalString")));
        // AppInit also hands the device id to both analytics SDKs.
        assertLogged("MobclickAgent", "Device_ID", DeviceData.USER_ID);
        assertLogged("TalkingDataSDK", "Device_ID", DeviceData.USER_ID);
    }

    @Test
    public void theGameStaysTheCurrentActivityWhenTheLauncherAndSplashBeforeItClose() {
        // A plain activity acts as the launcher that opens before the game. Destroying it after
        // the game has started must not replace BaseApplication.activity.
        ActivityController<Activity> launcher = Robolectric.buildActivity(Activity.class).setup();
        GameActivity game = host.launch();
        launcher.pause().stop().destroy();

        assertSame(game, BaseApplication.activity);
    }
}

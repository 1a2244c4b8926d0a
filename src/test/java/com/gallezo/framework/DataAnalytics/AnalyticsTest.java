/*
 * Checks that what is reported to AnalyticsManager, to Umeng's page hooks and to the event bus
 * reaches both the Umeng and TalkingData SDK logs. It also checks that the game's first activity
 * asks for the permissions Umeng needs. Calls come from the game's side by class name, from Java
 * directly or as JSON events on the bus. Each assertion looks for one log line that holds all the
 * listed parts.
 */
package com.gallezo.framework.DataAnalytics;

import android.Manifest;

import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;
import com.gallezo.framework.FrameworkTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the game and the bus report reaches both sinks, Umeng and TalkingData.
 */
public class AnalyticsTest extends FrameworkTest {
    private static final String MANAGER = "com.gallezo.framework.DataAnalytics.AnalyticsManager";

    @Test
    public void sendEventGamePlotAndPagesReachBothSinks() throws Exception {
        // The params arrive as a JSON string and are logged as a map, hence {level=1}.
        host.call(MANAGER, "sendEvent", "level_start", "{\"level\":\"1\"}");
        // Umeng gets an event named from the plot name plus two labels, with the extra params and
        // result=0. TalkingData gets a single Plot event with the name and result as params.
        AnalyticsManager.gamePlot("boss", 1, 0, new JSONObject().put("stage", "3"));
        Umeng.ins().onPageStart("shop");
        Umeng.ins().onPageEnd("shop");

        assertLogged("MobclickAgent", "onEventObject level_start {level=1}");
        assertLogged("TalkingDataSDK", "onEvent level_start {level=1}");
        assertLogged("MobclickAgent", "onEventObject Plot_boss_完成_失败", "stage=3", "result=0");
        assertLogged("TalkingDataSDK", "onEvent Plot", "stage=3", "name=boss", "result=0");
        assertLogged("MobclickAgent", "onPageStart shop");
        assertLogged("MobclickAgent", "onPageEnd shop");
    }

    @Test
    public void trackResourceTrendsIsAPropEvent() throws Exception {
        // The first argument picks the state: 0 logs use_Prop and 1 logs get_Prop. Counts are
        // logged as floating point, so 5 becomes 5.0.
        host.call(MANAGER, "trackResourceTrends", 0, "gem", 5, "item", "shop");
        host.call(MANAGER, "trackResourceTrends", 1, "key", 2, "item", "reward");

        assertLogged("MobclickAgent", "use_Prop", "name=gem", "count=5.0", "state=use");
        assertLogged("MobclickAgent", "get_Prop", "name=key", "count=2.0", "state=get");
        assertLogged("TalkingDataSDK", "onEvent Prop", "name=gem", "state=0", "count=5.0");
    }

    @Test
    public void payCurrencyAndLoginOnTheBusReachBothSinks() throws Exception {
        // The nested params object is flattened into the order event, so item=gems sits beside
        // order_id.
        EventManager.emit(EventName.Event_Pay, new JSONObject("{\"state\":\"success\",\"orderId\":\"o1\","
                + "\"currencyType\":\"CNY\",\"amount\":6,\"params\":{\"item\":\"gems\"}}"));
        EventManager.emit(EventName.Event_Currency, new JSONObject("{\"name\":\"gold\",\"state\":1,\"count\":10}"));
        // The same sign-in reaches Umeng as onProfileSignIn and TalkingData as onLogin, each with
        // the type and profile id.
        EventManager.emit(EventName.Event_Login, new JSONObject("{\"profileID\":\"u1\",\"type\":\"fl\",\"name\":\"u1\"}"));

        assertLogged("MobclickAgent", "onEventObject order_success", "order_id=o1", "amount=6", "currency_type=CNY", "item=gems");
        assertLogged("TalkingDataSDK", "onEvent order_success", "order_id=o1", "item=gems");
        assertLogged("MobclickAgent", "get_Currency", "name=gold", "count=10.0");
        assertLogged("TalkingDataSDK", "onEvent Currency", "name=gold", "state=1");
        assertLogged("MobclickAgent", "onProfileSignIn fl u1");
        assertLogged("TalkingDataSDK", "onLogin u1 type=fl");
    }

    @Test
    public void theGamesFirstActivityAsksForUmengsPermissionsAndResumeAndPauseReachIt() throws Exception {
        ShadowActivity game = shadowOf(host.launch());
        // Sending the game to the background with no time away produces the onPause that Umeng's
        // hook logs.
        host.background(0);

        ShadowActivity.PermissionsRequest request = game.getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertTrue(List.of(request.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        assertLogged("MobclickAgent", "onResume");
        assertLogged("MobclickAgent", "onPause");
    }
}

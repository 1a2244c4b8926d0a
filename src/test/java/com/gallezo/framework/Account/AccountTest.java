/*
 * Exercises the account manager's sign-in, game-server login and heartbeat, server answer and
 * sign-out, calling it by class name through the game host after launching the game and running
 * the app's init. Results are read from the scripts the engine is asked to evaluate, from SDK log
 * lines, from the AccountManager preferences file and from static fields of AppConfig and
 * AccountManager. The heartbeat test points AppConfig.SERVER_URL at a local mock server, so no
 * real server is reached.
 */
package com.gallezo.framework.Account;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallezo.framework.AppConfig;
import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;
import com.gallezo.framework.Core.Tools.ClassBase;
import com.gallezo.framework.Core.Tools.DeviceData;
import com.gallezo.framework.DataAnalytics.Umeng;
import com.gallezo.framework.FrameworkTest;
import com.umeng.socialize.bean.SHARE_MEDIA;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AccountTest extends FrameworkTest {
    private static final String ACCOUNT = "com.gallezo.framework.Account.AccountManager";

    @Before
    public void startGame() throws Exception {
        host.launch();
        // Scripts reach the engine only after AppInit has run in a launched game, as CoreTest
        // shows, so every test here runs it first.
        host.call("com.gallezo.framework.Core.BaseApplication", "AppInit", "game");
    }

    /**
     * The file the manager keeps the signed-in id in, read directly so the test sees what was
     * stored.
     */
    private static SharedPreferences preferences() {
        return ClassBase.getContext().getSharedPreferences("AccountManager", Context.MODE_PRIVATE);
    }

    @Test
    public void weChatSignInEndsInOnLoginSuccessAndAFailureOrCancelInOnLoginFail() throws Exception {
        host.call(ACCOUNT, "login");
        assertScript("fl.adapter.onLoginSuccess({", "\"uid\":\"standin-user\"", "\"nick\":\"WeChat User\"",
                "\"sex\":\"0\"", "\"access_token\":", "\"channel\":\"official\"");
        // Sign-in also keeps the uid under wx_id, the key a later server answer reads back into
        // AppConfig.wxuuid.
        assertEquals("standin-user", preferences().getString("wx_id", ""));

        // The error and the cancel go straight to Umeng's callbacks; the error's message becomes
        // msg in the fail script.
        Umeng.ins().onError(SHARE_MEDIA.WEIXIN_CIRCLE, 2, new IllegalStateException("refused"));
        Umeng.ins().onCancel(SHARE_MEDIA.WEIXIN_CIRCLE, 2);
        // Lets the posted scripts run before they are checked.
        host.settle();
        assertScript("fl.adapter.onLoginFail({\"msg\":\"refused\"})");
        assertScript("fl.adapter.onLoginFail({\"msg\":\"授权取消\"})");
    }

    @Test
    public void theGameServersLoginKeepsTheTokenAndSendsTheHeartbeatEveryLoginSec() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        // The trailing slash is cut so that appending a path that starts with a slash gives
        // /api/ping, as asserted below, rather than a double slash.
        AppConfig.SERVER_URL = server.url("").toString().replaceAll("/$", "");

        host.call(ACCOUNT, "onFLLoginSuccess", "token-1", "open-1", "2", "0");
        RecordedRequest first = server.takeRequest(5, TimeUnit.SECONDS);
        // The period runs from the first beat's arrival to the second's. The 1500 to 3000 ms
        // window below fits the "2" passed above.
        long sent = System.currentTimeMillis();
        RecordedRequest second = server.takeRequest(5, TimeUnit.SECONDS);
        long period = System.currentTimeMillis() - sent;
        server.shutdown();

        assertEquals("token-1", AppConfig.LoginToken);
        // Both beats carry the login's token, the app id and the device id as oaid.
        for (RecordedRequest request : new RecordedRequest[]{first, second}) {
            assertEquals("POST /api/ping HTTP/1.1", request.getRequestLine());
            assertEquals(AppConfig.WX_APP_ID, request.getHeader("appid"));
            assertEquals("token-1", request.getHeader("x-access-token"));
            assertEquals(DeviceData.USER_ID, new JSONObject(request.getBody().readUtf8()).getString("oaid"));
        }
        assertTrue("heartbeat period " + period, period > 1500 && period < 3000);
        // Checks that sendPost lets go of its connection to whatever server SERVER_URL names.
        assertResponseClosed(url -> {
            AppConfig.SERVER_URL = url;
            AccountManager.sendPost();
        });
    }

    @Test
    public void theGameServersAnswerSetsSegmentSplashTimeLoginAndWxIdAndStartsTheAds() throws Exception {
        // commit writes synchronously, so the id is in place before the answer is handled.
        preferences().edit().putString("wx_id", "wx-7").commit();
        Set<String> loaded = new HashSet<>();
        // Records each ad event as "type event", so the final check shows which ad kinds the
        // answer started loading.
        EventManager.on(EventName.EVENT_AD, (name, params) -> loaded.add(params.get("ad_type") + " " + params.get("event_type")));

        // The first argument is the segment JSON, whose ocean_key_behavior becomes fl_attr. The
        // second becomes AppConfig.splash_time.
        host.call(ACCOUNT, "onFLServieSuccess", "{\"ocean_key_behavior\":\"active\",\"group\":\"B\"}", "30");

        assertLogged("GMMediationAdSdk", "segment", "ocean_key_behavior=active", "group=B");
        assertEquals(30, AppConfig.splash_time);
        assertEquals("active", AccountManager.fl_attr);
        assertLogged("MobclickAgent", "onProfileSignIn fl");
        assertEquals("wx-7", AppConfig.wxuuid);
        // Set equality means these four Loaded events are the only ad events emitted.
        assertEquals(Set.of("INTERSTITIAL Loaded", "InterstitialFull Loaded", "FULLVIDEO Loaded", "REWARD Loaded"), loaded);
    }

    @Test
    public void signOutEndsInOnSignOutSuccess() throws Exception {
        host.call(ACCOUNT, "singOut");
        assertScript("fl.adapter.onSignOutSuccess({})");
    }
}

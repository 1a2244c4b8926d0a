/*
 * Drives the banner, interstitial, full-screen interstitial, full video and rewarded video bridges
 * through the reflective calls the game's JS makes, with the game launched before each test. Each
 * test checks two outputs: the JS functions the engine was asked to run, cut down to their names,
 * and the EVENT_AD events on the bus, kept as ad type plus event type. playThrough covers the
 * load-then-show path that all five share. The other tests cover reward callbacks with empty
 * reward data and shows made before any successful load.
 */
package com.gallezo.framework.AD;

import android.view.ViewGroup;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.gallezo.framework.AD.fullvideo.FullVideoJSBridge;
import com.gallezo.framework.AD.interstitialfull.InterstitialFullSBridge;
import com.gallezo.framework.AD.rewarevideo.RewardedVideoJSBridge;
import com.gallezo.framework.AppConfig;
import com.gallezo.framework.Core.BaseApplication;
import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;
import com.gallezo.framework.FrameworkTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;

/**
 * The ad bridges as the game's JS drives them.
 */
public class AdBridgesTest extends FrameworkTest {
    /**
     * Maps each ad event to the JS function the bridges are told to call for it; events with no
     * entry here, such as PlayVideoStart, call no function.
     */
    static final Map<String, String> CALLBACKS = Map.of("Loaded", "onLoaded", "LoadFailed", "onLoadFailed",
            "Show", "onShow", "PlayVideoEnd", "onEnd", "Reward", "onReward", "Close", "onClose");
    private final List<String> adEvents = new ArrayList<>();

    @Before
    public void launchGame() {
        host.launch();
        // Reading the scripts once drains those from the launch, so called() later sees only this
        // test's own.
        host.scripts();
        // The bus is static, so each test adds one more listener; only this test's listener fills
        // this test's list.
        EventManager.on(EventName.EVENT_AD, (name, params) -> adEvents.add(params.get("ad_type") + " " + params.get("event_type")));
    }

    private Object call(String bridge, String method, Object... args) throws Exception {
        return host.call("com.gallezo.framework.AD." + bridge, method, args);
    }

    /** The functions that the engine was asked to call since the last look. */
    private List<String> called() {
        // Keeps each script's text before its first '(', so onShow({...}) becomes onShow.
        return host.scripts().stream().map(script -> script.substring(0, script.indexOf('('))).collect(Collectors.toList());
    }

    /** The ad views in the containers that the ads put in the game's content view. */
    static int adViews() {
        ViewGroup content = BaseApplication.cocos2dxActivity.findViewById(android.R.id.content);
        int views = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            // Each direct child of the content view is taken as a container and its children are
            // counted, so two containers holding one view each give 2.
            views += ((ViewGroup) content.getChildAt(i)).getChildCount();
        }
        return views;
    }

    /**
     * setAdListener, init, load, then show: the mapped JS functions and EVENT_AD follow the ad
     * through its shown events, and isAdReady answers true between load and show.
     */
    private void playThrough(String bridge, String adType, String unitId, String... shownEvents) throws Exception {
        call(bridge, "setAdListener", new JSONObject(CALLBACKS).toString());
        call(bridge, "init");
        // call settles before returning, so the load has finished and exactly one onLoaded must
        // have been asked for.
        call(bridge, "load", "", "");
        assertEquals(List.of("onLoaded"), called());
        assertEquals(true, call(bridge, "isAdReady", ""));

        adEvents.clear();
        call(bridge, "show", "", "");
        List<String> events = List.of(shownEvents);
        assertEquals(events.stream().map(event -> adType + " " + event).collect(Collectors.toList()), adEvents);
        assertScript("onShow({", "\"mSlotId\":\"" + unitId + "\"", "\"mSdkNum\":\"pangle\"");
        // For the banner's PlayVideoStart and Show, only onShow is expected, since PlayVideoStart
        // has no entry in CALLBACKS.
        assertEquals(events.stream().filter(CALLBACKS::containsKey).map(CALLBACKS::get).collect(Collectors.toList()), called());
        assertEquals(false, call(bridge, "isAdReady", ""));
    }

    @Test
    public void bannerShowsInItsContainerUntilHiddenOrRemoved() throws Exception {
        playThrough("banner.BannerJSBridge", "BANNER", AppConfig.Banner_ID, "PlayVideoStart", "Show");
        assertEquals(1, adViews());
        call("banner.BannerJSBridge", "hide", "");
        assertEquals(0, adViews());

        // After hide, a fresh load and show put exactly one view back, which remove then takes
        // away.
        call("banner.BannerJSBridge", "load", "", "");
        call("banner.BannerJSBridge", "show", "", "");
        assertEquals(1, adViews());
        call("banner.BannerJSBridge", "remove", "");
        assertEquals(0, adViews());
    }

    @Test
    public void interstitialPlaysThrough() throws Exception {
        // An interstitial reports Close after its show, but no reward.
        playThrough("adnative.InterstitialJSBridge", "INTERSTITIAL", AppConfig.INTERSTITIAL_ID, "PlayVideoStart", "Show", "Close");
    }

    @Test
    public void interstitialFullPlaysThrough() throws Exception {
        playThrough("interstitialfull.InterstitialFullSBridge", "InterstitialFull", AppConfig.INTER_FULL,
                "PlayVideoStart", "Show", "Reward", "Close");
    }

    @Test
    public void fullVideoPlaysThrough() throws Exception {
        playThrough("fullvideo.FullVideoJSBridge", "FULLVIDEO", AppConfig.Fullvideo_ID, "PlayVideoStart", "Show", "Reward", "Close");
    }

    @Test
    public void rewardedVideoPlaysThroughToItsReward() throws Exception {
        // Of these ads, only the rewarded video reports PlayVideoEnd, between Show and Reward.
        playThrough("rewarevideo.RewardedVideoJSBridge", "REWARD", AppConfig.REWARDED_VIDEO_ID,
                "PlayVideoStart", "Show", "PlayVideoEnd", "Reward", "Close");
    }

    /** The listener that an ad hands the SDK, kept in the named field. */
    @SuppressWarnings("unchecked")
    private static <T> T listener(Object ad, String field) throws Exception {
        // getDeclaredField looks only at the ad's own class, so the listener field must be
        // declared there and not in a superclass.
        Field listener = ad.getClass().getDeclaredField(field);
        listener.setAccessible(true);
        return (T) listener.get(ad);
    }

    @Test
    public void aRewardWhoseDataNamesNoNetworkStillReachesTheGame() throws Exception {
        call("rewarevideo.RewardedVideoJSBridge", "setAdListener", new JSONObject(CALLBACKS).toString());
        call("rewarevideo.RewardedVideoJSBridge", "init");
        // init sets each bridge's unit_ad, whose listener fields are read below; this show's
        // scripts and events are drained next.
        call("rewarevideo.RewardedVideoJSBridge", "show", "", "");
        call("fullvideo.FullVideoJSBridge", "init");
        call("interstitialfull.InterstitialFullSBridge", "init");
        called();
        adEvents.clear();

        // A reward item built from an empty map names no network.
        RewardItem noNetwork = new RewardItem(new HashMap<>());
        Object rewarded = RewardedVideoJSBridge.unit_ad;
        this.<GMRewardedAdListener>listener(rewarded, "mGMRewardedAdListener").onRewardVerify(noNetwork);
        this.<GMRewardedAdListener>listener(rewarded, "mGMRewardedPlayAgainListener").onRewardVerify(noNetwork);
        this.<GMFullVideoAdListener>listener(FullVideoJSBridge.unit_ad, "mTTFullVideoAdListener").onRewardVerify(noNetwork);
        this.<GMInterstitialFullAdListener>listener(InterstitialFullSBridge.unit_ad, "mGMInterstitialFullAdListener")
                .onRewardVerify(noNetwork);
        host.settle();

        // Four reward callbacks fire, but only the rewarded video's main listener reports, giving
        // one REWARD Reward event and one onReward call.
        assertEquals(List.of("REWARD Reward"), adEvents);
        assertEquals(List.of("onReward"), called());
    }

    @Test
    public void aFailedLoadReportsLoadFailedAndAShowBeforeAnyLoadStartsOne() throws Exception {
        String unitId = AppConfig.Fullvideo_ID;
        // An empty unit id makes the load fail; the finally block restores the static field so
        // that later tests load normally.
        AppConfig.Fullvideo_ID = "";
        try {
            call("fullvideo.FullVideoJSBridge", "setAdListener", new JSONObject(CALLBACKS).toString());
            call("fullvideo.FullVideoJSBridge", "init");
            adEvents.clear();
            // A show with nothing loaded starts a load, which fails and reports only LoadFailed.
            call("fullvideo.FullVideoJSBridge", "show", "", "");
        } finally {
            AppConfig.Fullvideo_ID = unitId;
        }
        assertEquals(List.of("FULLVIDEO LoadFailed"), adEvents);
        assertEquals(List.of("onLoadFailed"), called());
        assertEquals(false, call("fullvideo.FullVideoJSBridge", "isAdReady", ""));

        call("banner.BannerJSBridge", "setAdListener", new JSONObject(CALLBACKS).toString());
        call("banner.BannerJSBridge", "init");
        // A newly initialised banner is not ready until a load succeeds.
        assertEquals(false, call("banner.BannerJSBridge", "isAdReady", ""));
        call("banner.BannerJSBridge", "show", "", "");
        assertEquals(List.of("onLoaded"), called());
        assertEquals(true, call("banner.BannerJSBridge", "isAdReady", ""));
        // The show only started the load, so no banner view was put in a container.
        assertEquals(0, adViews());
    }
}

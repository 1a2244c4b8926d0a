/*
 * Static entry point that owns a single RewardedVideoAD. init must run first, otherwise load and
 * show do nothing and isAdReady returns false. The adUnitId and params arguments are not used, and
 * the stored listener JSON is pushed to the ad before each load and show.
 */
package com.gallezo.framework.AD.rewarevideo;

import java.util.HashMap;

public class RewardedVideoJSBridge {

    public static RewardedVideoAD unit_ad;
    private static final HashMap<String,RewardedVideoAD> ad_map = new HashMap<>();
    private static String listenerJson;

    public static void setAdListener(String json){
        // This is only stored here and takes effect on the next load or show call.
        listenerJson = json;
    }

    public static void init() {
        unit_ad = new RewardedVideoAD();
        unit_ad.init();
    }

    public static void load(String adUnitId, String params) {
        if (unit_ad != null) {
            unit_ad.setAdListener(listenerJson);
            unit_ad.load();
        }
    }

    public static void show(String adUnitId, String params) {
        if (unit_ad != null) {
            unit_ad.setAdListener(listenerJson);
            unit_ad.showRewardAd();
        }
    }

    public static boolean isAdReady(String adUnitId) {
        if (unit_ad != null) {
            return unit_ad.isAdReady();
        }
        return false;
    }
}

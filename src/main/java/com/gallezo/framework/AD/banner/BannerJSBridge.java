/*
 * Static entry points for script that drive one shared BannerAd: init creates and initialises it,
 * and load, show, hide, remove and isAdReady forward to it, doing nothing, or returning false,
 * before init has run.
 */
package com.gallezo.framework.AD.banner;

import java.util.HashMap;

public class BannerJSBridge {
    public static BannerAd unit_ad;
    private static final HashMap<String, BannerAd> sADMap = new HashMap<>();

    private static String listenerJson;

    public static void setAdListener(String map) {
        listenerJson = map;
    }

    public static void init() {
        unit_ad = new BannerAd();
        unit_ad.init();
    }

    public static void load(String unit_id, String fun_tag) {
        if(unit_ad != null){
            // The latest callback map from setAdListener is applied before each load or show, so a
            // changed map takes effect on the next call.
            unit_ad.setAdListener(listenerJson);
            unit_ad.load();
        }
    }

    public static void show(String unit_id, String fun_tag) {
        if(unit_ad != null){
            unit_ad.setAdListener(listenerJson);
            unit_ad.showBannerAd();
        }
    }

    public static void hide(String unit_id) {
        if(unit_ad != null){
            unit_ad.clearStatus();
        }
    }

    public static void remove(String unit_id) {
        if(unit_ad != null){
            unit_ad.clearStatus();
        }
    }

    public static boolean isAdReady(String unit_id) {
        if(unit_ad != null){
            return unit_ad.isAdReady();
        }
        return false;
    }
}

/*
 * Static entry points that pass load, show, hide and readiness calls from script code to one
 * shared FeedListAD held in unit_ad. init must run first to create it; before that every call does
 * nothing and isAdReady returns false. load and show first hand over the listener string saved by
 * setAdListener, so a newly set listener takes effect at the next load or show.
 */
package com.gallezo.framework.AD.feedlist;

import java.util.HashMap;

public class FeedListJSBridge
{
    private static final HashMap<String, FeedListAD> ad_map = new HashMap<>();
    private static String listenerJson;
    public static FeedListAD unit_ad;

    public  FeedListJSBridge() {
    }

    public static void setAdListener(String listener) {
        listenerJson = listener;
    }


    public static void init() {
        // Calling init again replaces unit_ad with a new instance.
        unit_ad = new FeedListAD();
        unit_ad.init();
    }

    public static void load(String adUnitId, String data) {
        if (unit_ad != null) {
            unit_ad.setAdListener(listenerJson);
            unit_ad.load();
        }
    }

    public static void show(String adUnitId, String data) {
        if (unit_ad != null) {
            unit_ad.setAdListener(listenerJson);
            unit_ad.showRewardAd();
        }
    }

    public static void hide(String adUnitId) {
        if (unit_ad != null) {
            unit_ad.removeAdView();
        }
    }

    public static boolean isAdReady(String adUnitId) {
        if (unit_ad != null) {
            return unit_ad.isAdReady();
        } else {
            return false;
        }
    }
}

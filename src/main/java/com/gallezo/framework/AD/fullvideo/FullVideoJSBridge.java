/*
 * Static entry points that pass load, show and readiness calls from script code to one shared
 * FullVideoAD kept in unit_ad. init must run first; before that every call does nothing and
 * isAdReady returns false. load and show first hand over the listener string saved by
 * setAdListener, so a newly set listener takes effect at the next load or show.
 */
package com.gallezo.framework.AD.fullvideo;

import java.util.HashMap;

public class FullVideoJSBridge
{
    private static final HashMap<String, FullVideoAD> ad_map = new HashMap<>();
    private static String listenerJson;
    public static FullVideoAD unit_ad;

    public  FullVideoJSBridge() {
    }

    public static void setAdListener(String listener) {
        listenerJson = listener;
    }


    public static void init() {
        unit_ad = new FullVideoAD();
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

    public static boolean isAdReady(String adUnitId) {
        if (unit_ad != null) {
            return unit_ad.isAdReady();
        } else {
            return false;
        }
    }
}

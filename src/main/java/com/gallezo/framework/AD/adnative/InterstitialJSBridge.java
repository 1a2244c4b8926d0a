/*
 * Static entry points for the script side that forward to one shared InterstitialAD. init creates
 * and initialises it. load and show first pass on the listener string last given to setAdListener,
 * then delegate. Before init, load and show do nothing and isAdReady returns false.
 */
package com.gallezo.framework.AD.adnative;

import java.util.HashMap;

public class InterstitialJSBridge {

    public static InterstitialAD unit_ad;
    private static final HashMap<String, InterstitialAD> ad_map = new HashMap<>();
    private static String listenerJson;

    public static void setAdListener( final String listenerJson ) {
        InterstitialJSBridge.listenerJson = listenerJson;
    }

    public static void init() {
        unit_ad = new InterstitialAD();
        unit_ad.init();
    }

    public static void load(String arg0,String adId) {
        if(unit_ad !=null){
            // The listener is re-applied on every call, so a setAdListener made after init takes
            // effect on the next load or show.
            unit_ad.setAdListener(listenerJson);
            unit_ad.load();
        }
    }

    public static void show(String arg0,String adId) {
        if(unit_ad !=null){
            unit_ad.setAdListener(listenerJson);
            unit_ad.show();
        }
    }
    public static boolean isAdReady(String adId){
        if(unit_ad!=null){
            return unit_ad.isAdReady();
        }else{
            return false;
        }
    }

}

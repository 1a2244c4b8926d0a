package com.gallezo.framework.mediation.config;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.gallezo.framework.AppConfig;

/**
 * Starts the GroMore mediation SDK with the app's id, key and name.
 */
public class GMAdManagerHolder {

    public static void init(Context context) {
        // The GM ad classes used in this framework load through the SDK started here; call it
        // before their first load.
        GMMediationAdSdk.initialize(context, AppConfig.App_Id, AppConfig.App_Key, AppConfig.appName);
    }
}

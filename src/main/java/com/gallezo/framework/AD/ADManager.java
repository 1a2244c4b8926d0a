/*
 * Coordinates the splash ad and the ads that follow it through one shared instance. init passes
 * this instance to EventManager.on for the splash-loaded, splash-load-failed and activity-create
 * events, and run dispatches on those same names. When the splash finishes loading, or fails to,
 * the remaining ads are requested through AccountManager.loadOtherAd. On activity creation,
 * HomeSplashActivity is started only while BaseApplication.cocos2dxActivity is still null.
 */
package com.gallezo.framework.AD;

import android.content.Intent;

import com.gallezo.framework.Account.AccountManager;
import com.gallezo.framework.AppConfig;
import com.gallezo.framework.Core.BaseApplication;
import com.gallezo.framework.Core.Event.EventFunction;
import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;
import com.gallezo.framework.Core.Tools.ClassBase;
import com.gallezo.framework.mediation.HomeSplashActivity;

import org.json.JSONObject;

/**
 * FileName: ADManager
 * Description: 广告工具库
 */

public class ADManager extends ClassBase implements EventFunction {
    private static String TAG = ADManager.class.getName();
    private static ADManager _ins = null;
    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static ADManager ins() {
        if( _ins==null ) { _ins=new ADManager(); }
        return _ins;
    }

    public void init(){
        this.eventListening();
    }

    private void eventListening() {
        EventManager.on(EventName.AD_SPLASH_LOADED,this);
        EventManager.on(EventName.AD_SPLASH_LOAD_FAILED,this);
        EventManager.on(EventName.ACTIVITY_ON_CREATE,this);
    }

    @Override
    public void run(EventName eventName, JSONObject params) {
        // A successful and a failed splash load lead to the same next step, so the other ads are
        // requested either way.
        if (eventName == EventName.AD_SPLASH_LOADED || eventName == EventName.AD_SPLASH_LOAD_FAILED){
            this.loadOtherAd();
        }
        if(eventName == EventName.ACTIVITY_ON_CREATE){
            // Once cocos2dxActivity holds a value, later ACTIVITY_ON_CREATE events start no
            // splash.
            if(BaseApplication.cocos2dxActivity ==null) {
                splashAd(AppConfig.SPLASH_ID);
            }
        }
    }

    private void loadOtherAd() {
        AccountManager.loadOtherAd();
    }

    /**开屏广告*/
    public static void splashAd(String adPositionId){
        // The intent is built with getContext() but launched through getActivity().
        Intent intent = new Intent(getContext(), HomeSplashActivity.class);
        getActivity().startActivity(intent);
    }


}

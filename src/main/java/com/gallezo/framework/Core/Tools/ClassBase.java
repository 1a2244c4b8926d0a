package com.gallezo.framework.Core.Tools;

import android.app.Activity;
import android.content.Context;

import com.gallezo.framework.Core.BaseApplication;

/**
 * Base of the parts that need the application or the current activity.
 */
public class ClassBase {

    public static Context getContext() {
        // The application context, fit to be kept past any activity.
        return BaseApplication.application;
    }

    /**
     * BaseApplication clears its activity when that activity is destroyed; the game's activity
     * then stands in.
     */
    public static Activity getActivity() {
        // Null when neither has been set.
        return BaseApplication.activity != null ? BaseApplication.activity : BaseApplication.cocos2dxActivity;
    }
}

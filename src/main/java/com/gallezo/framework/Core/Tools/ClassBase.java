package com.gallezo.framework.Core.Tools;

import android.app.Activity;
import android.content.Context;

import com.gallezo.framework.Core.BaseApplication;

/**
 * Base of the parts that need the application or the current activity.
 */
public class ClassBase {

    public static Context getContext() {
        return BaseApplication.application;
    }

    /**
     * BaseApplication clears its activity whenever any activity is destroyed, so the game's
     * activity stands in once another one, such as the splash, has closed.
     */
    public static Activity getActivity() {
        return BaseApplication.activity != null ? BaseApplication.activity : BaseApplication.cocos2dxActivity;
    }
}

package com.gallezo.framework.example;

import android.os.Bundle;

import com.gallezo.framework.Core.BaseApplication;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity, as a Cocos game's AppActivity is: it hands itself to the framework once
 * the engine's activity has been created.
 */
public class GameActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after the engine's onCreate; ClassBase.getActivity falls back to it when
        // BaseApplication.activity is null.
        BaseApplication.cocos2dxActivity = this;
    }
}

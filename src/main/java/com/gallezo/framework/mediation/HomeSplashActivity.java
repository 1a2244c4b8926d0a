/*
 * A full-screen activity that loads the splash ad for the configured unit and shows it in a frame
 * that is its whole content. The bus hears AD_SPLASH_LOADED before the ad is shown, or
 * AD_SPLASH_LOAD_FAILED before the activity closes. Once the ad is dismissed, the activity closes
 * too.
 */
package com.gallezo.framework.mediation;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.gallezo.framework.AppConfig;
import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;

/**
 * FileName: HomeSplashActivity
 * Description: 开屏广告. Loads the splash ad, shows it full screen and closes when it is over or
 * has failed; the bus hears whether it loaded.
 */
public class HomeSplashActivity extends Activity {
    private static final String TAG = "HomeSplashActivity";
    private FrameLayout mSplashContainer;
    private GMSplashAd mSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSplashContainer = new FrameLayout(this);
        // The frame is the content view, so the ad passed to showAd fills the screen.
        setContentView(mSplashContainer);

        mSplashAd = new GMSplashAd(this, AppConfig.SPLASH_ID);
        mSplashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
            }

            @Override
            public void onAdDismiss() {
                Log.d(TAG, "onAdDismiss");
                finish();
            }
        });
        mSplashAd.loadAd(new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                // Bus listeners run synchronously on this thread, so they all finish before showAd
                // is called.
                EventManager.emit(EventName.AD_SPLASH_LOADED);
                mSplashAd.showAd(mSplashContainer);
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                Log.e(TAG, "load splash ad error : " + adError.code + ", " + adError.message);
                EventManager.emit(EventName.AD_SPLASH_LOAD_FAILED);
                // Without finish the activity would stay open as an empty frame, since no ad will
                // be shown.
                finish();
            }
        });
    }
}

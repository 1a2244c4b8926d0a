/* Stand-in for the GroMore ad mediation SDK, which no registry serves. */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;

public class GMSplashAd extends GMBaseAd {
    private GMSplashAdListener mListener;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        mListener = listener;
    }

    public void loadAd(GMSplashAdLoadCallback callback) {
        request(callback::onSplashAdLoadSuccess, callback::onSplashAdLoadFail);
    }

    /** Shown once its view is on screen, then dismissed. */
    public void showAd(ViewGroup container) {
        GMSplashAdListener listener = mListener;
        container.addView(adView(() -> play(listener::onAdShow, listener::onAdDismiss)));
    }
}

/* Stand-in for the GroMore ad mediation SDK, which no registry serves. */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;

public class GMInterstitialFullAd extends GMBaseAd {
    private GMInterstitialFullAdListener mListener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMInterstitialFullAdLoadCallback callback) {
        request(() -> {
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        }, callback::onInterstitialFullLoadFail);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        mListener = listener;
    }

    /**
     * Shows nothing, unlike the SDK, which displays the ad full screen in the activity.
     */
    public void showAd(Activity activity) {
        GMInterstitialFullAdListener listener = mListener;
        play(listener::onInterstitialFullShow, listener::onVideoComplete,
                () -> listener.onRewardVerify(rewardItem()), listener::onInterstitialFullClosed);
    }
}

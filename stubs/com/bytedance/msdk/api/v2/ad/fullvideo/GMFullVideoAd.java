/* Stand-in for the GroMore ad mediation SDK, which no registry serves. */
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;

public class GMFullVideoAd extends GMBaseAd {
    private GMFullVideoAdListener mListener;

    public GMFullVideoAd(Activity activity, String adUnitId, int orientation) {
        super(activity, adUnitId);
    }

    public void loadAd(GMFullVideoAdLoadCallback callback) {
        request(() -> {
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        }, callback::onFullVideoLoadFail);
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        mListener = listener;
    }

    /**
     * Shows nothing and ignores the activity, unlike the SDK, which plays the video full screen.
     */
    public void showFullAd(Activity activity) {
        GMFullVideoAdListener listener = mListener;
        play(listener::onFullVideoAdShow, listener::onVideoComplete,
                () -> listener.onRewardVerify(rewardItem()), listener::onFullVideoAdClosed);
    }
}

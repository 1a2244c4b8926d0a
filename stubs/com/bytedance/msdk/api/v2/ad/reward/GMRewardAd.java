/* Stand-in for the GroMore ad mediation SDK, which no registry serves. */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;

public class GMRewardAd extends GMBaseAd {
    private GMRewardedAdListener mListener;
    /** Hears a second round, which only the user can ask for; none is played here. */
    private GMRewardedAdListener mPlayAgainListener;

    public GMRewardAd(Activity activity, String adUnitId, int orientation) {
        super(activity, adUnitId);
    }

    public void loadAd(GMRewardedAdLoadCallback callback) {
        request(() -> {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        }, callback::onRewardVideoLoadFail);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        mListener = listener;
    }

    public void setRewardPlayAgainListener(GMRewardedAdListener listener) {
        mPlayAgainListener = listener;
    }

    public void showRewardAd(Activity activity) {
        GMRewardedAdListener listener = mListener;
        play(listener::onRewardedAdShow, listener::onVideoComplete,
                () -> listener.onRewardVerify(rewardItem()), listener::onRewardedAdClosed);
    }
}

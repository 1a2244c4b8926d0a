/* Stand-in for the GroMore ad mediation SDK, which no registry serves. */
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;

public class GMBannerAd extends GMBaseAd {
    private GMBannerAdListener mListener;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        mListener = listener;
    }

    public void loadAd(GMBannerAdLoadCallback callback) {
        request(callback::onAdLoaded, callback::onAdFailedToLoad);
    }

    /**
     * Returns a plain text view, unlike the SDK, which renders the network's ad creative.
     */
    public View getBannerView() {
        return adView(() -> mListener.onAdShow());
    }
}

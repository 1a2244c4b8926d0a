/* Stand-in for the GroMore ad mediation SDK, which no registry serves. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;

/**
 * A feed (native) ad, rendered by the SDK into one view.
 */
public class GMNativeAd extends GMBaseAd {
    private GMNativeAdListener mListener;

    public GMNativeAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        mListener = listener;
    }

    public void loadAd(GMNativeAdLoadCallback callback) {
        request(callback::onAdLoaded, callback::onAdLoadedFail);
    }

    public View getExpressView() {
        return adView(() -> mListener.onAdShow());
    }
}

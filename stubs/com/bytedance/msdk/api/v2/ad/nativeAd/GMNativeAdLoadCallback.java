/* Stand-in for the GroMore ad mediation SDK, which no registry serves. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.AdError;

public interface GMNativeAdLoadCallback {
    void onAdLoaded();

    void onAdLoadedFail(AdError adError);
}

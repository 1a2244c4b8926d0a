/* Stand-in for the GroMore ad mediation SDK, which no registry serves. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

public interface GMNativeAdListener {
    void onAdShow();

    void onAdClick();

    void onAdClosed();
}

/*
 * Loads banner ads for a unit through GroMore mediation; each load makes a new banner that carries
 * the listener and load callback given at construction.
 */
package com.gallezo.framework.mediation.manager;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;

public class AdBannerManager extends AdManagerBase<GMBannerAd> {
    private final GMBannerAdLoadCallback mLoadCallback;
    private final GMBannerAdListener mListener;

    public AdBannerManager(Activity activity, GMBannerAdLoadCallback loadCallback, GMBannerAdListener listener) {
        super(activity);
        mLoadCallback = loadCallback;
        mListener = listener;
    }

    public void loadAdWithCallback(String adUnitId) {
        // getBannerAd returns null until the first load, and after that the latest banner.
        mAd = new GMBannerAd(mActivity, adUnitId);
        mAd.setAdBannerListener(mListener);
        mAd.loadAd(mLoadCallback);
    }

    public GMBannerAd getBannerAd() {
        return mAd;
    }
}

/*
 * Loads interstitial ads for a unit through mediation; each load makes a new ad with the callback
 * given at construction, and getInterstitialAd returns the latest one, or null before any load.
 */
package com.gallezo.framework.mediation.manager;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;

public class AdInterstitialManager extends AdManagerBase<GMInterstitialAd> {
    private final GMInterstitialAdLoadCallback mLoadCallback;

    public AdInterstitialManager(Activity activity, GMInterstitialAdLoadCallback loadCallback) {
        super(activity);
        mLoadCallback = loadCallback;
    }

    public void loadAdWithCallback(String adUnitId) {
        mAd = new GMInterstitialAd(mActivity, adUnitId);
        mAd.loadAd(mLoadCallback);
    }

    public GMInterstitialAd getInterstitialAd() {
        return mAd;
    }
}

/*
 * Loads full-screen interstitial ads through mediation with the load callback given at
 * construction; each load replaces the ad that getGMInterstitialFullAd returns.
 */
package com.gallezo.framework.mediation.manager;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;

public class AdInterstitialFullManager extends AdManagerBase<GMInterstitialFullAd> {
    private final GMInterstitialFullAdLoadCallback mLoadCallback;

    public AdInterstitialFullManager(Activity activity, GMInterstitialFullAdLoadCallback loadCallback) {
        super(activity);
        mLoadCallback = loadCallback;
    }

    public void loadAdWithCallback(String adUnitId) {
        mAd = new GMInterstitialFullAd(mActivity, adUnitId);
        mAd.loadAd(mLoadCallback);
    }

    /**
     * Returns null before the first load.
     */
    public GMInterstitialFullAd getGMInterstitialFullAd() {
        return mAd;
    }

    /**
     * Same logging as printShowAdInfo under another name.
     */
    public void printSHowAdInfo() {
        printShowAdInfo();
    }
}

/*
 * Loads rewarded video ads through mediation: each load builds a new ad for the unit and
 * orientation and starts it with the shared load callback.
 */
package com.gallezo.framework.mediation.manager;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;

public class AdRewardManager extends AdManagerBase<GMRewardAd> {
    private final GMRewardedAdLoadCallback mLoadCallback;

    public AdRewardManager(Activity activity, GMRewardedAdLoadCallback loadCallback) {
        super(activity);
        mLoadCallback = loadCallback;
    }

    public void laodAdWithCallback(String adUnitId, int orientation) {
        mAd = new GMRewardAd(mActivity, adUnitId, orientation);
        mAd.loadAd(mLoadCallback);
    }

    /**
     * Null until the first load; afterwards the latest ad.
     */
    public GMRewardAd getGMRewardAd() {
        return mAd;
    }

    public void printSHowAdInfo() {
        printShowAdInfo();
    }
}

/*
 * Loads full-screen video ads through mediation: each load makes a new ad for the unit and
 * orientation, and getFullVideoAd returns that latest ad.
 */
package com.gallezo.framework.mediation.manager;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;

public class AdFullVideoManager extends AdManagerBase<GMFullVideoAd> {
    private final GMFullVideoAdLoadCallback mLoadCallback;

    public AdFullVideoManager(Activity activity, GMFullVideoAdLoadCallback loadCallback) {
        super(activity);
        mLoadCallback = loadCallback;
    }

    public void laodAdWithCallback(String adUnitId, int orientation) {
        mAd = new GMFullVideoAd(mActivity, adUnitId, orientation);
        mAd.loadAd(mLoadCallback);
    }

    public GMFullVideoAd getFullVideoAd() {
        return mAd;
    }

    /**
     * Logs the eCPM info of the ad being shown, as printShowAdInfo does.
     */
    public void printSHowAdInfo() {
        printShowAdInfo();
    }
}

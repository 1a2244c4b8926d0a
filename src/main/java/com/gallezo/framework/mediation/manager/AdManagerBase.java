package com.gallezo.framework.mediation.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;

/**
 * What the mediation managers share: the SDK's ad object for one unit, made anew by each load,
 * and the logging of its eCPM info.
 */
public abstract class AdManagerBase<T extends GMBaseAd> {
    /**
     * The subclass's name, as in "AdRewardManager", so each manager logs under its own tag.
     */
    protected final String TAG = getClass().getSimpleName();
    protected final Activity mActivity;
    protected T mAd;

    protected AdManagerBase(Activity activity) {
        mActivity = activity;
    }

    /** eCPM info of the ad that filled the last load. */
    public GMAdEcpmInfo infoLoad() {
        // Throws NullPointerException before the first load, as do the other readers of mAd.
        return mAd.getEcpmInfo();
    }

    /** eCPM info of the ad being shown. */
    public GMAdEcpmInfo infoShow() {
        // Reads the same current ad as infoLoad, so after a new load it reports the new ad.
        return mAd.getEcpmInfo();
    }

    public void printLoadAdInfo() {
        Log.d(TAG, "load ad info: " + infoLoad());
    }

    public void printLoadFailAdnInfo() {
        Log.d(TAG, "load fail adn info: " + mAd.getLoadError());
    }

    public void printShowAdInfo() {
        Log.d(TAG, "show ad info: " + infoShow());
    }
}

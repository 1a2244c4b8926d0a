/*
 * Wraps one interstitial ad unit, AppConfig.INTERSTITIAL_ID, behind the ADBase load, show and
 * isAdReady calls, and reports its lifecycle to the script side through jsCallBack. init builds
 * the show listener, then the AdInterstitialManager with its load callback, then starts the first
 * load. The flag mLoadSuccess links the two callbacks: a successful load sets it; a show, a show
 * failure or a load failure clears it. show displays an ad only while the flag is set and
 * otherwise starts a new load. Each callback turns the SDK info or error into a JSONObject and
 * swallows any exception thrown while building or sending it.
 */
package com.gallezo.framework.AD.adnative;

import android.util.Log;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.gallezo.framework.AD.common.ADBase;
import com.gallezo.framework.AD.common.ADEventType;
import com.gallezo.framework.AD.common.ADType;
import com.gallezo.framework.AD.common.FLADInfo;
import com.gallezo.framework.AppConfig;
import com.gallezo.framework.mediation.manager.AdInterstitialManager;

import org.json.JSONObject;

/**
 * FileName: InterstitialAD
 * Description: 插屏广告
 * 回调：
 * 1.广告请求成功
 * 2.广告请求失败
 * 3.广告展示成功视频开始
 * 4.广告展示失败
 */

public class InterstitialAD extends ADBase {
    private static String TAG = InterstitialAD.class.getName();

    /**
     * Tags every jsCallBack so the receiver can tell interstitial events from those of other ad
     * types.
     */
    private ADType adType = ADType.INTERSTITIAL;

    private AdInterstitialManager mAdInterstitialManager;
    private GMInterstitialAdListener interstitialListener;
    private boolean mLoadSuccess = false;

    //广告位ID
    private String mAdUnitId = AppConfig.INTERSTITIAL_ID;

    private String ad_id;

    /**
     * LoadInfo is refreshed on each successful load, and ShowInfo on each show. The click and
     * close callbacks reuse ShowInfo, so they report the ad that was shown last.
     */
    private GMAdEcpmInfo LoadInfo;
    private GMAdEcpmInfo ShowInfo;

    private TextView mTvAdUnitId;

    private boolean mIsLoadedAndShow = false;

    @Override
    public void init() {
        // The order matters because load does nothing while mAdInterstitialManager is still null,
        // and the listener has to exist before show can attach it.
        this.initListener();
        this.initAdLoader();
        this.load();
    }

    @Override
    public void initListener() {
        this.interstitialListener  = new GMInterstitialAdListener() {
            @Override
            public void onInterstitialShow() {
                // Cleared on show, so the next show call loads a fresh ad instead of reusing this
                // one.
                mLoadSuccess = false;
                ShowInfo = mAdInterstitialManager.infoShow();
                // Falls back to an empty FLADInfo when the manager has no show info, so the
                // conversion below still receives an object.
                if(ShowInfo==null){ ShowInfo = new FLADInfo(); }
                Log.d(TAG, "onInterstitialShow显示信息"+ShowInfo);
                try {
                    JSONObject jsonObject = AdInfo2JSONObject(ShowInfo);
                    // A show emits two events with the same payload: PlayVideoStart first, then
                    // Show.
                    jsCallBack(adType, ADEventType.PlayVideoStart, jsonObject);
                    jsCallBack(adType, ADEventType.Show, jsonObject);
                }catch (Exception e){

                }
            }

            @Override
            public void onInterstitialShowFail(AdError adError) {
                mLoadSuccess = false;
                Log.d(TAG, "onInterstitialShowFail");
                try {
                    // Show failures carry mAdUnitId and the SDK error instead of ad info.
                    JSONObject jsonObject = AdError2JSONObject(mAdUnitId, adError);
                    jsCallBack(adType, ADEventType.PlayVideoFailed, jsonObject);
                }catch (Exception e){

                }
            }

            @Override
            public void onInterstitialAdClick() {
                Log.d(TAG, "onInterstitialAdClick");
                try {
                    // If a click arrives before any show, ShowInfo is still null, and any
                    // exception from the conversion is swallowed.
                    JSONObject jsonObject = AdInfo2JSONObject(ShowInfo);
                    jsCallBack(adType, ADEventType.Clicked, jsonObject);
                }catch (Exception e){

                }
            }

            @Override
            public void onInterstitialClosed() {
                Log.d(TAG, "onInterstitialClosed");
                try {
                    JSONObject jsonObject = AdInfo2JSONObject(ShowInfo);
                    jsCallBack(adType, ADEventType.Close, jsonObject);
                }catch (Exception e){

                }
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication");
            }
        };
    }

    @Override
    public void show() {
        // If the SDK ad is missing or not ready, this returns without showing and without
        // reloading.
        if (mLoadSuccess && mAdInterstitialManager != null) {
            if (mAdInterstitialManager.getInterstitialAd() != null && mAdInterstitialManager.getInterstitialAd().isReady()) {
                // The listener is attached right before each showAd, so the show, click and close
                // callbacks above receive this ad's events.
                mAdInterstitialManager.getInterstitialAd().setAdInterstitialListener(interstitialListener);
                mAdInterstitialManager.getInterstitialAd().showAd(getActivity());
                mAdInterstitialManager.printShowAdInfo();
            }
            return;
        }
        // Without a loaded ad, show starts a load instead. The ad is not displayed when that load
        // finishes unless mIsLoadedAndShow is set.
        this.load();
    }

    @Override
    public void initAdLoader() {
        mAdInterstitialManager = new AdInterstitialManager(getActivity(), new GMInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoadFail(AdError adError) {
                mLoadSuccess = false;
                Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);
                mAdInterstitialManager.printLoadFailAdnInfo();
                try {
                    JSONObject jsonObject = AdError2JSONObject(mAdUnitId, adError);
                    jsCallBack(adType, ADEventType.LoadFailed, jsonObject);
                }catch (Exception e){

                }
            }

            @Override
            public void onInterstitialLoad() {
                Log.e(TAG, "load interaction ad success ! ");
                // Set first in this callback, so the show call just below and any later show see
                // the ad as loaded.
                mLoadSuccess = true;
                if (mIsLoadedAndShow) {
                    show();
                }

                if(mAdInterstitialManager != null){
                    mAdInterstitialManager.printLoadAdInfo();
                    LoadInfo = mAdInterstitialManager.infoLoad();
                }
                try {
                    // The Loaded payload is built from a fresh FLADInfo.
                    FLADInfo fl = new FLADInfo();
                    JSONObject jsonObject = AdLoad2JSONObject(fl);
                    jsCallBack(adType, ADEventType.Loaded, jsonObject);
                }catch (Exception e){

                }

            }
        });
    }

    @Override
    public boolean isAdReady() {
        // Reports the SDK ad's own readiness, independent of mLoadSuccess.
        return mAdInterstitialManager.getInterstitialAd().isReady();
    }

    @Override
    public void load() {
        // Does nothing until initAdLoader has created the manager; otherwise each call requests
        // mAdUnitId again.
        if (mAdInterstitialManager != null) {
            mAdInterstitialManager.loadAdWithCallback(mAdUnitId);
        }
    }

    /**
     * Converts dp to pixels by screen density, adding 0.5 before truncation to round to nearest.
     * At density 2.75, 10dp gives 27.5 + 0.5, so 28px.
     */
    public static int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding. At density 2.75, 28px gives about 10.18 + 0.5,
     * truncated to 10dp.
     */
    public static int px2dip(float pxValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}

/*
 * Drives one interstitial full-screen ad from the ByteDance mediation SDK and forwards its load
 * and playback events to script code through jsCallBack inherited from ADBase. init must come
 * first: it builds the playback listener, creates the AdInterstitialFullManager with a load
 * callback and requests the first ad. load and isAdReady use that manager directly, so they need
 * init to have run. mLoadSuccess is set by the load and cache callbacks and cleared by load, by a
 * load failure, and by show once it hands the ad to the SDK. Two static helpers convert between dp
 * and pixels using the screen density.
 */
package com.gallezo.framework.AD.interstitialfull;

import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.gallezo.framework.AD.common.ADBase;
import com.gallezo.framework.AD.common.ADEventType;
import com.gallezo.framework.AD.common.ADType;
import com.gallezo.framework.AD.common.FLADInfo;
import com.gallezo.framework.AppConfig;
import com.gallezo.framework.mediation.manager.AdInterstitialFullManager;

import java.util.Map;

import org.json.JSONObject;

public class InterstitialFullAD extends ADBase
{
    private static String TAG = InterstitialFullAD.class.getName();
    private String ad_id;
    private ADType adType = ADType.InterstitialFull;

    private AdInterstitialFullManager mAdInterstitialFullManager;
    /**
     * Set when playback starts and reused as the payload of click, close and reward events.
     */
    private GMAdEcpmInfo ShowInfo;
    private GMAdEcpmInfo LoadInfo;
    private GMInterstitialFullAdListener mGMInterstitialFullAdListener;
    private boolean mIsLoadedAndShow;//是否加载完毕，并想立刻展示
    private boolean mLoadSuccess = false;

    private TextView mTvAdUnitId;
    /**
     * The single ad unit id, used both to request the ad and to tag failure events.
     */
    private String mAdUnitId = AppConfig.INTER_FULL;
    public void init() {
        initListener();
        initAdLoader();
        load();
    }

    public void initListener() {
        mGMInterstitialFullAdListener = new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                Log.d(TAG, "onInterstitialFullShow");
                ShowInfo = mAdInterstitialFullManager.infoShow();
                try {
                    JSONObject json = AdInfo2JSONObject(ShowInfo);
                    // Each show sends playback start and then show, with the same payload.
                    jsCallBack(adType, ADEventType.PlayVideoStart, json);
                    jsCallBack(adType, ADEventType.Show, json);
                } catch (Exception e) { //不处理
                }
            }

            @Override
            public void onInterstitialFullShowFail(@NonNull AdError adError) {
                Log.d(TAG, "onInterstitialFullShowFail");
                try {
                    JSONObject json = AdError2JSONObject(mAdUnitId, adError);
                    jsCallBack(adType, ADEventType.PlayVideoFailed, json);
                } catch (Exception e) { //不处理
                }
            }

            @Override
            public void onInterstitialFullClick() {
                Log.d(TAG, "onInterstitialFullClick");
                try {
                    JSONObject json = AdInfo2JSONObject(ShowInfo);
                    jsCallBack(adType, ADEventType.Clicked, json);
                } catch (Exception e) { //不处理
                }
            }

            @Override
            public void onInterstitialFullClosed() {
                Log.d(TAG, "onInterstitialFullClosed");
                try {
                    JSONObject json = AdInfo2JSONObject(ShowInfo);
                    jsCallBack(adType, ADEventType.Close, json);
                } catch (Exception e) { //不处理
                }
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
                try {
                    JSONObject json = AdInfo2JSONObject(ShowInfo);
                    // Reaching the end of playback is reported to script code as the reward event.
                    jsCallBack(adType, ADEventType.Reward, json);
                } catch (Exception e) { //不处理
                }
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "onSkippedVideo");
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication");
            }

            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
                Map<String, Object> customData = rewardItem.getCustomData();
                if (customData!=null) {
                    String adnName = (String)customData.get("adnName");
                    // String.valueOf maps a missing adnName to "null", so the switch never sees
                    // null; only gdt has its transId logged.
                    switch (String.valueOf(adnName))
                    {
                        case "gdt": {
                            Logger.d(TAG, "rewardItem gdt: "+customData.get("transId"));
                        }
                    }
                }
                Log.d(TAG, "onRewardVerify");
            }
        };
    }

    /**
     * Asks the SDK ad object directly rather than mLoadSuccess, so it needs the manager from init
     * and an ad object from that manager.
     */
    public boolean isAdReady() {
        if (mAdInterstitialFullManager.getGMInterstitialFullAd().isReady()) {
            return true;
        } else{
            return false;
        }
    }

    public void show() {
        // Without a loaded ad this only starts a new request and returns; because load also clears
        // mIsLoadedAndShow, the cache callback will not show it either, and another show call is
        // needed.
        if (!mLoadSuccess || mAdInterstitialFullManager == null) {
            load();
            return;
        }
        if (mAdInterstitialFullManager.getGMInterstitialFullAd() != null && mAdInterstitialFullManager.getGMInterstitialFullAd().isReady()) {
            // The listener is attached just before showing so playback, click, close and reward
            // events reach script code.
            mAdInterstitialFullManager.getGMInterstitialFullAd().setAdInterstitialFullListener(mGMInterstitialFullAdListener);

            mAdInterstitialFullManager.getGMInterstitialFullAd().showAd(getActivity());
            mAdInterstitialFullManager.printSHowAdInfo();
            // Readiness is cleared here once the ad is handed to the SDK; the show callback itself
            // does not touch it.
            mLoadSuccess = false;
        }
    }

    public void initAdLoader() {
        // The callbacks below use mAdInterstitialFullManager, which this statement assigns before
        // init makes any request.
        mAdInterstitialFullManager = new AdInterstitialFullManager(getActivity(), new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                mLoadSuccess = false;
                Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);
                mAdInterstitialFullManager.printLoadFailAdnInfo();
                try {
                    JSONObject json = AdError2JSONObject(mAdUnitId, adError);
                    jsCallBack(adType, ADEventType.LoadFailed, json);
                } catch (Exception e) { //不处理
                }
            }

            @Override
            public void onInterstitialFullAdLoad() {
                mLoadSuccess = true;
                Log.e(TAG, "load interaction ad success ! ");
                mAdInterstitialFullManager.printLoadAdInfo();
                mAdInterstitialFullManager.printLoadFailAdnInfo();
                try {
                    // The Loaded payload comes from a new FLADInfo, not from the manager's load
                    // info.
                    JSONObject json = AdLoad2JSONObject(new FLADInfo());
                    jsCallBack(adType, ADEventType.Loaded, json);
                } catch (Exception e) { //不处理
                }

            }

            @Override
            public void onInterstitialFullCached() {
                mLoadSuccess = true;
                Log.d(TAG, "onFullVideoCached....缓存成功！");
                if (mIsLoadedAndShow) {
                    show();
                }
            }
        });
    }

    public void load() {
        // Both flags are reset before each request, so the ad counts as not ready until a load or
        // cache callback arrives, and any pending show-on-cache is dropped.
        mLoadSuccess = false;
        mIsLoadedAndShow = false;
        // The manager must already exist, which init ensures by calling initAdLoader first.
        mAdInterstitialFullManager.loadAdWithCallback(mAdUnitId);
    }

    /**
     * 根据dp值转换为px值
     * @param dpValue dp值
     * @return 屏幕px值
     */
    public static int dip2px(float dpValue) {
        // 屏幕分辨率比例
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values: 11 dp at density
        // 1.5 gives 16.5 + 0.5 = 17.0, so 17 px.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 根据px值转为dp值
     * @param pxValue px像素值
     * @return dp值
     */
    public static int px2dip(float pxValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // The same rounding in reverse: 25 px at density 1.5 gives about 16.67 + 0.5 = 17.17, so
        // 17 dp.
        return (int) (pxValue / scale + 0.5f);
    }

}

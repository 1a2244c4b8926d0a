/*
 * Drives one full-screen video ad from the ByteDance mediation SDK and reports each stage to
 * script code through jsCallBack inherited from ADBase. init must run first: it builds the
 * playback listener, creates the AdFullVideoManager with a load callback, then requests the first
 * ad, and both load and showRewardAd depend on the manager it sets. mLoadSuccess carries readiness
 * between these parts: load and cache callbacks set it, while a show, a failed show or a failed
 * load clears it. The playback listener is attached to the SDK ad only inside showRewardAd, right
 * before showing.
 */
package com.gallezo.framework.AD.fullvideo;

import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.gallezo.framework.AD.common.ADBase;
import com.gallezo.framework.AD.common.ADEventType;
import com.gallezo.framework.AD.common.ADType;
import com.gallezo.framework.AD.common.FLADInfo;
import com.gallezo.framework.AppConfig;
import com.gallezo.framework.mediation.manager.AdFullVideoManager;

import java.util.Map;

import org.json.JSONObject;

public class FullVideoAD extends ADBase {

    private static String TAG = FullVideoAD.class.getName();
    private static ADType adType = ADType.FULLVIDEO;
    private String ad_id;

    private AdFullVideoManager mAdFullVideoManager;
    /**
     * Captured when playback starts and reused as the payload for click, close and reward events,
     * so those report the ad that was last shown.
     */
    private GMAdEcpmInfo ShowInfo;
    private GMAdEcpmInfo LoadInfo;
    private TextView mTvAdUnitVerticalId;
    /**
     * Both ids start as AppConfig.Fullvideo_ID; the horizontal one is what load requests and what
     * show failures report, while the vertical one only tags load failures.
     */
    private String mAdUnitVerticalId = AppConfig.Fullvideo_ID;
    private TextView mTvAdUnitHorizontalId;
    private String mAdUnitHorizontalId = AppConfig.Fullvideo_ID;
    private GMFullVideoAdListener mTTFullVideoAdListener;
    private boolean mLoadSuccess = false;
    /**
     * When true, onFullVideoCached shows the ad as soon as it is cached.
     */
    private boolean mIsLoadedAndShow = false;

    public void init() {
        initListener();
        initAdLoader();
        load();
    }

    /**
     * Does nothing until initAdLoader has created the manager.
     */
    public void load() {
        if(mAdFullVideoManager != null){
            mAdFullVideoManager.laodAdWithCallback(mAdUnitHorizontalId, 2);
        }
    }

    /**
     * Returns the local flag only; showRewardAd also asks the SDK ad whether it is ready before
     * showing.
     */
    public boolean isAdReady() {
        return mLoadSuccess;
    }

    public void initListener() {
        mTTFullVideoAdListener = new GMFullVideoAdListener() {
            @Override
            public void onFullVideoAdShow() {
                // A shown ad is spent, so readiness drops until the next load or cache callback.
                mLoadSuccess = false;
                ShowInfo = mAdFullVideoManager.infoShow();
                try {
                    JSONObject json = AdInfo2JSONObject(ShowInfo);
                    // One show produces two events with the same payload: playback start first,
                    // then show.
                    jsCallBack(adType, ADEventType.PlayVideoStart, json);
                    jsCallBack(adType, ADEventType.Show, json);
                } catch (Exception err) {
                    Log.d(TAG, ""+err);
                }
            }

            @Override
            public void onFullVideoAdShowFail(AdError adError) {
                mLoadSuccess = false;
                Log.d(TAG, "onFullVideoAdShowFail");
                try {
                    JSONObject json = AdError2JSONObject(mAdUnitHorizontalId, adError);
                    jsCallBack(adType, ADEventType.PlayVideoFailed, json);
                } catch (Exception e) { } //不处理
            }

            @Override
            public void onFullVideoAdClick() {
                Log.d(TAG, "onFullVideoAdClick");
                try {
                    JSONObject json = AdInfo2JSONObject(ShowInfo);
                    jsCallBack(adType, ADEventType.Clicked, json);
                } catch (Exception e) { //不处理
                }
            }

            @Override
            public void onFullVideoAdClosed() {
                Log.d(TAG, "onFullVideoAdClosed");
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
                    // Playback reaching its end is what script code receives as the reward event.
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
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
                Map<String, Object> customData = rewardItem.getCustomData();
                if (customData!=null) {
                    String adnName = (String)customData.get("adnName");
                    // String.valueOf turns a missing adnName into the text "null", so the switch
                    // never meets a null; only the gdt network gets its transId logged.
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

    public void initAdLoader() {
        // The callbacks below read mAdFullVideoManager, which this statement assigns; init's later
        // load call is what triggers them.
        mAdFullVideoManager = new AdFullVideoManager(getActivity(), new GMFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoLoadFail(AdError adError) {
                mLoadSuccess = false;
                Log.e(TAG, "onFullVideoLoadFail....全屏加载失败！");
                mAdFullVideoManager.printLoadFailAdnInfo();
                try {
                    JSONObject json = AdError2JSONObject(mAdUnitVerticalId, adError);
                    jsCallBack(adType, ADEventType.LoadFailed, json);
                } catch (Exception e) { //不处理
                }
            }

            @Override
            public void onFullVideoAdLoad() {
                Log.d(TAG, "onFullVideoAdLoad....加载成功！");
                mLoadSuccess = true;
                mAdFullVideoManager.printLoadAdInfo();
                mAdFullVideoManager.printLoadFailAdnInfo();
                try {
                    // The Loaded payload comes from a new FLADInfo, not from the manager's load
                    // info.
                    JSONObject json = AdLoad2JSONObject(new FLADInfo());
                    jsCallBack(adType, ADEventType.Loaded, json);
                } catch (Exception e) { //不处理
                }
            }

            @Override
            public void onFullVideoCached() {
                mLoadSuccess = true;
                Log.d(TAG, "onFullVideoCached....缓存成功！");
                if (mIsLoadedAndShow) {
                    showRewardAd();
                }
            }
        });
    }

    public void showRewardAd() {
        // Without a ready ad this only starts a new request and returns; nothing is shown by this
        // call unless mIsLoadedAndShow makes the cache callback show it.
        if (!mLoadSuccess || mAdFullVideoManager == null) {
            load();
            return;
        }
        // The SDK ad must also exist and report ready; otherwise the call does nothing and
        // mLoadSuccess stays true.
        if (mAdFullVideoManager.getFullVideoAd() != null && mAdFullVideoManager.getFullVideoAd().isReady()) {
            // Attaching the listener just before showing is what routes show, click, close and
            // reward events to script code.
            mAdFullVideoManager.getFullVideoAd().setFullVideoAdListener(mTTFullVideoAdListener);
            mAdFullVideoManager.getFullVideoAd().showFullAd(getActivity());
            mAdFullVideoManager.printSHowAdInfo();
        }
    }
}

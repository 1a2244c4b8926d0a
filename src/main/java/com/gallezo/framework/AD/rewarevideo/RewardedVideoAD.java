/*
 * Drives one mediated rewarded-video ad and reports its lifecycle to the script side through
 * jsCallBack. init builds an AdRewardManager whose load callback tracks readiness in mLoadSuccess,
 * then builds the show listeners, then requests a load. showRewardAd shows only when the flag is
 * set and the SDK ad is ready, and it attaches the listeners just before showing. Show, click,
 * close, video-end and reward events are turned into JSON from the ShowInfo taken when the ad
 * starts showing. Load and show failures are turned into JSON from mAdUnitVerticalId and the
 * AdError.
 */
package com.gallezo.framework.AD.rewarevideo;

import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.gallezo.framework.AD.common.ADBase;
import com.gallezo.framework.AD.common.ADEventType;
import com.gallezo.framework.AD.common.ADType;
import com.gallezo.framework.AD.common.FLADInfo;
import com.gallezo.framework.AppConfig;
import com.gallezo.framework.Core.Tools.SystemTools;
import com.gallezo.framework.mediation.manager.AdRewardManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RewardedVideoAD extends ADBase {

    private static String TAG = RewardedVideoAD.class.getName();
    private String mAdUnitHorizontalId = AppConfig.REWARDED_VIDEO_ID;
    /**
     * This id is passed to every load request and to the error JSON for load and show failures.
     */
    private String mAdUnitVerticalId = AppConfig.REWARDED_VIDEO_ID;
    private  String ad_id;

    private AdRewardManager mAdRewardManager;
    private Button mBtLoadHorizontalReward;
    private Button mBtShowHorizontalReward;
    private Button mBtLoadShowHorizontalReward;
    private TextView mTvAdUnitHorizontalId;
    private TextView mTvAdUnitVerticalId;

    private GMAdEcpmInfo LoadInfo;
    private GMAdEcpmInfo ShowInfo;

    /**
     * Set true by onRewardVideoAdLoad and onRewardVideoCached, and false by a load failure or a
     * show; it gates showRewardAd and the toast in isAdReady.
     */
    private boolean mLoadSuccess = false;
    /**
     * When true, onRewardVideoCached calls showRewardAd as soon as the video is cached.
     */
    private boolean mIsLoadedAndShow = false;
    private static ADType adType = ADType.REWARD;
    /**
     * Ensures the segment info in onRewardVideoAdLoad is sent only on this instance's first
     * successful load.
     */
    private Boolean isfirst = true;

    /**
     * Order matters: load dereferences mAdRewardManager, so initAdLoader must run first, and the
     * listeners must exist before showRewardAd attaches them.
     */
    public void init(){

        initAdLoader();
        initListener();
        load();
    }

    public void load(){
        // Results arrive asynchronously in the GMRewardedAdLoadCallback built in initAdLoader, not
        // as a return value.
        mAdRewardManager.laodAdWithCallback(mAdUnitVerticalId, 1);
    }

    public void initListener(){
        // Primary listener for a shown ad; each event becomes a jsCallBack with adType and a
        // matching ADEventType.
        mGMRewardedAdListener = new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                Log.d(TAG, "onRewardedAdShow");


                // Taken once per show and reused by the click, close, video-complete and reward
                // callbacks, so they all report the ad that started showing.
                ShowInfo = mAdRewardManager.infoShow();

                // Exceptions from building or sending the JSON are caught and dropped, so they do
                // not leave this SDK callback.
                try {
                    JSONObject jsonObject = AdInfo2JSONObject(ShowInfo);
                    // One show produces two events with the same payload, PlayVideoStart first and
                    // then Show.
                    jsCallBack(adType, ADEventType.PlayVideoStart, jsonObject);
                    jsCallBack(adType, ADEventType.Show, jsonObject);
                } catch (Exception e) {

                }
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                // With a null error nothing is logged or reported, so no PlayVideoFailed event is
                // sent.
                if (null == error) {
                    return;
                }
                Log.d(TAG, "onRewardedAdShowFail, errCode: " + error.code + ", errMsg: " + error.message);

                try {
                    JSONObject jsonObject = AdError2JSONObject(mAdUnitVerticalId , error);
                    jsCallBack(adType, ADEventType.PlayVideoFailed, jsonObject);
                } catch (Exception e) {

                }
            }

            @Override
            public void onRewardClick() {
                Log.d(TAG, "onRewardClick");


                try {
                    JSONObject jsonObject = AdInfo2JSONObject(ShowInfo);
                    jsCallBack(adType, ADEventType.Clicked, jsonObject);
                } catch (Exception e) {

                }
            }

            @Override
            public void onRewardedAdClosed() {
                Log.d(TAG, "onRewardedAdClosed");


                try {
                    JSONObject jsonObject = AdInfo2JSONObject(ShowInfo);
                    jsCallBack(adType, ADEventType.Close, jsonObject);
                } catch (Exception e) {
                    Log.d(TAG, "onRewardedAdClosed"+e);
                }
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
                try {
                    JSONObject jsonObject = AdInfo2JSONObject(ShowInfo);
                    jsCallBack(adType, ADEventType.PlayVideoEnd, jsonObject);
                } catch (Exception e) {

                }
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // customData may be null. String.valueOf turns a missing adnName into "null", so
                // the switch never gets a null string; only "gdt" logs its transId.
                final Map<String, Object> customData = rewardItem.getCustomData();
                if (customData != null) {
                    String adnName = (String) customData.get("adnName");
                    switch (String.valueOf(adnName)) {
                        case "gdt":
                            Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                            break;
                        default:

                            break;
                    }
                }

                // The Reward event uses the ShowInfo captured in onRewardedAdShow.
                JSONObject jsonObject = AdInfo2JSONObject(ShowInfo);
                jsCallBack(adType, ADEventType.Reward, jsonObject);

                Log.d(TAG, "onRewardVerify");

            }

            @Override
            public void onSkippedVideo() {
            }
        };

        // The play-again listener only logs, so a replay sends no events to jsCallBack.
        mGMRewardedPlayAgainListener = new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                Log.d(TAG, "onRewardedAdShow---play again");
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                if (null == error) {
                    return;
                }
                Log.d(TAG, "onRewardedAdShowFail---play again, errCode: " + error.code + ", errMsg: " + error.message);
            }

            @Override
            public void onRewardClick() {
                Log.d(TAG, "onRewardClick---play again");
            }

            @Override
            public void onRewardedAdClosed() {
                Log.d(TAG, "onRewardedAdClosed---play again");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete---play again");
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError---play again");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                final Map<String, Object> customData = rewardItem.getCustomData();
                if (customData != null) {
                    String adnName = (String) customData.get("adnName");
                    switch (String.valueOf(adnName)) {
                        case "gdt":
                            Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                            break;
                        default:
                            break;
                    }
                }


                Log.d(TAG, "onRewardVerify---play again");
            }

            @Override
            public void onSkippedVideo() {
            }
        };
    }

    private GMRewardedAdListener mGMRewardedAdListener;
    private GMRewardedAdListener mGMRewardedPlayAgainListener;


    /**
     * The toast and the return value are independent: after a show mLoadSuccess is false and the
     * toast appears, while the result still comes from the SDK's isReady. Unlike showRewardAd,
     * this method does not null-check getGMRewardAd.
     */
    public boolean isAdReady() {
        Log.d(TAG, "loadOtherAd: 预加载3" + mLoadSuccess);
        if (!mLoadSuccess) {
            SystemTools.showToast("视频加载中，请耐心等待几秒", true);
        }
        return mAdRewardManager.getGMRewardAd().isReady();
    }

    public void initAdLoader(){
        mAdRewardManager = new AdRewardManager(getActivity(), new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError error) {
                // Clearing the flag makes showRewardAd a no-op until a later load or cache
                // callback sets it again.
                mLoadSuccess = false;

                Log.e(TAG, "load RewardVideo ad error : " + error.code + ", " + error.message);
                mAdRewardManager.printLoadFailAdnInfo();
                try {
                    JSONObject jsonObject = AdError2JSONObject(mAdUnitVerticalId, error);
                    jsCallBack(adType, ADEventType.LoadFailed, jsonObject);
                } catch (Exception e) {

                }
            }

            @Override
            public void onRewardVideoAdLoad() {
                // The flag is set here, before caching finishes, so showRewardAd may proceed
                // whenever the SDK ad already reports isReady.
                mLoadSuccess = true;
                Log.e(TAG, "load RewardVideo ad success !");

                mAdRewardManager.printLoadAdInfo();
                mAdRewardManager.printLoadFailAdnInfo();

                LoadInfo = mAdRewardManager.infoLoad();

                // Only on the first success is the segment custom info "isfirst" set to "0"
                // through GMMediationAdSdk.setUserInfoForSegment. Later loads skip this block.
                if (isfirst) {
                    isfirst = false;
                    GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
                    Map<String, String> userInfoMap = new HashMap<>();
                    userInfoMap.put("isfirst", "0");
                    userInfoForSegment.setCustomInfos(userInfoMap);
                    GMMediationAdSdk.setUserInfoForSegment(userInfoForSegment);
                }
                try {

                    // The Loaded payload is built from a fresh FLADInfo, not from the LoadInfo
                    // read above.
                    JSONObject jsonObject = AdLoad2JSONObject(new FLADInfo());
                    jsCallBack(adType, ADEventType.Loaded, jsonObject);
                } catch (Exception e) {

                }

            }

            @Override
            public void onRewardVideoCached() {
                // Caching also sets the flag, which covers the case where this callback fires
                // without a prior onRewardVideoAdLoad setting it.
                mLoadSuccess = true;
                Log.d(TAG, "onRewardVideoCached....缓存成功");
                if (mIsLoadedAndShow) {
                    showRewardAd();
                }
            }
        });
    }

    /**
     * This does nothing unless all of these hold: the loaded flag is set, the manager exists, the
     * SDK ad exists, and it is ready. No event is sent when it does nothing.
     */
    public void showRewardAd() {
        if (mLoadSuccess) {
            if (mAdRewardManager != null) {
                if (mAdRewardManager.getGMRewardAd() != null && mAdRewardManager.getGMRewardAd().isReady()) {
                    // Listeners are attached right before each show, so initListener must already
                    // have run or null listeners are set.
                    mAdRewardManager.getGMRewardAd().setRewardAdListener(mGMRewardedAdListener);


                    mAdRewardManager.getGMRewardAd().setRewardPlayAgainListener(mGMRewardedPlayAgainListener);

                    mAdRewardManager.getGMRewardAd().showRewardAd(getActivity());
                    mAdRewardManager.printSHowAdInfo();
                    // Clearing the flag means a second call without a new successful load does
                    // nothing. This method never starts a reload; the caller must call load again.
                    mLoadSuccess = false;
                }
            }
        }
    }

}

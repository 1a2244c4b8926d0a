/*
 * Runs one native feed ad for the script side. init builds a full-width container centred on the
 * activity's content view, then the listener, then the loader. load empties the container and asks
 * the SDK for an ad, whose callback sets the loaded flag and reports Loaded or LoadFailed.
 * showRewardAd moves the loaded ad's express view into the container, after which the listener
 * reports show, click and close; a close also empties the container. The loaded flag is shared by
 * all these paths and is cleared by the shown event, by removal and by each new load.
 */
package com.gallezo.framework.AD.feedlist;

import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.gallezo.framework.AD.common.ADBase;
import com.gallezo.framework.AD.common.ADEventType;
import com.gallezo.framework.AD.common.ADType;
import com.gallezo.framework.AD.common.FLADInfo;
import com.gallezo.framework.AppConfig;

import org.json.JSONObject;

/**
 * Feed (native) ad for one unit: it owns a centred container added to the activity content view,
 * puts the ad's view in it on show and forwards load, show, click and close events to the script
 * side through jsCallBack.
 */
public class FeedListAD extends ADBase {
    private final static String TAG = FeedListAD.class.getName();
    /**
     * Tags every event this class sends to jsCallBack.
     */
    private static ADType adType = ADType.NATIVE;
    private FrameLayout mFeedContainer;
    private String mAdUnitId = AppConfig.NATIVE_ID;
    private GMNativeAd mNativeAd;
    private GMNativeAdListener mNativeAdListener;
    private GMNativeAdLoadCallback mLoadCallback;
    private boolean mIsLoaded = false;
    /**
     * eCPM info taken when the view goes into the container; the show, click and close events all
     * send it.
     */
    private GMAdEcpmInfo ShowInfo;

    public void init() {
        mFeedContainer = new FrameLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        mFeedContainer.setLayoutParams(layoutParams);
        final ViewGroup feedLayout = getActivity().findViewById(android.R.id.content);
        // When init runs off the UI thread, the container joins the view tree only once the posted
        // task has run.
        getActivity().runOnUiThread(() -> feedLayout.addView(mFeedContainer));
        mAdUnitId = AppConfig.NATIVE_ID;
        // initListener must run first: initAdLoader hands mNativeAdListener to the new ad, and
        // would otherwise hand it null.
        initListener();
        initAdLoader();
    }

    public void initAdLoader() {
        // Each call replaces the ad object, while the load callback built here is reused by every
        // later load.
        mNativeAd = new GMNativeAd(getActivity(), mAdUnitId);
        mNativeAd.setNativeAdListener(mNativeAdListener);
        mLoadCallback = new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                mIsLoaded = true;
                Log.i(TAG, "feed load success " + mNativeAd.getEcpmInfo());
                try {
                    // An exception while building or sending the event is dropped, so the flag set
                    // above still stands.
                    JSONObject loadJson = AdLoad2JSONObject(new FLADInfo());
                    jsCallBack(adType, ADEventType.Loaded, loadJson);
                } catch (Exception e) { }
            }

            @Override
            public void onAdLoadedFail(AdError error) {
                mIsLoaded = false;
                Log.e(TAG, "load feed ad error : " + error.code + ", " + error.message);
                try {
                    JSONObject errorJson = AdError2JSONObject(mAdUnitId, error);
                    jsCallBack(adType, ADEventType.LoadFailed, errorJson);
                } catch (Exception e) { }
            }
        };
    }

    public void initListener() {
        mNativeAdListener = new GMNativeAdListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
                try {
                    JSONObject showJson = AdInfo2JSONObject(ShowInfo);
                    jsCallBack(adType, ADEventType.PlayVideoStart, showJson);
                    jsCallBack(adType, ADEventType.Show, showJson);
                } catch (Exception e) { }
                // A feed ad counts as used once shown; isAdReady is false until the next load.
                mIsLoaded = false;
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick");
                try {
                    jsCallBack(adType, ADEventType.Clicked, AdInfo2JSONObject(ShowInfo));
                } catch (Exception e) { }
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdClosed");
                removeAdView();
                try {
                    jsCallBack(adType, ADEventType.Close, AdInfo2JSONObject(ShowInfo));
                } catch (Exception e) { }
            }
        };
    }

    public boolean isAdReady() {
        return mIsLoaded;
    }

    /**
     * Puts the loaded ad's view in the container; with nothing loaded it starts a load instead.
     */
    public void showRewardAd() {
        getActivity().runOnUiThread(() -> {
            // With no loaded ad this starts a load instead, so the view only appears on a later
            // show that comes after Loaded.
            if (mIsLoaded) {
                // Clearing first keeps at most one ad view in the container.
                mFeedContainer.removeAllViews();
                mFeedContainer.addView(mNativeAd.getExpressView());
                ShowInfo = mNativeAd.getEcpmInfo();
            } else {
                load();
            }
        });
    }

    /**
     * Empties the container; the ad is no longer ready.
     */
    public void removeAdView() {
        getActivity().runOnUiThread(() -> {
            mIsLoaded = false;
            mFeedContainer.removeAllViews();
        });
    }

    public void load() {
        getActivity().runOnUiThread(() -> {
            // This already runs on the UI thread, so runOnUiThread runs removeAdView's work at
            // once: the flag is cleared and the container emptied before loadAd starts.
            removeAdView();
            mNativeAd.loadAd(mLoadCallback);
        });
    }
}

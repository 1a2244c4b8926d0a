/*
 * Shows one banner ad from the mediation SDK at the bottom centre of the current activity and
 * reports its lifecycle to script. init builds the container, then the SDK event listener, then
 * the loader, in that order because the loader is constructed with the listener. load empties the
 * container and requests an ad, and the load callback sets mIsLoaded. showBannerAd then puts the
 * banner view into the container, or starts a load if no ad is ready. Load, show, click, close and
 * failure events are each forwarded through jsCallBack as a JSON payload.
 */
package com.gallezo.framework.AD.banner;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.gallezo.framework.AD.common.ADBase;
import com.gallezo.framework.AD.common.ADEventType;
import com.gallezo.framework.AD.common.ADType;
import com.gallezo.framework.AD.common.FLADInfo;
import com.gallezo.framework.AppConfig;
import com.gallezo.framework.mediation.manager.AdBannerManager;

import org.json.JSONObject;

/**
 * mIsLoaded is the readiness flag shared by the SDK callbacks, isAdReady and showBannerAd; it goes
 * false on clear, load failure, show and show failure.
 */
public class BannerAd extends ADBase {
    private final static String TAG = BannerAd.class.getName();
    private static ADType adType = ADType.BANNER;
    private FrameLayout mBannerContainer;
    private String mAdUnitId = AppConfig.Banner_ID;
    private TextView mTvAdUnitId;
    private AdBannerManager mAdBannerManager;
    private boolean mIsLoaded = false;
    private boolean mIsLoadedAndShow = false;
    private GMBannerAdListener mAdBannerListener;
    private GMAdEcpmInfo LoadInfo;
    private GMAdEcpmInfo ShowInfo;
    private String ad_id ;

    public void init(){
        int screenWith = getContext().getResources().getDisplayMetrics().widthPixels;
        mBannerContainer = new FrameLayout(getContext());
        // Width is 98% of the screen rounded up, e.g. 1080 px gives ceil(1058.4) = 1059, and the
        // height wraps the banner.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) Math.ceil(screenWith * 0.98), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
        mBannerContainer.setLayoutParams(layoutParams);
        final ViewGroup bannerLayout = getActivity().findViewById(android.R.id.content);
        // Attaches the container to the activity's root content view on the UI thread, because
        // view hierarchy changes must happen there.
        getActivity().runOnUiThread(() -> bannerLayout.addView(mBannerContainer));
        mAdUnitId = AppConfig.Banner_ID;
        // initListener must run before initAdLoader, because the listener object is handed to the
        // manager's constructor.
        initListener();
        initAdLoader();
    }

    /**
     * 初始化广告加载器模型
     */
    public void initAdLoader() {
        mAdBannerManager = new AdBannerManager(getActivity(), new GMBannerAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                mIsLoaded = true;
                if (mIsLoadedAndShow) showBannerAd();
                mAdBannerManager.printLoadAdInfo();
                // Keeps the SDK's load info for the log line; the Loaded payload below is built
                // from an empty FLADInfo, so its params field is an empty object.
                LoadInfo = mAdBannerManager.infoLoad();
                Log.i(TAG,"banner load success "+ LoadInfo);
                try {
                    JSONObject loadJson = AdLoad2JSONObject(new FLADInfo());
                    jsCallBack( adType, ADEventType.Loaded, loadJson);
                }catch (Exception e) { }
            }
            @Override
            public void onAdFailedToLoad(AdError error) {
                mIsLoaded = false;
                Log.e(TAG, "load banner ad error : " + error.code + ", " + error.message);
                // Empties the container so no earlier banner stays visible after a failed load.
                mBannerContainer.removeAllViews();
                mAdBannerManager.printLoadFailAdnInfo();
                try {
                    JSONObject errorJson = AdError2JSONObject(mAdUnitId, error);
                    jsCallBack( adType, ADEventType.LoadFailed, errorJson);
                }catch (Exception e) { }
            }
        }, mAdBannerListener);
    }

    public void clearStatus(){ // 清空广告状态，恢复为可加载状态
        // Runs inline when already on the UI thread, so the call from load leaves the flag cleared
        // and the container empty before the new request goes out.
        getActivity().runOnUiThread(() -> {
            Log.d(TAG, "hide");
            mIsLoaded = false;
            mBannerContainer.removeAllViews();
        });
    }

    public void initListener() {
        mAdBannerListener = new GMBannerAdListener() {

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdClosed");
                // Closing removes the banner and marks it not ready, so the next show call loads
                // again.
                clearStatus();
                // Any exception while building the payload is swallowed, and the Close callback is
                // then skipped.
                try {
                    JSONObject infoJson = AdInfo2JSONObject(ShowInfo);
                    jsCallBack(adType, ADEventType.Close, infoJson);
                }catch (Exception e) { }
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked");
                try {
                    JSONObject infoJson = AdInfo2JSONObject(ShowInfo);
                    jsCallBack( adType, ADEventType.Clicked, infoJson);
                }catch (Exception e) { }
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
                try {
                    JSONObject infoJson = AdInfo2JSONObject(ShowInfo);
                    // Script receives PlayVideoStart before Show for the same impression.
                    jsCallBack( adType, ADEventType.PlayVideoStart, infoJson);
                    jsCallBack( adType, ADEventType.Show, infoJson);
                }catch (Exception e) { }
                // A shown banner counts as used: isAdReady reports false until another load
                // succeeds.
                mIsLoaded = false;
            }

            @Override
            public void onAdShowFail(AdError adError) {
                Log.d(TAG, "onAdShowFail");
                mIsLoaded = false;
                try {
                    JSONObject errorJson = AdError2JSONObject(mAdUnitId ,adError);
                    jsCallBack( adType, ADEventType.PlayVideoFailed, errorJson);
                }catch (Exception e) { }
            }
        };
    }

    public boolean isAdReady() {
        Log.d(TAG, "准备好" + mIsLoaded);
        return mIsLoaded;
    }

    /**
     * 展示 Banner 广告
     */
    public void showBannerAd() {
        getActivity().runOnUiThread(() -> {
            // Without a loaded ad this call only starts a load, so script has to call show again
            // after Loaded to display the banner.
            if (mIsLoaded && mAdBannerManager != null) {
                // Old views are removed first so the container holds only the newest banner.
                mBannerContainer.removeAllViews();
                if (mAdBannerManager.getBannerAd() != null) {
                    Log.d(TAG, "show");
                    final View bannerView = mAdBannerManager.getBannerAd().getBannerView();
                    if (bannerView != null) {
                        mAdBannerManager.printShowAdInfo();
                        mBannerContainer.addView(bannerView);
                        // ShowInfo is what the later show, click and close payloads report.
                        ShowInfo = mAdBannerManager.infoShow();
                    }
                }
            } else {
                load();
            }
        });
    }

    /**
     * 加载广告
     */
    public void load() {
        getActivity().runOnUiThread(() -> {
            clearStatus();
            // The listener is set only once init has run initListener, and init builds the manager
            // right after it.
            if (mAdBannerListener != null) {
                mAdBannerManager.loadAdWithCallback(mAdUnitId);
            }
        });
    }
}

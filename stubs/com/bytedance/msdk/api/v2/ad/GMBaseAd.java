/* Stand-in for the GroMore ad mediation SDK, which no registry serves. */
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * What the ad objects share: one unit's request, filled here by a single network, its eCPM info,
 * and playing the ad through. Every answer comes on the main thread, as the SDK's do.
 */
public abstract class GMBaseAd {
    public static final String NETWORK = "pangle";
    public static final int ERROR_NOT_INIT = 40001;
    public static final int ERROR_NO_UNIT = 40002;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Activity mActivity;
    private final String mAdUnitId;
    private GMAdEcpmInfo mEcpmInfo;
    private AdError mLoadError;
    private boolean mReady = false;

    protected GMBaseAd(Activity activity, String adUnitId) {
        mActivity = activity;
        mAdUnitId = adUnitId;
    }

    /**
     * Fails when the SDK wasn't started or the unit id is empty; else fills the unit.
     */
    protected void request(Runnable onLoaded, Consumer<AdError> onFailed) {
        MAIN.post(() -> {
            if (!GMMediationAdSdk.isInitSuccess() || TextUtils.isEmpty(mAdUnitId)) {
                mReady = false;
                mLoadError = GMMediationAdSdk.isInitSuccess()
                        ? new AdError(ERROR_NO_UNIT, "ad unit id is empty")
                        : new AdError(ERROR_NOT_INIT, "the SDK was not started");
                onFailed.accept(mLoadError);
                return;
            }
            // Every request with a started SDK and a unit id fills here, at eCPM "100" with a new
            // request id; GroMore's asks the ad networks and can fail with no fill.
            mEcpmInfo = new GMAdEcpmInfo(NETWORK, mAdUnitId, UUID.randomUUID().toString(), "100");
            mReady = true;
            onLoaded.run();
        });
    }

    /** Ready from its load until it is shown. */
    public boolean isReady() {
        return mReady;
    }

    public GMAdEcpmInfo getEcpmInfo() {
        return mEcpmInfo;
    }

    public AdError getLoadError() {
        return mLoadError;
    }

    /** Plays the ad through: each step in turn, on the main thread. */
    protected void play(Runnable... steps) {
        mReady = false;
        for (Runnable step : steps) {
            MAIN.post(step);
        }
    }

    protected RewardItem rewardItem() {
        Map<String, Object> customData = new HashMap<>();
        customData.put("adnName", NETWORK);
        return new RewardItem(customData);
    }

    /** The ad's view, which reports shown once it is attached to a window. */
    protected View adView(Runnable onShown) {
        TextView view = new TextView(mActivity);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(150);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                play(onShown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}

/*
 * Shared base for ad wrappers: subclasses supply init, listener, loader, load and readiness, and
 * report each ad event through jsCallBack. jsCallBack always emits the event on the app event bus
 * first. Then, if a script callback name is registered for that event and the Cocos activity
 * exists, it evaluates that JavaScript function with the JSON payload on the GL thread. The helper
 * methods turn SDK info and errors into those payloads, each tagged with fun_tag.
 */
package com.gallezo.framework.AD.common;

import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.gallezo.framework.Core.BaseApplication;
import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;
import com.gallezo.framework.Core.Tools.ClassBase;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ADBase extends ClassBase {
    private static final String TAG = "ADBase";
    private String mCallbackNameJson;
    /**
     * Parsed form of mCallbackNameJson, mapping event text such as "Loaded" to a script function
     * name.
     */
    private JSONObject mCallbackJsonObject;

    protected String fun_tag = "";

    public abstract void init();

    public abstract void initListener();

    public abstract void initAdLoader();

    public abstract void load();

    public abstract boolean isAdReady();

    /**
     * Ads that show under another name (showBannerAd, showRewardAd) leave this as it is.
     */
    public void show() {
    }

    public void setAdListener(String map) {
        // Reparses only when the string has changed and is non-empty; an empty or invalid map
        // keeps the previous mapping.
        if (!TextUtils.equals(mCallbackNameJson, map) && !TextUtils.isEmpty(map)) {
            try {
                mCallbackJsonObject = new JSONObject(map);
                mCallbackNameJson = map;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected void jsCallBack(ADType ad_type,ADEventType event_type, JSONObject params) {
        String event_msg = event_type.toString();
        sendEvent(ad_type,event_type,params);
        if (BaseApplication.cocos2dxActivity == null) return;
        // Keys are the ADEventType text, e.g. with {"Loaded":"onBannerLoaded"} a Loaded event
        // evaluates onBannerLoaded({...}); in script.
        if (mCallbackJsonObject != null && mCallbackJsonObject.has(event_msg)) {
            try {
                String callbackName = mCallbackJsonObject.optString(event_msg);
                String format = callbackName + "(" + params.toString() + ");";
                // Script evaluation must run on the Cocos GL thread, not on the caller's thread.
                BaseApplication.cocos2dxActivity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(format));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The bus payload wraps the ad type, the event type, fun_tag and the event params in one
     * object.
     */
    private void sendEvent(ADType ad_type,ADEventType event_type, JSONObject params) {
        JSONObject eventbus_data = new JSONObject();
        try {
            eventbus_data.put("ad_type", ad_type);
            eventbus_data.put("event_type", event_type);
            eventbus_data.put("fun_tag",fun_tag);
            eventbus_data.put("params", params);
            EventManager.emit(EventName.EVENT_AD,eventbus_data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected JSONObject AdInfo2JSONObject(GMAdEcpmInfo info){
        JSONObject infoJson = null;
        try {
            infoJson = new JSONObject();
            infoJson.put("mSdkNum",info.getAdNetworkPlatformName());
            infoJson.put("mSlotId",info.getAdNetworkRitId());
            infoJson.put("mRequestId",info.getRequestId());
            infoJson.put("mEcpm",info.getPreEcpm());
            infoJson.put("mReqBiddingType",info.getReqBiddingType());
            infoJson.put("fun_tag",fun_tag);
            // params is info.toString() parsed as JSON, so it throws when that text is not a JSON
            // object; the exception is printed and the fields added so far are returned.
            infoJson.put("params", new JSONObject(info.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoJson;
    }

    protected JSONObject AdLoad2JSONObject(GMAdEcpmInfo info){
        JSONObject infoJson = null;
        try {
            infoJson = new JSONObject();
            infoJson.put("fun_tag",fun_tag);
            infoJson.put("mSdkNum",info.getAdNetworkPlatformName());
            infoJson.put("mSlotId",info.getAdNetworkRitId());
            infoJson.put("mRequestId",info.getRequestId());
            infoJson.put("mEcpm",info.getPreEcpm());
            infoJson.put("mReqBiddingType",info.getReqBiddingType());
            infoJson.put("params", new JSONObject(info.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoJson;
    }

    protected JSONObject AdError2JSONObject(String unit_id ,AdError adError){
        JSONObject errorJson = null;
        try {
            errorJson = new JSONObject();
            errorJson.put("unit_id",unit_id);
            errorJson.put("fun_tag",fun_tag);
            // params here is the string "{}", not a nested object.
            errorJson.put("params", new JSONObject().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorJson;
    }

    protected JSONObject AdInfoAndError2JSONObject(GMAdEcpmInfo info, AdError adError){
        JSONObject infoJson = null;
        try {
            infoJson = new JSONObject();
            infoJson.put("fun_tag",fun_tag);
            // Only fun_tag and the parsed info text go into this payload.
            infoJson.put("params", new JSONObject(info.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoJson;
    }
}

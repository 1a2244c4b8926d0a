/*
 * Sends the app's analytics to the TalkingData SDK, which the first ins() call starts with the app
 * key and the release channel. Pay, plot, prop, currency and device events each become one custom
 * event, whose JSON fields are turned into a map for TalkingDataSDK.onEvent. Logins go to the
 * SDK's own login call, while register, logout and ad events send nothing.
 */
package com.gallezo.framework.DataAnalytics;

import com.gallezo.framework.AD.common.ADEventType;
import com.gallezo.framework.AD.common.ADType;
import com.gallezo.framework.AppConfig;
import com.gallezo.framework.Core.Common.ChannelManager;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The second analytics sink: every event that BaseAnalyticsClass hands it goes to TalkingData.
 */
public class TalkingData extends BaseAnalyticsClass {
    private static TalkingData _ins;

    public static TalkingData ins() {
        if (_ins == null) {
            _ins = new TalkingData();
        }
        return _ins;
    }

    private TalkingData() {
        TalkingDataSDK.init(getContext(), AppConfig.TalkingDataKey, ChannelManager.getApkChannel());
    }

    @Override
    protected void getDeviceID(String id) throws JSONException {
        // The id is sent as the custom event Device_ID with the single field device_id.
        JSONObject params = new JSONObject();
        params.put("device_id", id);
        onCustomEvent("Device_ID", params);
    }

    @Override
    protected void onRegister(String profileID, String type, String name) {
    }

    @Override
    protected void onLogin(String profileID, String type, String name) {
        TalkingDataSDK.onLogin(profileID, type, name);
    }

    @Override
    protected void onLogout() {
    }

    @Override
    protected void onAdEvent(ADType adType, ADEventType eventType, String funTag, JSONObject params) {
    }

    @Override
    protected void onPayEvent(String state, String orderId, int amount, String currencyType, JSONObject params) throws JSONException {
        // Parsing params' text gives a new object, so the caller's params stay unchanged; for the
        // state paid the event is named order_paid.
        JSONObject data = new JSONObject(params.toString());
        data.put("order_id", orderId);
        data.put("amount", amount);
        data.put("currency_type", currencyType);
        onCustomEvent("order_" + state, data);
    }

    @Override
    protected void onPlotEvent(String name, int state, int result, JSONObject params) throws JSONException {
        JSONObject data = new JSONObject(params.toString());
        data.put("name", name);
        data.put("state", state);
        data.put("result", result);
        // Name, state and result are added beside params' own fields, and a params field with the
        // same name is replaced.
        onCustomEvent("Plot", data);
    }

    @Override
    protected void onPropEvent(String name, int state, Double count) throws JSONException {
        onCustomEvent("Prop", new JSONObject().put("name", name).put("state", state).put("count", count));
    }

    @Override
    protected void onCurrencyEvent(String name, int state, Double count) throws JSONException {
        onCustomEvent("Currency", new JSONObject().put("name", name).put("state", state).put("count", count));
    }

    @Override
    protected void onCustomEvent(String eventName, JSONObject params) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        // Only top-level keys are copied; a nested object or array goes into the map as the JSON
        // value itself.
        Iterator<String> it = params.keys();
        while (it.hasNext()) {
            String key = it.next();
            map.put(key, params.get(key));
        }
        TalkingDataSDK.onEvent(getContext(), eventName, map);
    }
}

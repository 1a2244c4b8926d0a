/*
 * Static entry points that wrap analytics calls into JSON payloads and emit them on EventManager.
 * Listeners registered by BaseAnalyticsClass subclasses receive these payloads. init() creates the
 * TalkingData and Umeng singletons; Umeng's constructor is what subscribes it. init must therefore
 * run before events are sent if Umeng is to see them. Each payload's keys match the keys
 * BaseAnalyticsClass.run reads for that event.
 */
package com.gallezo.framework.DataAnalytics;

import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsManager {

    private static AnalyticsManager _ins;
    public static Boolean isSend = false;

    public static AnalyticsManager ins() {
        // The instance is created lazily on the first call and reused afterwards.
        if (_ins == null) _ins = new AnalyticsManager();
        return _ins;
    }

    public void init() {
        TalkingData.ins();
        Umeng.ins();
    }

    public static void sendEvent(String event, String var) throws JSONException {
        // var must be JSON object text. Malformed text throws JSONException before anything is
        // emitted.
        JSONObject params = new JSONObject(var);
        JSONObject tempJson = new JSONObject();
        tempJson.put("eventName", event);
        tempJson.put("params", params);
        EventManager.emit(EventName.Event_Custom, tempJson);
    }

    public static void sendEvent(String event) throws JSONException {
        sendEvent(event, "{}");
    }

    /**
     * Only itemId, flowType and amount go into the payload, under the name, state and count keys
     * that the Event_Prop handler reads. A JSONException is printed, and the partial object is
     * still emitted.
     */
    public static void trackResourceTrends(int flowType, String itemId, int amount, String itemType, String itemReason) {
        JSONObject propObj = new JSONObject();
        try {
            propObj.put("name", itemId);
            propObj.put("state", flowType);
            propObj.put("count", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventManager.emit(EventName.Event_Prop, propObj);
    }

    public static void gamePlot(String name, int state, int result, JSONObject params) {
        JSONObject plotObj = new JSONObject();
        try {
            plotObj.put("name", name);
            plotObj.put("state", state);
            plotObj.put("result", result);
            plotObj.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventManager.emit(EventName.Event_Plot, plotObj);
    }
}

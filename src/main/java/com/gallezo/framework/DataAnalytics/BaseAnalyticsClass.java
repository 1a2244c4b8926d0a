/*
 * Abstract base for analytics back ends. The constructor subscribes the instance to eight
 * EventManager events, and run unpacks each event's JSON payload into typed arguments for abstract
 * hooks that a subclass implements. The getString, getInt and getJSONObject calls throw
 * JSONException when a key is missing or has the wrong type. run propagates that exception, so
 * emitters must use exactly these keys.
 */
package com.gallezo.framework.DataAnalytics;

import com.gallezo.framework.AD.common.ADEventType;
import com.gallezo.framework.AD.common.ADType;
import com.gallezo.framework.Core.Event.EventFunction;
import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;
import com.gallezo.framework.Core.Tools.ClassBase;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAnalyticsClass extends ClassBase implements EventFunction {

    /**
     * Listeners are registered in the superclass constructor, so a subclass's own constructor body
     * and field setup have not run yet at this point.
     */
    protected BaseAnalyticsClass() {
        eventListener();
    }

    //注册SDK的监听
    private void eventListener() {

        EventManager.on(EventName.EVENT_AD, this);
        EventManager.on(EventName.Event_Pay, this);
        EventManager.on(EventName.Event_Plot, this);
        EventManager.on(EventName.Event_Prop, this);
        EventManager.on(EventName.Event_Custom, this);
        EventManager.on(EventName.Event_Currency, this);
        EventManager.on(EventName.Event_Login, this);
        EventManager.on(EventName.GET_DEVICE_INFO, this);
    }

    @Override
    public void run(EventName event, JSONObject params) throws JSONException {
        // Events not listed in the switch are ignored.
        switch (event) {
            case Event_Login:
                String profileID = params.getString("profileID");
                String type = params.getString("type");
                String name = params.getString("name");
                onLogin(profileID, type, name);
                break;

            case EVENT_AD:
                // 仅读取字段，不上报广告事件
                String funTag = params.getString("fun_tag");
                JSONObject adparams = params.getJSONObject("params");
                break;

            case Event_Pay:
                String payState = params.getString("state");
                String orderId = params.getString("orderId");
                String currencyType = params.getString("currencyType");
                int amount = params.getInt("amount");
                JSONObject payParams = params.getJSONObject("params");
                onPayEvent(payState, orderId, amount, currencyType, payParams);
                break;

            case Event_Custom:
                String eventName = params.getString("eventName");
                JSONObject customParams = params.getJSONObject("params");
                onCustomEvent(eventName, customParams);
                break;

            case Event_Plot:
                String plotName = params.getString("name");
                int plotState = params.getInt("state");
                int result = params.getInt("result");
                JSONObject plotParams = params.getJSONObject("params");
                onPlotEvent(plotName, plotState, result, plotParams);
                break;

            case Event_Prop:
                String propName = params.getString("name");
                int propState = params.getInt("state");
                // count is read as a double, so an integer amount from trackResourceTrends, such
                // as 5, arrives as 5.0.
                Double count = params.getDouble("count");
                onPropEvent(propName, propState, count);
                break;

            case Event_Currency:
                String currencyName = params.getString("name");
                int currencyState = params.getInt("state");
                Double currencyCount = params.getDouble("count");
                onCurrencyEvent(currencyName, currencyState, currencyCount);
                break;
            case GET_DEVICE_INFO:
                // The device payload must carry the id under the USER_ID key.
                String id =  params.getString("USER_ID");
                getDeviceID(id);
                break;
        }

    }

    protected abstract void getDeviceID(String id) throws JSONException;

    protected abstract void onRegister(String profileID, String type, String name);

    protected abstract void onLogin(String profileID, String type, String name);

    protected abstract void onLogout();

    protected abstract void onAdEvent(ADType adType, ADEventType eventType, String funTag, JSONObject params) throws JSONException;

    protected abstract void onPayEvent(String state, String orderId, int amount, String currencyType, JSONObject params) throws JSONException;

    protected abstract void onPlotEvent(String name, int state, int result, JSONObject params) throws JSONException;

    protected abstract void onPropEvent(String name, int state, Double count) throws JSONException;

    protected abstract void onCurrencyEvent(String name, int state, Double count) throws JSONException;

    protected abstract void onCustomEvent(String eventName, JSONObject params) throws JSONException;

}

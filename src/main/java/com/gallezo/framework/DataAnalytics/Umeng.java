/*
 * Umeng adapter for analytics, push and WeChat login, kept as a singleton. Its constructor
 * initializes UMConfigure with the app key and the APK channel, configures WeChat for the share
 * SDK, subscribes lifecycle handlers, and registers for push. The BaseAnalyticsClass hooks become
 * MobclickAgent events by flattening JSON params into maps, and the device, prop and currency
 * hooks all route through onCustomEvent. As a UMAuthListener, it receives the platform info that
 * login() requests and forwards success or failure to AccountManager.
 */
package com.gallezo.framework.DataAnalytics;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.gallezo.framework.AD.common.ADEventType;
import com.gallezo.framework.AD.common.ADType;
import com.gallezo.framework.Account.AccountManager;
import com.gallezo.framework.AppConfig;
import com.gallezo.framework.Core.Common.ChannelManager;
import com.gallezo.framework.Core.Event.EventFunction;
import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Umeng extends BaseAnalyticsClass implements UMAuthListener {
    private static Umeng _ins;
    private static String TAG = Umeng.ins().getClass().getSimpleName();
    private Handler handler;
    private EventFunction onCreate;
    private EventFunction onResume;
    private EventFunction onPause;
    private UMShareAPI mShareAPI;

    public static Umeng ins() {
        if (_ins == null) {
            _ins = new Umeng();
        }
        return _ins;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onRegister(String profileID, String type, String name) {

    }

    private void getPermissions() {
        // Runtime permission requests exist only from Android 6.0 (API 23), so older versions skip
        // the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};

            // 123 is the request code passed with the permission request.
            getActivity().requestPermissions(mPermissionList, 123);
        }
    }

    public Umeng() {
        // The lifecycle handlers are kept in fields. Activity create triggers the permission
        // request, and resume and pause are forwarded to MobclickAgent session tracking.
        onCreate = (event, params) -> getPermissions();
        onResume = (event, params) ->  MobclickAgent.onResume(getContext());
        onPause = (event, params) ->  MobclickAgent.onPause(getContext());

        String channel = ChannelManager.getApkChannel();

        // Process-event and log settings are applied before UMConfigure.init.
        UMConfigure.setProcessEvent(true);
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(getContext(), AppConfig.UmengAppKey, channel, UMConfigure.DEVICE_TYPE_PHONE, AppConfig.Umeng_App_Maste);
        mShareAPI = UMShareAPI.get(getContext());
        platformConfig();

        EventManager.on(EventName.ACTIVITY_ON_CREATE, onCreate);
        EventManager.on(EventName.ACTIVITY_ON_RESUME, onResume);
        EventManager.on(EventName.ACTIVITY_ON_PAUSE,onPause);
        initUpush(getContext());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        },3000);
    }

    private void platformConfig() {
        // WeChat is configured only when both the app id and the secret are non-empty.
        if(!AppConfig.WX_APP_ID.equals("") && !AppConfig.WX_APP_SECRET.equals("")) {
            PlatformConfig.setWeixin(AppConfig.WX_APP_ID, AppConfig.WX_APP_SECRET);
            PlatformConfig.setWXFileProvider(AppConfig.WX_APP_ID);
        }
    }

    public void login() {
        // The result comes back asynchronously to onComplete, onError or onCancel on this same
        // instance.
        mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, this);
    }

    @Override
    public void getDeviceID(String id) throws JSONException {
        JSONObject parmas = new JSONObject();
        parmas.put( "device_id", id);
        onCustomEvent("Device_ID", parmas);
    }

    @Override
    public void onCustomEvent(String eventID, JSONObject params) throws JSONException {
        // 自定义事件，包括广告事件
        Map<String, Object> map = new HashMap<>();
        // Every value is converted to a string with getString, so numbers and nested objects
        // arrive as their text form.
        Iterator<?> it = params.keys();
        String tempKey;
        while (it.hasNext()) {
            tempKey = it.next().toString();
            map.put(tempKey, params.getString(tempKey));
        }
        // Empty params send a plain event without attributes, for example for a bare
        // sendEvent(name).
        if (map.size() > 0) MobclickAgent.onEventObject(getContext(), eventID, map);
        else MobclickAgent.onEvent(getContext(), eventID);
    }

    @Override
    public void onAdEvent(ADType adType, ADEventType adEventType, String funTag, JSONObject jsonObject) throws JSONException {
        // The event name joins the enum names and the tag with underscores, in the form
        // adType_eventType_funTag.
        onCustomEvent( adType + "_" + adEventType + "_" + funTag, jsonObject);
    }

    @Override
    public void onPayEvent(String state, String orderId, int amount, String currencyType, JSONObject params) throws JSONException {
        Map map = new HashMap();
        Iterator<?> it = params.keys();
        // The fixed keys go in first, so a params key with the same name, such as amount,
        // overwrites them. The event name is order_ plus the state, so state success gives
        // order_success.
        map.put("order_id", orderId);
        map.put("amount", amount);
        map.put("currency_type", currencyType);
        while (it.hasNext()) {
            String key = it.next().toString();
            map.put(key, params.getString(key));
        }
        MobclickAgent.onEventObject(getContext(), "order_" + state, map);
    }

    @Override
    protected void onPlotEvent(String name, int state, int result, JSONObject params) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<?> it = params.keys();
        map.put("name", name);
        map.put("state", state);
        map.put("result", result);
        // The params object itself is stored under params, and then each of its keys is also
        // copied flat as a string.
        map.put("params", params);
        while (it.hasNext()) {
            String key = it.next().toString();
            map.put(key, params.getString(key));
        }
        // A state of 0 means start and any other value means finish; a result of 0 means failure
        // and any other value means victory. For example, name level1, state 0 and result 1 give
        // Plot_level1_开始_胜利.
        String eventId = "Plot_" + name + "_" + (state == 0 ? "开始" : "完成") + "_" + (result == 0 ? "失败" : "胜利");

        MobclickAgent.onEventObject(getContext(), eventId, map);
    }

    @Override
    protected void onPropEvent(String name, int state, Double count) throws JSONException {
        // A state of 0 maps to use and any other value to get. For example, state 1 sends event
        // get_Prop with name, count and state get.
        String eventId = state == 0?"use":"get";
        JSONObject data = new JSONObject();
        data.put("name", name);
        data.put("count", count);
        data.put("state", eventId);
        onCustomEvent( eventId + "_Prop", data);
    }

    @Override
    public void onCurrencyEvent(String name, int state, Double count) throws JSONException {
        // Uses the same mapping as props: a state of 0 gives use_Currency, and any other state
        // gives get_Currency.
        String eventId = state == 0 ?"use":"get";
        JSONObject data = new JSONObject();
        data.put("name", name);
        data.put("count", count);
        data.put("state", eventId);
        onCustomEvent( eventId +"_Currency", data);
    }

    @Override
    public void onLogin(String profileID, String type, String name) {
        // The login type is passed as the provider, and profileID as the user id.
        MobclickAgent.onProfileSignIn(type, profileID);
    }

    @Override
    public void onLogout() {
        MobclickAgent.onProfileSignOff();
    }

    public void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    public void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        AccountManager.onLoginSuccess(data);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        // The Throwable's message, which may be null, is passed on as the failure reason.
        AccountManager.onLoginFail(t.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        // A cancelled authorization is reported as a login failure with a fixed message.
        AccountManager.onLoginFail("授权取消");
    }

    private void initUpush(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        //获取消息推送实例
        handler = new Handler(Looper.getMainLooper());
        //创建一个Handler
        //设置消息声音
        mPushAgent.setNotificationPlaySound(1);
        // Sound setting 1 is applied before the handlers are installed.
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                //调用super，会展示通知，不调用super，则不展示通知。
                super.dealWithNotificationMessage(context, msg);
            }

            @Override
            /** 自定义消息的回调方法*/
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //自定义消息的点击统计
                        UTrack.getInstance(context).trackMsgClick(msg);
                        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
                    }
                });
            }
        };
        //使用自定义的MessageHandler
        mPushAgent.setMessageHandler(messageHandler);
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                super.openUrl(context, msg);
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // A custom notification action only shows the message's custom text as a Toast.
                // Launching the app, opening a URL and opening an activity are all left to the
                // base handler.
                Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
            }
        };
        //使用自定义的NotificationHandler
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

        // Registration runs asynchronously. Both the success callback with the device token and
        // the failure callback are left empty.
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
    }
}

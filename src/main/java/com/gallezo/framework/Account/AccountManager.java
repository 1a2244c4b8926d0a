/*
 * Runs the account side of startup: it saves login and traffic-group data into AppConfig, sends a
 * repeating heartbeat, and reports login results to the game as JSON events. onFLLoginSuccess
 * stores the token, user id and heartbeat interval, then starts a Timer whose Heartbeat task calls
 * sendPost, which posts to "/api/ping" with that token. onFLServieSuccess stores the traffic group
 * and splash interval, sends the group to the ad mediation SDK through setUserTag, emits
 * Event_Login and starts every ad bridge. onLoginSuccess, onLoginFail and singOut emit
 * Event_JS_CALL_BACK payloads whose CALL_BACK field names a JS function. The "wx_id" preference
 * links the two flows: onLoginSuccess writes it and onFLServieSuccess reads it back.
 */
package com.gallezo.framework.Account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.gallezo.framework.AD.adnative.InterstitialJSBridge;
import com.gallezo.framework.AD.banner.BannerJSBridge;
import com.gallezo.framework.AD.feedlist.FeedListJSBridge;
import com.gallezo.framework.AD.fullvideo.FullVideoJSBridge;
import com.gallezo.framework.AD.interstitialfull.InterstitialFullSBridge;
import com.gallezo.framework.AD.rewarevideo.RewardedVideoJSBridge;
import com.gallezo.framework.AppConfig;
import com.gallezo.framework.Core.Common.ChannelManager;
import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;
import com.gallezo.framework.Core.Tools.ClassBase;
import com.gallezo.framework.Core.Tools.DeviceData;
import com.gallezo.framework.DataAnalytics.Umeng;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager extends ClassBase {
    /**
     * Calling ins() here creates the singleton while the class is loading; _ins has no initializer
     * of its own, so that instance is kept and TAG becomes "AccountManager".
     */
    private static String TAG = AccountManager.ins().getClass().getSimpleName();
    /**
     * String form of the "ocean_key_behavior" value from the traffic group; stays null until
     * onFLServieSuccess runs.
     */
    public static String fl_attr;
    @SuppressLint("StaticFieldLeak")
    private static AccountManager _ins;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AccountManager ins() {
        if (_ins == null) {
            _ins = new AccountManager();
        }
        return _ins;
    }

    // 登录
    public static void login() {
        Umeng.ins().login();
    }

    // 登录成功
    public static void onFLLoginSuccess(String token, String openid, String login_sec, String peshce56Time) {
        // 登录成功 保存token和心跳间隔
        AppConfig.LoginToken = token;
        AppConfig.fl_user_id = openid;
        // login_sec must be a decimal integer such as "30"; any other text throws
        // NumberFormatException before the heartbeat timer is created.
        AppConfig.HEARTBEAT_TIME = Integer.parseInt(login_sec);
        AppConfig.ALI_TAGS = "1";
        JSONObject loginEvent = new JSONObject();
        try {
            loginEvent.put("profileID", AppConfig.fl_user_id);
            loginEvent.put("type", "fl");
            loginEvent.put("name", AppConfig.fl_user_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each call creates its own Timer, so each successful login starts a separate heartbeat
        // schedule.
        Timer timer = new Timer();
        TimerTask task = new Heartbeat();
        // The first ping runs at once, then repeats every HEARTBEAT_TIME seconds (30 gives 30000
        // ms); a period of zero or less makes schedule throw IllegalArgumentException.
        timer.schedule(task, new Date(), AppConfig.HEARTBEAT_TIME * 1000);
    }

    /**
     * traffic_group must be a JSON object string containing "ocean_key_behavior", and splash_time
     * must parse as a long. Otherwise parsing throws before the login event is emitted and before
     * the ads are loaded.
     */
    public static void onFLServieSuccess(String traffic_group, String splash_time) {
        // 保存流量分组与闪屏间隔
        AppConfig.TRAFFIC_GROUP = traffic_group;
        // The traffic group is parsed here first, so invalid JSON throws before splash_time or
        // fl_attr is stored.
        setUserTag(AppConfig.TRAFFIC_GROUP);
        AppConfig.splash_time = Long.parseLong(splash_time);

        Log.d("监听事件","" + AppConfig.splash_time);

        // For example, {"ocean_key_behavior":1,"g":"a"} sets fl_attr to "1".
        fl_attr = com.alibaba.fastjson.JSONObject.parseObject(traffic_group).get("ocean_key_behavior").toString();

        // 登陆成功,发送通知给游戏
        JSONObject loginEvent = new JSONObject();
        try {
            loginEvent.put("profileID", AppConfig.fl_user_id);
            loginEvent.put("type", "fl");
            loginEvent.put("name", AppConfig.fl_user_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // profileID and name carry whatever fl_user_id holds at this moment. It is the openid
        // saved by onFLLoginSuccess, or null if that has not run.
        EventManager.emit(EventName.Event_Login, loginEvent);

        SharedPreferences preferences = getContext().getSharedPreferences("AccountManager", Context.MODE_PRIVATE);
        // Restores the id that onLoginSuccess saved, or "" if none has been saved yet.
        AppConfig.wxuuid = preferences.getString("wx_id", "");

        loadOtherAd();
    }


    // 加载其它广告
    public static void loadOtherAd() {
        // Starts each ad type's JS bridge in a fixed order; loadOtherAd is called only at the end
        // of onFLServieSuccess.
        BannerJSBridge.init();
        FeedListJSBridge.init();
        RewardedVideoJSBridge.init();
        FullVideoJSBridge.init();
        InterstitialFullSBridge.init();
        InterstitialJSBridge.init();
    }

    /**
     * Every top-level entry becomes a string value, for example {"g":2,"k":"x"} becomes g="2",
     * k="x". Nested objects become their JSON text, and a null value throws NullPointerException
     * at toString.
     */
    public static void setUserTag(String TRAFFIC_GROUP) {
        com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(TRAFFIC_GROUP);

        Map<String, String> infos = new HashMap<>();
        for (Map.Entry<String, Object> entry : obj.entrySet()) {
            infos.put(entry.getKey(), entry.getValue().toString());
        }
        GMConfigUserInfoForSegment segment = new GMConfigUserInfoForSegment();
        segment.setCustomInfos(infos);
        GMMediationAdSdk.setUserInfoForSegment(segment);
    }

    /**
     * BaseApplication's JsCallBack removes CALL_BACK and evaluates
     * fl.adapter.onLoginFail({"msg":...}) in the game's JS.
     */
    public static void onLoginFail(String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CALL_BACK", "fl.adapter.onLoginFail");
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventManager.emit(EventName.Event_JS_CALL_BACK, jsonObject);
    }

    /**
     * Reads the keys uid, name, iconurl, gender and accessToken from info. A missing key yields
     * null, and org.json's put with a null value leaves that field out of the payload.
     */
    public static void onLoginSuccess(Map<String, String> info) {
        String uid = info.get("uid");
        AppConfig.wxuuid = uid;

        SharedPreferences preferences = getContext().getSharedPreferences("AccountManager", Context.MODE_PRIVATE);
        String wx_id = preferences.getString("wx_id", "");

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("wx_id", AppConfig.wxuuid);
        // commit writes synchronously, so the id is already on disk before the callback event goes
        // out.
        editor.commit();

        String nickName = info.get("name");
        String headimgurl = info.get("iconurl");
        String sex = info.get("gender");
        String access_token = info.get("accessToken");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CALL_BACK", "fl.adapter.onLoginSuccess");
            jsonObject.put("uid", uid);
            jsonObject.put("nick", nickName);
            jsonObject.put("icon", headimgurl);
            jsonObject.put("sex", sex);
            jsonObject.put("access_token", access_token);
            jsonObject.put("channel", ChannelManager.getApkChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventManager.emit(EventName.Event_JS_CALL_BACK, jsonObject);
    }

    private static void onSignOutSuccess() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CALL_BACK", "fl.adapter.onSignOutSuccess");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventManager.emit(EventName.Event_JS_CALL_BACK, jsonObject);
    }

    /**
     * Only sends the sign-out callback; no stored token, id or preference is cleared.
     */
    public static void singOut() {
        onSignOutSuccess();
    }

    // 处理心跳
    public static class Heartbeat extends TimerTask {

        @Override
        public void run() {
            sendPost();
        }
    }

    // 发送心跳信息
    public static void sendPost() {
        // A new client is built for every ping.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        MediaType mediajson = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            // The body is {"oaid": DeviceData.USER_ID}.
            jsonObject.put("oaid", DeviceData.USER_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(mediajson, jsonObject.toString());
        // Authenticates with the token saved by onFLLoginSuccess and the app id header.
        Request request = new Request.Builder().url(AppConfig.SERVER_URL + "/api/ping")
                .addHeader("appid", AppConfig.WX_APP_ID)
                .addHeader("x-access-token", AppConfig.LoginToken)
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The reply is ignored; closing it releases the connection.
                response.close();
            }
        });
    }
}

/*
 * Boots the framework in the Application and turns each activity lifecycle step into an event on
 * the framework's event bus, except saving instance state. It also forwards JS callback events to
 * the Cocos2d-x engine. onCreate registers JsCallBack and the lifecycle callbacks, runs initSDK,
 * then sets up Bugly so that reports are uploaded only from the main process. A count of started
 * activities detects moves between background and foreground. After the app has been in the
 * background for at least AppConfig.splash_time seconds, returning to the foreground triggers a
 * splash ad. JsCallBack does nothing until both cocos2dxActivity is set and AppInit has set
 * AppConfig.GameInit.
 */
package com.gallezo.framework.Core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.facebook.stetho.Stetho;
import com.gallezo.framework.AD.ADManager;
import com.gallezo.framework.Account.AccountManager;
import com.gallezo.framework.AppConfig;
import com.gallezo.framework.Core.Common.ChannelManager;
import com.gallezo.framework.Core.Event.EventFunction;
import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;
import com.gallezo.framework.Core.Tools.DeviceData;
import com.gallezo.framework.DataAnalytics.AnalyticsManager;
import com.gallezo.framework.DataAttribution.DataAttribution;
import com.gallezo.framework.Safety.AliyunDevice;
import com.gallezo.framework.Safety.ShumeiDevice;
import com.gallezo.framework.Safety.TongDun;
import com.gallezo.framework.mediation.config.GMAdManagerHolder;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {
    @SuppressLint("StaticFieldLeak")
    public static Activity activity;
    /**
     * Set in onCreate; other code reaches the application context through this field.
     */
    public static Application application;
    @SuppressLint("StaticFieldLeak")
    public static Cocos2dxActivity cocos2dxActivity;

    @Override
    public void onCreate() {
        super.onCreate();

        // 非主进程时为 WebView 设置单独的数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        application = this;
        EventManager.on(EventName.Event_JS_CALL_BACK, JsCallBack);
        BaseApplication.application.registerActivityLifecycleCallbacks(this);

        initSDK();
        Context ctx = getApplicationContext();
        // 获取当前包名
        String packageName = ctx.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(ctx);
        // Uploads are allowed when this is the main process, or when the process name could not be
        // read.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(ctx, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * 获取进程号对应的进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Device data and channel lookups come first, then the device-security SDKs, then the account
     * singleton. Attribution, analytics and ads start only if their AppConfig flags are on, and
     * Stetho is set up only together with ads.
     */
    private void initSDK() {
        new DeviceData();
        ChannelManager.getApkChannel();
        ChannelManager.getApkUpdateChannel();
        
        new AliyunDevice();
        new ShumeiDevice();
        new TongDun();

        AccountManager.ins();

        if (AppConfig.isOpenDataAttribution) {
            DataAttribution.ins().init();
        }

        if (AppConfig.isOpenDataAnalytics) {
            AnalyticsManager.ins().init();
        }
        if (AppConfig.isOpenAD) {
            Stetho.initializeWithDefaults(this);
            GMAdManagerHolder.init(this);
            ADManager.ins().init();
        }
    }

    /**
     * GameInit unlocks JsCallBack; callback events emitted before this are dropped, not queued.
     * The id argument is not read.
     */
    public static void AppInit(String id) {
        AppConfig.GameInit = true;

        DeviceData.init();

        EventManager.emit(EventName.GAME_LAYER_INIT);
    }

    /**
     * Time in milliseconds when the app last went to the background. It starts at 0, so on the
     * first foreground time_index equals the seconds since the epoch, which passes any realistic
     * splash_time.
     */
    private long time = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Once the Cocos activity is set, later activities neither replace the static activity nor
        // emit ACTIVITY_ON_CREATE.
        if (cocos2dxActivity != null) {
            return;
        }
        BaseApplication.activity = activity;
        try {
            JSONObject obj = new JSONObject();
            // The Activity and Bundle objects are stored in the JSON as they are, so listeners
            // must read them with get, not as JSON text.
            obj.put("Activity", activity);
            obj.put("SavedInstanceState", savedInstanceState);
            EventManager.emit(EventName.ACTIVITY_ON_CREATE, obj);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Started minus stopped activities; 0 means the app is in the background.
     */
    private int activityShowCounts;

    @Override
    public void onActivityStarted(Activity activity) {
        activityShowCounts++;
        // Runs only on the change from 0 to 1 started activities. For example, with splash_time
        // 30, going to the background at T and back at T+45s gives time_index 45, so a splash ad
        // is shown; at T+20s it is skipped. Exceptions from splashAd are ignored.
        if (activityShowCounts == 1) {
            long time_index = (System.currentTimeMillis() - time) / 1000;
            Log.d("监听事件", "进入前台" + time_index);
            if (!AppConfig.Splash_Show_Load) {
                AppConfig.Splash_Show_Load = true;
                // 闪屏广告
                if (time_index >= AppConfig.splash_time) {
                    try {
                        ADManager.splashAd(AppConfig.SPLASH_ID);
                    } catch (Exception e) {
                    }
                }
            }
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("Activity", activity);
            EventManager.emit(EventName.ACTIVITY_ON_START, obj);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("Activity", activity);
            EventManager.emit(EventName.ACTIVITY_ON_RESUME, obj);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("Activity", activity);
            EventManager.emit(EventName.ACTIVITY_ON_PAUSE, obj);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityShowCounts--;
        // On the last stop, the splash flag is reset and the time is stored, so the next
        // foreground can show a splash ad again.
        if (activityShowCounts == 0) {
            Log.d("监听事件", "进入后台");
            AppConfig.Splash_Show_Load = false;
            time = System.currentTimeMillis();
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("Activity", activity);
            EventManager.emit(EventName.ACTIVITY_ON_STOP, obj);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the stored activity clears the static; another one closing leaves it in place.
        if (BaseApplication.activity == activity) {
            BaseApplication.activity = null;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("Activity", activity);
            EventManager.emit(EventName.ACTIVITY_ON_DESTROY, obj);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Turns a payload into a JS call. For example,
     * {"CALL_BACK":"fl.adapter.onLoginFail","msg":"x"} becomes
     * fl.adapter.onLoginFail({"msg":"x"}). Removing CALL_BACK changes the emitted object itself.
     */
    private EventFunction JsCallBack = (name, obj) -> {
        if (cocos2dxActivity == null) {
            return;
        }
        if (!AppConfig.GameInit) {
            return;
        }
        String back = obj.getString("CALL_BACK");
        obj.remove("CALL_BACK");
        String jsContent = back + "(" + obj.toString() + ")";
        // The JS is evaluated on the Cocos GL thread, not on the thread that emitted the event.
        cocos2dxActivity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(jsContent));
    };

    /**
     * Posts data to any url with the current app id and login token. The call is asynchronous and
     * its reply is discarded.
     */
    public static void sendPost(String url, String data) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        MediaType mediajson = MediaType.parse("application/json; charset=utf-8");
        // The explicit Content-Type header differs from the JSON body type.
        final Request request = new Request.Builder().url(url)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .addHeader("appid", AppConfig.WX_APP_ID)
                .addHeader("x-access-token", AppConfig.LoginToken)
                .post(RequestBody.create(mediajson, data))
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                response.close();
            }
        });
    }
}

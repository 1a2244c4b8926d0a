/* Stand-in for Umeng's share SDK, a sign-in service that no registry serves. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Signs in as WeChat does once the user agrees, for this stand-in's one account: onStart, then
 * onComplete with the user's info. Without a WeChat app configured it answers onError.
 */
public class UMShareAPI {
    public static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI sInstance;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            if (PlatformConfig.sWeixinAppId == null) {
                listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("no WeChat app is configured"));
                return;
            }
            // Every sign-in gets this same fixed account here; Umeng's goes through the WeChat
            // app.
            Map<String, String> info = new HashMap<>();
            info.put("uid", "standin-user");
            info.put("name", "WeChat User");
            info.put("iconurl", "");
            info.put("gender", "0");
            info.put("accessToken", UUID.randomUUID().toString());
            listener.onComplete(platform, ACTION_GET_PROFILE, info);
        });
    }
}

/* Stand-in for the Umeng SDK: its served classes fail the bytecode verifier, and push and share are not served. */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.message.api.UPushRegisterCallback;

import java.util.UUID;

/**
 * Keeps the app's handlers and answers register through its callback, with a token of its own.
 * What it is given is logged under the tag "PushAgent".
 */
public class PushAgent {
    private static final String TAG = "PushAgent";
    private static PushAgent sInstance;
    private UmengMessageHandler mMessageHandler;
    private UmengNotificationClickHandler mNotificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void setNotificationPlaySound(int notificationPlaySound) {
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        mMessageHandler = messageHandler;
        Log.i(TAG, "message handler " + messageHandler.getClass().getName());
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
        mNotificationClickHandler = notificationClickHandler;
        Log.i(TAG, "notification click handler " + notificationClickHandler.getClass().getName());
    }

    public void register(UPushRegisterCallback callback) {
        // A new random token each call, never onFailure; Umeng's comes from its push service.
        String deviceToken = UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i(TAG, "registered " + deviceToken);
            callback.onSuccess(deviceToken);
        });
    }
}

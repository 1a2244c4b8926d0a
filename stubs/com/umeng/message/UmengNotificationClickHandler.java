/* Stand-in for the Umeng SDK: its served classes fail the bytecode verifier, and push and share are not served. */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

/**
 * Handles a click on a pushed notification; the app overrides it.
 */
public class UmengNotificationClickHandler {
    private static final String TAG = "UmengNotificationClick";

    public void launchApp(Context context, UMessage msg) {
        Log.i(TAG, "launchApp");
    }

    public void openUrl(Context context, UMessage msg) {
        Log.i(TAG, "openUrl");
    }

    public void openActivity(Context context, UMessage msg) {
        Log.i(TAG, "openActivity");
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}

/*
 * Stand-in for TongDun's device-risk SDK, which no registry serves. init is logged under the tag
 * "TongDunSDK".
 */
package com.tongdun.device;

import android.content.Context;
import android.util.Log;

public class TongDunSDK {

    public static void init(Context context) {
        Log.i("TongDunSDK", "init package=" + context.getPackageName());
    }
}

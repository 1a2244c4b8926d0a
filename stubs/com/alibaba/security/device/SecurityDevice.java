/*
 * Stand-in for Aliyun's device-risk SDK, which no registry serves. init is logged under the tag
 * "SecurityDevice" with the key it was given.
 */
package com.alibaba.security.device;

import android.content.Context;
import android.util.Log;

public class SecurityDevice {

    public static void init(Context context, String appKey) {
        Log.i("SecurityDevice", "init appKey=" + appKey);
    }
}

/* Stand-in for the GroMore ad mediation SDK, which no registry serves. */
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.util.Log;

/**
 * Started once with the app's id, key and name; ads load only after that. What it is given is logged
 * under the tag "GMMediationAdSdk".
 */
public class GMMediationAdSdk {
    private static final String TAG = "GMMediationAdSdk";
    private static boolean sInitSuccess = false;

    public static void initialize(Context context, String appId, String appKey, String appName) {
        sInitSuccess = true;
        Log.i(TAG, "initialize appId=" + appId + " appKey=" + appKey + " appName=" + appName);
    }

    public static boolean isInitSuccess() {
        return sInitSuccess;
    }

    public static void setUserInfoForSegment(GMConfigUserInfoForSegment userInfo) {
        Log.i(TAG, "segment " + userInfo);
    }
}

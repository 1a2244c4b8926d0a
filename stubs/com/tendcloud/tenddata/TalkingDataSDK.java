/*
 * Stand-in for the TalkingData analytics SDK, which no registry serves. It records what it is
 * given: each call is logged under the tag "TalkingDataSDK".
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TalkingDataSDK {
    private static final String TAG = "TalkingDataSDK";

    public static void init(Context context, String appId, String channelId) {
        Log.i(TAG, "init appId=" + appId + " channel=" + channelId);
    }

    public static void onLogin(String profileId, String type, String name) {
        Log.i(TAG, "onLogin " + profileId + " type=" + type + " name=" + name);
    }

    public static void onEvent(Context context, String eventId, Map<String, Object> params) {
        Log.i(TAG, "onEvent " + eventId + " " + params);
    }
}

/* Stand-in for the Umeng SDK: its served classes fail the bytecode verifier, and push and share are not served. */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Logs the key and channel that it is started with under the tag "UMConfigure".
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setProcessEvent(boolean processEvent) {
    }

    /**
     * Ignored here; Umeng's turns on its own logging.
     */
    public static void setLogEnabled(boolean logEnabled) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType);
    }
}

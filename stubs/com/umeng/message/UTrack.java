/* Stand-in for the Umeng SDK: its served classes fail the bytecode verifier, and push and share are not served. */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static UTrack sInstance;

    public static synchronized UTrack getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UTrack();
        }
        return sInstance;
    }

    public void trackMsgClick(UMessage msg) {
        Log.i("UTrack", "trackMsgClick " + msg.custom);
    }
}

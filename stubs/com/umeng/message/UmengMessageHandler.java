/* Stand-in for the Umeng SDK: its served classes fail the bytecode verifier, and push and share are not served. */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

/**
 * Handles pushed messages; the app overrides it.
 */
public class UmengMessageHandler {

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        Log.i("UmengMessageHandler", "notification " + msg.custom);
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}

/*
 * Stand-in for the Tenjin install-attribution SDK, which no registry serves. connect is logged
 * under the tag "TenjinSDK" with the key it was given.
 */
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

public class TenjinSDK {

    public static void connect(Context context, String apiKey) {
        Log.i("TenjinSDK", "connect apiKey=" + apiKey);
    }
}

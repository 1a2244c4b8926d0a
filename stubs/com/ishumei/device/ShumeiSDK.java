/*
 * Stand-in for Shumei's device-risk SDK, which no registry serves. init is logged under the tag
 * "ShumeiSDK" with the keys it was given.
 */
package com.ishumei.device;

import android.content.Context;
import android.util.Log;

public class ShumeiSDK {

    public static void init(Context context, String organization, String appId, String publicKey, String ainfoKey) {
        Log.i("ShumeiSDK", "init organization=" + organization + " appId=" + appId
                + " publicKey=" + publicKey + " ainfoKey=" + ainfoKey);
    }
}

/*
 * Each construction starts TongDun's device-risk SDK with the application context.
 */
package com.gallezo.framework.Safety;

import com.gallezo.framework.Core.Tools.ClassBase;
import com.tongdun.device.TongDunSDK;

/**
 * Starts TongDun's device-risk SDK.
 */
public class TongDun extends ClassBase {

    public TongDun() {
        TongDunSDK.init(getContext());
    }
}

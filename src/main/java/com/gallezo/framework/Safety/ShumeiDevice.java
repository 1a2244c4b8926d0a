/*
 * Each construction starts Shumei's device-risk SDK with the four keys that AppConfig holds for
 * it.
 */
package com.gallezo.framework.Safety;

import com.gallezo.framework.AppConfig;
import com.gallezo.framework.Core.Tools.ClassBase;
import com.ishumei.device.ShumeiSDK;

/**
 * Starts Shumei's device-risk SDK.
 */
public class ShumeiDevice extends ClassBase {

    public ShumeiDevice() {
        ShumeiSDK.init(getContext(), AppConfig.SM_ORG_KEY, AppConfig.SM_APP_KEY, AppConfig.SM_PUB_KEY, AppConfig.SM_AIN_KEY);
    }
}

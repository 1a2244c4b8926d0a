/*
 * Each construction starts Aliyun's device-risk SDK with the app key.
 */
package com.gallezo.framework.Safety;

import com.alibaba.security.device.SecurityDevice;
import com.gallezo.framework.AppConfig;
import com.gallezo.framework.Core.Tools.ClassBase;

/**
 * Starts Aliyun's device-risk SDK.
 */
public class AliyunDevice extends ClassBase {

    public AliyunDevice() {
        SecurityDevice.init(getContext(), AppConfig.ALI_APP_KEY);
    }
}

/*
 * Checks what the application's start leaves behind once Robolectric has created it from the
 * manifest. The application and device id statics are set, and each SDK logs its init with the
 * matching AppConfig value and, where it applies, the official channel. Push registration is
 * confirmed only after the main looper settles.
 */
package com.gallezo.framework.Core;

import com.gallezo.framework.AppConfig;
import com.gallezo.framework.Core.Tools.DeviceData;
import com.gallezo.framework.FrameworkTest;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

/**
 * BaseApplication.onCreate, as Robolectric runs it from the manifest.
 */
public class StartTest extends FrameworkTest {

    @Test
    public void theStartCompletesAndStartsEverySdkWithAppConfigsValues() {
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.application);
        assertFalse(DeviceData.USER_ID.isEmpty());

        // Keys are compared with AppConfig's fields rather than fixed strings, so changing a key
        // there keeps this test valid.
        assertLogged("SecurityDevice", "appKey=" + AppConfig.ALI_APP_KEY);
        assertLogged("ShumeiSDK", "organization=" + AppConfig.SM_ORG_KEY, "appId=" + AppConfig.SM_APP_KEY,
                "publicKey=" + AppConfig.SM_PUB_KEY, "ainfoKey=" + AppConfig.SM_AIN_KEY);
        assertLogged("TongDunSDK", "init package=com.gallezo.framework");
        assertLogged("TenjinSDK", "apiKey=" + AppConfig.TenJinApiKey);
        assertLogged("TalkingDataSDK", "appId=" + AppConfig.TalkingDataKey, "channel=official");
        assertLogged("UMConfigure", "appKey=" + AppConfig.UmengAppKey, "channel=official");
        assertLogged("GMMediationAdSdk", "appId=" + AppConfig.App_Id, "appKey=" + AppConfig.App_Key, "appName=" + AppConfig.appName);
        assertLogged("stetho");
        // Bugly is checked through its own API rather than through a log line.
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());

        // Umeng's push, with its handlers, answers the register.
        assertLogged("PushAgent", "message handler com.gallezo.framework.DataAnalytics.Umeng");
        assertLogged("PushAgent", "notification click handler com.gallezo.framework.DataAnalytics.Umeng");
        // The register is answered later on the looper, so the registered line appears only after
        // settling.
        host.settle();
        assertLogged("PushAgent", "registered");
    }
}

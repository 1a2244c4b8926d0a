/* Stand-in for Umeng's share SDK, a sign-in service that no registry serves. */
package com.umeng.socialize;

/**
 * The WeChat app that sign-in goes through.
 */
public class PlatformConfig {
    static String sWeixinAppId;

    public static void setWeixin(String appId, String appSecret) {
        sWeixinAppId = appId;
    }

    public static void setWXFileProvider(String authority) {
    }
}

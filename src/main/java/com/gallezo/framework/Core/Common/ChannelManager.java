/*
 * Reads channel names that the app's manifest stores as application meta-data, with one key for
 * the release channel and one for the update channel.
 */
package com.gallezo.framework.Core.Common;

import android.content.pm.PackageManager;

import com.gallezo.framework.Core.Tools.ClassBase;

/**
 * FileName: ChannelManager
 * Description: 渠道信息, read from the manifest's meta-data.
 */
public class ChannelManager extends ClassBase {

    /**发布渠道*/
    public static String getApkChannel() {
        return getMetaData("UMENG_CHANNEL");
    }

    /**更新渠道*/
    public static String getApkUpdateChannel() {
        return getMetaData("UPDATE_CHANNEL");
    }

    /**
     * A missing package gives the empty string; a key that the meta-data lacks gives null.
     */
    private static String getMetaData(String key) {
        try {
            return getContext().getPackageManager()
                    .getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}

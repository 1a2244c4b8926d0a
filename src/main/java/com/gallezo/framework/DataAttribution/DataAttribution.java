/*
 * Connects to Tenjin for install attribution through a lazily made single instance; calling ins()
 * alone connects nothing.
 */
package com.gallezo.framework.DataAttribution;

import com.gallezo.framework.AppConfig;
import com.gallezo.framework.Core.Tools.ClassBase;
import com.tenjin.android.TenjinSDK;

/**
 * FileName: DataAttribution
 * Description: 归因数据上报, through Tenjin.
 */
public class DataAttribution extends ClassBase {
    private static DataAttribution _ins;

    public static DataAttribution ins() {
        if (_ins == null) {
            _ins = new DataAttribution();
        }
        return _ins;
    }

    /**
     * Each call connects again with the app's Tenjin key.
     */
    public void init() {
        TenjinSDK.connect(getContext(), AppConfig.TenJinApiKey);
    }
}

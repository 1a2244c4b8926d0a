package com.gallezo.framework.Core.Tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FileName: DeviceData
 * Description: 设备信息. Created at start, it reads the device's id.
 */
public class DeviceData extends ClassBase {
    /**设备ID*/
    public static String USER_ID = "";

    public DeviceData() {
        // Read on the constructing thread, so the constructor must run before init.
        String id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            // A device that gives no id gets one made for this install, kept across starts.
            SharedPreferences preferences = getContext().getSharedPreferences("DeviceData", Context.MODE_PRIVATE);
            // A stored id wins over the fresh UUID, so the same id survives restarts; writing it
            // back again is harmless.
            id = preferences.getString("USER_ID", UUID.randomUUID().toString());
            preferences.edit().putString("USER_ID", id).apply();
        }
        // init must follow the constructor, or the id it sends is not the device's.
        USER_ID = id;
    }

    /**
     * Hands the device's id to the analytics sinks.
     */
    public static void init() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("USER_ID", USER_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Listeners run synchronously, so every sink registered by now gets the id before this
        // returns.
        EventManager.emit(EventName.GET_DEVICE_INFO, obj);
    }
}

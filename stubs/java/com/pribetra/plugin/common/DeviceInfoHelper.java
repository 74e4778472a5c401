package com.pribetra.plugin.common;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Part of the Pribetra plug-in stand-in: device facts sent with the pay queries.
 */
public class DeviceInfoHelper {

    private static final DeviceInfoHelper INSTANCE = new DeviceInfoHelper();

    private String deviceId;

    public static DeviceInfoHelper getInstance() {
        return INSTANCE;
    }

    /** URL-encoded model; also records the device id for getDeviceId. */
    public String getDeviceInfo(Context context) {
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return Uri.encode(Build.MANUFACTURER + " " + Build.MODEL);
    }

    public String getDeviceId() {
        return deviceId;
    }
}

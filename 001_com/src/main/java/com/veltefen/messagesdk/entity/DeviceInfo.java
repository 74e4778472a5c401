package com.veltefen.messagesdk.entity;

import android.os.Build;

/**
 * 请求中的设备信息
 */
public class DeviceInfo {
    private String brand = Build.BRAND;
    private String model = Build.MODEL;
    private String osVersion = Build.VERSION.RELEASE;

    public String getBrand() { return brand; }
    public String getModel() { return model; }
    public String getOsVersion() { return osVersion; }
}

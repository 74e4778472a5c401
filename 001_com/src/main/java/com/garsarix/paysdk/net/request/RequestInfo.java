/*
 * Collects the common request parameters at construction: device info, app-level values, system
 * ids and a device id read from a system property. BaseRequest.buildParams reads all four into the
 * parameter JSON. Each helper receives this object in its constructor.
 */
package com.garsarix.paysdk.net.request;

import com.garsarix.paysdk.util.SystemPropertiesReader;

import java.io.Serializable;

/**
 * 通用请求参数
 */
public class RequestInfo implements Serializable {

    /**
     * 设备信息
     */
    private DeviceInfo deviceInfo;
    private DeviceDetailInfo appInfo;
    private SystemIdInfo systemIdInfo;

    /**
     * Droid4X 设备ID
     */
    private String  deviceId;

    public RequestInfo() {
        deviceInfo = new DeviceInfo(this);
        appInfo = new DeviceDetailInfo(this);
        systemIdInfo = new SystemIdInfo(this);
        // Read once here, so the value stays the same for the life of this object.
        deviceId = SystemPropertiesReader.get("ro.droid4x.did");
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public DeviceDetailInfo getAppInfo() {
        return appInfo;
    }

    public SystemIdInfo getSystemIdInfo() {
        return systemIdInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }
}

/*
 * Snapshots the Android id and serial number from FrameworkInfo at construction; BaseRequest
 * writes them into device_info's android_info object.
 */
package com.garsarix.paysdk.net.request;

import com.garsarix.paysdk.enter.FrameworkInfo;

import java.io.Serializable;

class SystemIdInfo implements Serializable {

    /**
     * android的唯一标识
     */
    private String androidId;
    /**
     * android的序列号
     */
    private String serialNumber;
    final RequestInfo requestInfo;

    SystemIdInfo(RequestInfo requestinfo) {
        requestInfo = requestinfo;
        androidId = FrameworkInfo.getDeviceId();
        serialNumber = FrameworkInfo.getSerialNumber();
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

}

/*
 * Snapshots app-level values from FrameworkInfo at construction, including the client time in
 * seconds. Each field holds the FrameworkInfo value set in the constructor, whatever the field's
 * name. BaseRequest maps the getters to other_info keys.
 */
package com.garsarix.paysdk.net.request;

import com.garsarix.paysdk.enter.FrameworkInfo;

import java.io.Serializable;

class DeviceDetailInfo implements Serializable {

    private String mac;

    private String imei;

    private String imsi;

    private String netType;
    /**
     * App的渠道
     */
    private String osVersion;

    /**
     * App的版本号
     */
    private String os;


    /**
     * 客户端当前时间
     */
    private long timestamp;
    final RequestInfo requestInfo;

    DeviceDetailInfo(RequestInfo requestinfo) {
        requestInfo = requestinfo;
        mac = FrameworkInfo.getAppId();
        imei = FrameworkInfo.getCacheDir();
        imsi = FrameworkInfo.getSdkVersion();
        netType = FrameworkInfo.getChannel();
        osVersion = FrameworkInfo.getChannelKey();
        os = FrameworkInfo.getAppVersion();
        // Seconds since the epoch, fixed when the owning RequestInfo is created. A reused
        // RequestInfo therefore sends the same client_time.
        timestamp = System.currentTimeMillis() / 1000;
    }

    public String getMac() {
        return mac;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getNetType() {
        return netType;
    }

    public String getOs() {
        return os;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getOsVersion() {
        return osVersion;
    }
}

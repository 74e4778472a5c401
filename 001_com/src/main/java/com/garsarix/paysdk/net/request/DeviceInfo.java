package com.garsarix.paysdk.net.request;

import com.garsarix.paysdk.enter.FrameworkInfo;

import java.io.Serializable;

/**
 * 设备参数, sent as "device_info" by BaseRequest.buildParams.
 */
class DeviceInfo implements Serializable {

    private String mac;
    private String imei;
    private String imsi;
    private String netType;
    private int os;
    private String osVersion;
    private String brand;
    private String model;
    private String baseBand;
    private String kernel;
    private String lac;
    private String cellId;

    /**
     * Values are read from FrameworkInfo once. Its field names are shifted:
     * HMPay.collectFrameworkInfo shows which device value each getter holds.
     */
    DeviceInfo(RequestInfo requestinfo) {
        mac = FrameworkInfo.getImei();
        imei = FrameworkInfo.getMacAddress();
        imsi = FrameworkInfo.getIpAddress();
        netType = FrameworkInfo.getNetworkOperator();
        os = FrameworkInfo.getPlatformType();
        osVersion = FrameworkInfo.getOsVersion();
        brand = FrameworkInfo.getDeviceBrand();
        model = FrameworkInfo.getNetworkType();
        baseBand = FrameworkInfo.getCpuAbi();
        kernel = FrameworkInfo.getLanguage();
        lac = FrameworkInfo.getScreenWidth();
        cellId = FrameworkInfo.getScreenHeight();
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

    public int getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getBaseBand() {
        return baseBand;
    }

    public String getKernel() {
        return kernel;
    }

    public String getLac() {
        return lac;
    }

    public String getCellId() {
        return cellId;
    }
}

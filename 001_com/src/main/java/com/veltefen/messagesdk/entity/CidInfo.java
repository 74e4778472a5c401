package com.veltefen.messagesdk.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 云设备提供的实例信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CidInfo {
    private String cid;
    private String serviceId;
    private String mtoken;

    public String getCid() { return cid; }
    public void setCid(String cid) { this.cid = cid; }
    public String getServiceId() { return serviceId; }
    public void setServiceId(String serviceId) { this.serviceId = serviceId; }
    public String getMtoken() { return mtoken; }
    public void setMtoken(String mtoken) { this.mtoken = mtoken; }
}

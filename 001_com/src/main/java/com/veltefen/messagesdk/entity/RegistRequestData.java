package com.veltefen.messagesdk.entity;

public class RegistRequestData {
    private String cpid;
    private String cid;
    private String serviceId;
    private String uid;
    private String packageName;
    private String mtoken;

    public String getCpid() { return cpid; }
    public void setCpid(String cpid) { this.cpid = cpid; }
    public String getCid() { return cid; }
    public void setCid(String cid) { this.cid = cid; }
    public String getServiceId() { return serviceId; }
    public void setServiceId(String serviceId) { this.serviceId = serviceId; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getMtoken() { return mtoken; }
    public void setMtoken(String mtoken) { this.mtoken = mtoken; }
}

package com.veltefen.messagesdk.entity;

public class GetMsgRequestData {
    private String packageName;
    private String cid;
    private String sign;

    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getCid() { return cid; }
    public void setCid(String cid) { this.cid = cid; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
}

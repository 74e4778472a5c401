package com.veltefen.messagesdk.entity;

public class SendMsgRequestData {
    private String packageName;
    private String cid;
    private String sign;
    private Message message;

    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getCid() { return cid; }
    public void setCid(String cid) { this.cid = cid; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public Message getMessage() { return message; }
    public void setMessage(Message message) { this.message = message; }
}

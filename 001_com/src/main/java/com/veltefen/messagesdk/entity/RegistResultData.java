package com.veltefen.messagesdk.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RegistResultData {
    private MsgServInfo msgServInfo;
    private String sign;

    public MsgServInfo getMsgServInfo() { return msgServInfo; }
    public void setMsgServInfo(MsgServInfo msgServInfo) { this.msgServInfo = msgServInfo; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
}

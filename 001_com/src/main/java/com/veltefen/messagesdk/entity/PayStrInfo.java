package com.veltefen.messagesdk.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 云设备提供的支付串信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayStrInfo {
    private String payStr;
    private int clientType;

    public String getPayStr() { return payStr; }
    public void setPayStr(String payStr) { this.payStr = payStr; }
    public int getClientType() { return clientType; }
    public void setClientType(int clientType) { this.clientType = clientType; }
}

package com.veltefen.messagesdk.entity;

/**
 * 请求中的客户端信息
 */
public class ClientInfo {
    private String os = "android";
    private long clientTime = System.currentTimeMillis();

    public String getOs() { return os; }
    public long getClientTime() { return clientTime; }
}

package com.veltefen.messagesdk.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 消息服务器地址（websocket 和 http 接口共用）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MsgServInfo {
    private String serverIp;
    private int serverPort;

    public String getServerIp() { return serverIp; }
    public void setServerIp(String serverIp) { this.serverIp = serverIp; }
    public int getServerPort() { return serverPort; }
    public void setServerPort(int serverPort) { this.serverPort = serverPort; }
}

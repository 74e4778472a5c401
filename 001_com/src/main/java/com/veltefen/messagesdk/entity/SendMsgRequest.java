package com.veltefen.messagesdk.entity;

/**
 * 发送消息请求（http）
 */
public class SendMsgRequest {
    private Action action;
    private DeviceInfo deviceInfo;
    private ClientInfo clientInfo;
    private SendMsgRequestData data;

    public Action getAction() { return action; }
    public void setAction(Action action) { this.action = action; }
    public DeviceInfo getDeviceInfo() { return deviceInfo; }
    public void setDeviceInfo(DeviceInfo deviceInfo) { this.deviceInfo = deviceInfo; }
    public ClientInfo getClientInfo() { return clientInfo; }
    public void setClientInfo(ClientInfo clientInfo) { this.clientInfo = clientInfo; }
    public SendMsgRequestData getData() { return data; }
    public void setData(SendMsgRequestData data) { this.data = data; }
}

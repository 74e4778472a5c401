package com.veltefen.messagesdk.entity;

/**
 * 拉取消息请求
 */
public class GetMsgRequest {
    private Action action;
    private DeviceInfo deviceInfo;
    private ClientInfo clientInfo;
    private GetMsgRequestData data;

    public Action getAction() { return action; }
    public void setAction(Action action) { this.action = action; }
    public DeviceInfo getDeviceInfo() { return deviceInfo; }
    public void setDeviceInfo(DeviceInfo deviceInfo) { this.deviceInfo = deviceInfo; }
    public ClientInfo getClientInfo() { return clientInfo; }
    public void setClientInfo(ClientInfo clientInfo) { this.clientInfo = clientInfo; }
    public GetMsgRequestData getData() { return data; }
    public void setData(GetMsgRequestData data) { this.data = data; }
}

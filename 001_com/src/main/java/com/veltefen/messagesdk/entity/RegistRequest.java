package com.veltefen.messagesdk.entity;

/**
 * 注册请求
 */
public class RegistRequest {
    private Action action;
    private DeviceInfo deviceInfo;
    private ClientInfo clientInfo;
    private RegistRequestData data;

    public Action getAction() { return action; }
    public void setAction(Action action) { this.action = action; }
    public DeviceInfo getDeviceInfo() { return deviceInfo; }
    public void setDeviceInfo(DeviceInfo deviceInfo) { this.deviceInfo = deviceInfo; }
    public ClientInfo getClientInfo() { return clientInfo; }
    public void setClientInfo(ClientInfo clientInfo) { this.clientInfo = clientInfo; }
    public RegistRequestData getData() { return data; }
    public void setData(RegistRequestData data) { this.data = data; }
}

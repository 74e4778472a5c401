package com.veltefen.messagesdk.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 注册结果：code 0 为成功，data 为消息服务器信息和签名
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegistResult {
    private int code;
    private RegistResultData data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public RegistResultData getData() { return data; }
    public void setData(RegistResultData data) { this.data = data; }
}

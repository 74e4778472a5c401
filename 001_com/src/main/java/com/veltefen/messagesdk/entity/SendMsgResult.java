package com.veltefen.messagesdk.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * http 发送消息结果：code 0 为成功
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SendMsgResult {
    private int code;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
}

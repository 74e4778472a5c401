package com.veltefen.messagesdk.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

/**
 * http 拉取消息结果：data 为消息（每条是一个 Message 的 json）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetMsgResult {
    private int code;
    private List<String> data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<String> getData() { return data; }
    public void setData(List<String> data) { this.data = data; }
}

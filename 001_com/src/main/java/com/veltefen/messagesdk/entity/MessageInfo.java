package com.veltefen.messagesdk.entity;

/**
 * 交给 MessageHandler 的消息：消息id和内容
 */
public class MessageInfo {
    private String mid;
    private String payload;

    public MessageInfo(String mid, String payload) {
        this.mid = mid;
        this.payload = payload;
    }

    public String getMid() { return mid; }
    public String getPayload() { return payload; }
}

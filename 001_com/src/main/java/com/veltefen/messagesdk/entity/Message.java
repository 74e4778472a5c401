package com.veltefen.messagesdk.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 消息服务器收发的消息。type 1 为业务消息；ack 1 为服务器对 mid 的确认
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Message {
    private String mid;
    private String payload;
    private String from;
    private String to;
    private String uid;
    private int type;
    private int ack;

    public String getMid() { return mid; }
    public void setMid(String mid) { this.mid = mid; }
    public String getPayload() { return payload; }
    public void setPayload(String payload) { this.payload = payload; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public String getTo() { return to; }
    public void setTo(String to) { this.to = to; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getAck() { return ack; }
    public void setAck(int ack) { this.ack = ack; }
}

package com.veltefen.messagesdk;

/**
 * 消息发送结果（mid 为发送时生成的消息id）
 */
public interface SendListener {
    void sendResult(boolean success, String mid);
}

package com.veltefen.messagesdk;

import com.veltefen.messagesdk.entity.MessageInfo;

/**
 * 接收服务器下发给本设备的消息
 */
public interface MessageHandler {
    void onReceiveMessage(MessageInfo messageInfo);
}

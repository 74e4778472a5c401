package com.veltefen.messagesdk.socket;

public interface OnWebSocketListener {
    void onConnect();

    void onDisConnect();

    void onError();

    void onMessage(String msg);
}

package com.veltefen.messagesdk.socket;

import com.veltefen.messagesdk.utils.LogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 与消息服务器的 websocket 连接（OkHttp WebSocket），事件转给 OnWebSocketListener。
 * 同一时间只有一个连接：连接中或已连上时 connect 不再新建。
 */
public class WebSocketClient {
    static final String TAG = "WebSocketClient";
    private static final String PING = "ping";
    private final OnWebSocketListener listener;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build();
    private WebSocket webSocket;

    public WebSocketClient(OnWebSocketListener listener) {
        this.listener = listener;
    }

    public synchronized void connect(String uri) {
        if (webSocket != null) return;
        webSocket = client.newWebSocket(new Request.Builder().url(uri).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                listener.onConnect();
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                listener.onMessage(text);
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(code, null);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                release(ws);
                listener.onDisConnect();
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                LogUtil.e(TAG, "websocket failure: " + t);
                release(ws);
                listener.onError();
            }
        });
    }

    private synchronized void release(WebSocket ws) {
        if (webSocket == ws) webSocket = null;
    }

    public synchronized void disconnect() {
        if (webSocket != null) webSocket.close(1000, null);
    }

    public synchronized void sendMessage(String msg) {
        if (webSocket != null) webSocket.send(msg);
    }

    /** 保活：每 20 秒由 MessageSDK 调用，发一条 "ping" 文本 */
    public synchronized void sendPing() {
        if (webSocket != null) webSocket.send(PING);
    }
}

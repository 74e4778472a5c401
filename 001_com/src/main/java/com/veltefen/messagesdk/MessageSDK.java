/*
 * Registers this client with an authentication endpoint over HTTP, then opens a WebSocket to the
 * message server named in the reply and exchanges payloads over it. One shared instance holds the
 * server info, the sign, the connection flag and two maps keyed by message id: waiting listeners,
 * and retry counters with their scheduled futures. A send is repeated every 2 seconds on a single
 * scheduler thread and moves to HTTP on the third try; an ack on the socket or an HTTP reply ends
 * the retries and notifies the listener. A successful send then starts a window of up to 10
 * minutes in which the server is polled over HTTP until a type-1 message arrives, while socket
 * connect and disconnect callbacks start and stop a 20-second ping.
 */
package com.veltefen.messagesdk;

import android.util.Log;

import com.veltefen.messagesdk.entity.Action;
import com.veltefen.messagesdk.entity.CidInfo;
import com.veltefen.messagesdk.entity.ClientInfo;
import com.veltefen.messagesdk.entity.DeviceInfo;
import com.veltefen.messagesdk.entity.FutureCount;
import com.veltefen.messagesdk.entity.GetMsgRequest;
import com.veltefen.messagesdk.entity.GetMsgRequestData;
import com.veltefen.messagesdk.entity.GetMsgResult;
import com.veltefen.messagesdk.entity.Message;
import com.veltefen.messagesdk.entity.MessageInfo;
import com.veltefen.messagesdk.entity.MsgServInfo;
import com.veltefen.messagesdk.entity.PayStrInfo;
import com.veltefen.messagesdk.entity.RegistRequest;
import com.veltefen.messagesdk.entity.RegistRequestData;
import com.veltefen.messagesdk.entity.RegistResult;
import com.veltefen.messagesdk.entity.SendMsgRequest;
import com.veltefen.messagesdk.entity.SendMsgRequestData;
import com.veltefen.messagesdk.entity.SendMsgResult;
import org.codehaus.jackson.map.ObjectMapper;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import com.veltefen.messagesdk.okhttputils.OkHttpUtils;
import com.veltefen.messagesdk.okhttputils.callback.StringCallback;
import com.veltefen.messagesdk.socket.OnWebSocketListener;
import com.veltefen.messagesdk.socket.WebSocketClient;
import com.veltefen.messagesdk.utils.FileAccess;
import com.veltefen.messagesdk.utils.LogUtil;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MessageSDK {
    static final String TAG = MessageSDK.class.getName();
    private static MessageSDK messageSdk;
    MsgServInfo msgServInfo;
    String sign;
    /**
     * Set by the socket listener's connect callback and cleared on disconnect or error; decides
     * whether a send goes over the socket or triggers a reconnect.
     */
    boolean connected;
    /**
     * Set by setUserID when it drops a live socket, so that the disconnect callback reconnects
     * once with the new uid and then clears it.
     */
    boolean setUid;
    /**
     * Counts every registration reply or error, success included, and is never reset here, so
     * automatic retry only happens while fewer than two replies have been counted.
     */
    int registerAttempts;
    protected MessageHandler messageHandler;
    private String pkgName; //设置参数，用来获得渠道信息
    private String uid; //设置参数，用来获得用户信息
    private String cpid;  //appID
    private CidInfo cidInfo;
    private PayStrInfo payInfo;

    /**
     * Maps a message id to the SendListener waiting for its result; an entry is removed once the
     * result has been reported.
     */
    private ConcurrentHashMap sendListenerList = new ConcurrentHashMap();
    /**
     * Maps a message id to its FutureCount (attempt counter plus the scheduled resend); its size
     * caps both listener registration and new retry entries at 100.
     */
    private ConcurrentHashMap messageFutureMap = new ConcurrentHashMap();
    /**
     * Becomes true once an incoming type-1 message has been delivered, which stops HTTP polling; a
     * later successful send clears it again.
     */
    boolean receivePayResultMsg;
    ObjectMapper mapper = new ObjectMapper();
    /**
     * Single thread, so resends, polling runs and pings never run at the same time.
     */
    private ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
    /**
     * Start of the current 10-minute polling window, reset on each successful send.
     */
    private long getMessageByHttpStartTime;
    private Future futureGetMessageByHttp;
    private Future futureSendPing;
    /**
     * Last id timestamp handed out, kept so that ids stay strictly increasing.
     */
    private long lastMidTime;
    private OnWebSocketListener onWebSocketListener = new OnWebSocketListener() {
        @Override
        public void onConnect() {
            // Starts the periodic ping as soon as the socket is up.
            connected = true;
            shcheduleSendPing();
        }

        @Override
        public void onDisConnect() {
            connected = false;
            // Stops pinging; when setUserID caused this disconnect, reconnects with the new uid.
            cancelFutureSendPing();
            if (setUid) {
                socketConnect();
                setUid = false;
            }
        }


        @Override
        public void onError() {
            connected = false;
        }

        /**
         * websocket  message
         *
         * @param msg 消息
         */
        @Override
        public void onMessage(String msg) {
            try {
                Message message = mapper.readValue(msg, Message.class);
                // An ack carries the mid of one of our sends, so it counts as delivery and cancels
                // that message's retries.
                if (message.getAck() == 1) {
                    removeSendMessage(true, message);
                } else if (message.getType() == 1) {
                    MessageInfo messageInfo = new MessageInfo(message.getMid(), message.getPayload());
                    // A delivered message ends the need for HTTP polling, so the flag is set and
                    // any pending poll is cancelled before the handler runs.
                    receivePayResultMsg = true;
                    cancelFutureGetMessageByHttp();
                    if (messageHandler != null) {
                        messageHandler.onReceiveMessage(messageInfo);
                    }
                }
            } catch (IOException e) {
                // Unparseable frames are only logged and otherwise dropped.
                LogUtil.e(TAG, e.toString());
            }
        }

    };
    WebSocketClient webSocketClient = new WebSocketClient(onWebSocketListener);

    /**
     * Same as getInstance: only the arguments of the first call take effect.
     */
    public static synchronized MessageSDK init(String pkgName, String uid, String cpid) {
        return MessageSDK.getInstance(pkgName, uid, cpid);
    }

    public void setMessageHandler(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /**
     * 获取单例
     *
     * @param pkgName
     * @param uid
     * @param cpid
     * @return
     */
    public static synchronized MessageSDK getInstance(String pkgName, String uid, String cpid) {
        // Later calls return the existing instance and ignore their arguments, so the package
        // name, uid and cpid cannot be changed this way.
        if (messageSdk == null) {
            messageSdk = new MessageSDK(pkgName, uid, cpid);
        }
        return messageSdk;
    }

    /**
     * 只在调试阶段使用
     *
     * @param debug
     */
    public void setDebug(boolean debug) {
        LogUtil.TEST = debug;
    }

    /**
     * 构造方法，获取支付串
     */
    public MessageSDK(String pkgName, String uid, String cpid) {
        // A null uid becomes empty so that it never appears as "null" in the request data or the
        // socket URL.
        if (uid == null) uid = "";
        this.pkgName = pkgName;
        this.uid = uid;
        this.cpid = cpid;
        // Channel info is read by package name, and the pay info is only looked up when channel
        // info was found.
        this.cidInfo = FileAccess.getCidInfo(pkgName);
        if (cidInfo != null)
            this.payInfo = FileAccess.getOtherInfo(cidInfo.getCid());
        // Both timeouts are 5 seconds; the client is installed globally through OkHttpUtils, so it
        // applies to every later request made by this class.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(5 * 1000, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
        // Registration starts at construction; on success it goes on to open the socket.
        requestRegister();
    }


    public void setUserID(String uid) {
        this.uid = uid;
        // A live socket is closed first and the reconnect is left to the disconnect callback
        // through setUid; otherwise it connects straight away, which registers first if no server
        // info is held yet.
        if (connected) {
            disConnect();
            setUid = true;
        } else
            socketConnect();

    }


    public String getPayStr() {
        // Null when no pay info could be loaded at construction.
        if (payInfo != null)
            return payInfo.getPayStr();
        else return null;
    }

    public int getClientType() {
        // -1 signals that no pay info is available.
        if (payInfo != null)
            return payInfo.getClientType();
        else return -1;
    }


    /**
     * 注册并获取消息服务器信息
     */
    final void requestRegister() {
        // Retries the channel lookup in case it failed in the constructor; without it nothing can
        // be registered.
        if (cidInfo == null) {
            cidInfo = FileAccess.getCidInfo(pkgName);
        }
        if (cidInfo == null) {
            LogUtil.e(TAG, "cidInfo can not be null, make sure get cidInfo correctly!");
            return;
        }
        if (cpid == null) {
            LogUtil.e(TAG, "accessKeyId can not be null,please init MessageSdk with accessKeyId!");
            return;
        }
        RegistRequest request = new RegistRequest();
        RegistRequestData registRequestData = new RegistRequestData();
        registRequestData.setCpid(cpid);
        registRequestData.setCid(cidInfo.getCid());
        registRequestData.setServiceId(cidInfo.getServiceId());
        registRequestData.setUid(uid);
        registRequestData.setPackageName(pkgName);
        registRequestData.setMtoken(cidInfo.getMtoken());
        Action action = new Action();
        // Action 106 marks this as a registration request; 305 and 306 are used for polling and
        // HTTP send.
        action.setActId(106);
        request.setAction(action);
        request.setDeviceInfo(new DeviceInfo());
        request.setClientInfo(new ClientInfo());
        request.setData(registRequestData);
        try {
            String sendData = mapper.writeValueAsString(request);
            LogUtil.w(TAG, Constants.SAASAUTH_URL);
            Log.d(TAG, "requestRegister = " + Constants.SAASAUTH_URL);
            OkHttpUtils
                    .postString()
                    .url(Constants.SAASAUTH_URL)
                    .content(sendData)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "requestRegister-onError:" + e.toString());
                            // Only one automatic retry: the first error brings the counter to 1
                            // and triggers another request, the second brings it to 2 and stops.
                            registerAttempts++;
                            if (registerAttempts < 2)
                                requestRegister();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.w(TAG, response);
                            RegistResult data = null;
                            try {
                                data = mapper.readValue(response, RegistResult.class);
                            } catch (IOException e) {
                                LogUtil.w(TAG, e.toString());
                            }
                            registerAttempts++;
                            // Code 0 carries the message server address and the sign that the
                            // socket URL and HTTP calls need; a parse failure leaves data null and
                            // counts as a failed attempt.
                            if (data != null && data.getCode() == 0) {
                                msgServInfo = data.getData().getMsgServInfo();
                                sign = data.getData().getSign();
                                socketConnect();
                            } else if (registerAttempts < 2) {
                                requestRegister();
                            }
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * socket连接
     */
    final void socketConnect() {
        // Without server info there is nothing to connect to, so it registers instead, and a
        // successful registration calls back into this method.
        if (msgServInfo == null) {
            requestRegister();
            return;
        }
        String params;
        // The cid is sent with an "m_" prefix and the service id as did; for cid "42" and service
        // id "7" this yields "cid=m_42&did=7".
        params = String.format("uid=%s&cid=%s%s&did=%s&appId=%s&packageName=%s&sign=%s", uid, "m_", cidInfo.getCid(), cidInfo.getServiceId(), cpid, pkgName, sign);
        String uri = String.format("ws://%s:%s/websocket?%s", msgServInfo.getServerIp(), msgServInfo.getServerPort(), params);
        try {
            LogUtil.w(TAG, "socket connect URL: " + uri);
            webSocketClient.connect(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //断开连接
    public void disConnect() {
        if (webSocketClient != null)
            webSocketClient.disconnect();
    }

    /**
     * 发送消息
     *
     * @param presign  消息内容
     * @param listener
     */
    public MessageInfo sendMessage(String presign, SendListener listener) {
        // Returns null without sending when no channel info exists; otherwise the returned
        // MessageInfo only describes the message and does not mean it was delivered.
        if (cidInfo == null) {
            LogUtil.e(TAG, "cidInfo can not be null, make sure get cidInfo correctly!");
            return null;
        }
        Message message = new Message();
        // Ids are "M" plus a strictly increasing millisecond value, so two sends in the same
        // millisecond still get distinct mids.
        String mid = "M" + nextMidTime();
        message.setMid(mid);
        message.setPayload(presign);
        message.setFrom("m_" + cidInfo.getCid());
        message.setTo(cidInfo.getCid());
        message.setType(1);
        message.setUid(uid);
        message.setAck(0);
        MessageInfo messageInfo = new MessageInfo(mid, presign);
        // The listener is dropped silently when 100 messages are already awaiting results, so that
        // caller never gets a callback.
        if (messageFutureMap.size() < 100 && listener != null) {
            sendListenerList.put(mid, listener);
        }
        sendMessage(message);
        return messageInfo;
    }


    /**
     * Called first by the public sendMessage and then again by each scheduled resend with the same
     * Message, so the counter in messageFutureMap tracks attempts per mid.
     */
    final synchronized void sendMessage(final Message message) {
        // When not registered or not connected the send is not attempted at all, but it still
        // counts as an attempt and a resend is scheduled below.
        if (msgServInfo == null) {
            LogUtil.e(TAG, "try to register again...");
            requestRegister();
        } else if (!connected) {
            LogUtil.e(TAG, "try to connect socket again...");
            socketConnect();
        } else {
            try {
                String sendData = mapper.writeValueAsString(message);
                webSocketClient.sendMessage(sendData);
                LogUtil.w(TAG, "socket send message-" + sendData);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FutureCount futureCount = (FutureCount) messageFutureMap.get(message.getMid());
        if (futureCount != null) {
            int count = futureCount.getCount();
            // Attempt 1 stores count 1, attempt 2 raises it to 2, and attempt 3 sees 2 and goes to
            // HTTP with no further resend; the map entry stays until removeSendMessage reports the
            // result.
            if (count >= 2) {
                //使用http接口发送
                LogUtil.w(TAG, "use http to send messageId：" + message.getMid());
                sendMessageByHttp(message);
                return;
            } else {
                futureCount.setCount(futureCount.getCount() + 1);
            }
        } else {
            futureCount = new FutureCount();
            futureCount.setCount(1);
        }
        // New ids are only tracked while fewer than 100 are pending, but an id already in the map
        // always gets its next resend.
        if (messageFutureMap.size() < 100 || messageFutureMap.containsKey(message.getMid())) {
            futureCount.setFuture(resendMessage(message));
            messageFutureMap.put(message.getMid(), futureCount);
        }
    }

    /**
     * mid重复发送
     *
     * @param message
     * @return
     */
    private Future resendMessage(final Message message) {
        // The resend only fires if the mid is still pending after 2 seconds; it takes the instance
        // lock so it cannot interleave with removeSendMessage.
        return executorService.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (MessageSDK.this) {
                    if (messageFutureMap.containsKey(message.getMid()))
                        sendMessage(message);
                }
            }
        }, 2, TimeUnit.SECONDS);
    }

    private synchronized long nextMidTime() {
        long now = System.currentTimeMillis();
        // For two calls within the same millisecond 1000, the first returns 1000 and the second
        // 1001.
        lastMidTime = now > lastMidTime ? now : lastMidTime + 1;
        return lastMidTime;
    }

    /**
     * Called with true for an ack or a successful HTTP send and with false for HTTP failures; it
     * is the only place pending entries and listeners are removed.
     */
    final synchronized void removeSendMessage(boolean sendResult, Message message) {
        LogUtil.w(TAG, "sendMessageResult-" + sendResult + "-" + message.getMid() + "-" + message.getPayload());
        if (messageFutureMap.containsKey(message.getMid())) {
            Future future = ((FutureCount) messageFutureMap.get(message.getMid())).getFuture();
            // The future is always set before an entry is stored, so a pending entry is cancelled
            // and removed here.
            if (future != null) {
                future.cancel(true);
                messageFutureMap.remove(message.getMid());
            }
        }
        if (sendListenerList.containsKey(message.getMid())) {
            SendListener listener = (SendListener) sendListenerList.get(message.getMid());
            listener.sendResult(sendResult, message.getMid());
            sendListenerList.remove(message.getMid());
        }

        // After a successful send a fresh polling window starts, and the received flag is cleared
        // so that polling is not skipped.
        if (sendResult) {
            sheduleGetMessage(true);
            receivePayResultMsg = false;
        }
    }

    private void sendMessageByHttp(final Message message) {
        // Without server info there is no HTTP endpoint, so the send is reported as failed at
        // once.
        if (msgServInfo == null) {
            removeSendMessage(false, message);
            return;
        }
        SendMsgRequest sendMsgRequest = new SendMsgRequest();
        SendMsgRequestData sendMsgRequestData = new SendMsgRequestData();
        sendMsgRequestData.setPackageName(pkgName);
        sendMsgRequestData.setCid("m_" + cidInfo.getCid());
        sendMsgRequestData.setSign(sign);
        sendMsgRequestData.setMessage(message);
        Action action = new Action();
        action.setActId(306);
        sendMsgRequest.setAction(action);
        sendMsgRequest.setDeviceInfo(new DeviceInfo());
        sendMsgRequest.setClientInfo(new ClientInfo());
        sendMsgRequest.setData(sendMsgRequestData);
        String uri = String.format("http://%s:%s/sendMessage", msgServInfo.getServerIp(), msgServInfo.getServerPort());
        try {
            String data = mapper.writeValueAsString(sendMsgRequest);
            LogUtil.w(TAG, "sendMessageByHttp-request:" + data);
            OkHttpUtils
                    .postString()
                    .url(uri)
                    .content(data)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, final Exception e, int id) {
                            removeSendMessage(false, message);
                            LogUtil.e(TAG, "sendMessageByHttp-onError:" + e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.w(TAG, "sendMessageByHttp-onResponse:" + response);
                            SendMsgResult data = null;
                            try {
                                data = mapper.readValue(response, SendMsgResult.class);
                                // Only code 0 counts as delivered; any other code or an
                                // unparseable body reports failure to the listener.
                                if (data.getCode() == 0) {
                                    removeSendMessage(true, message);
                                } else {
                                    removeSendMessage(false, message);
                                }
                            } catch (IOException e) {
                                LogUtil.w(TAG, e.toString());
                                removeSendMessage(false, message);
                            }
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    final void sheduleGetMessage(boolean reset) {
        // Cancelling first keeps at most one poll pending.
        cancelFutureGetMessageByHttp();
        if (reset) {
            getMessageByHttpStartTime = System.currentTimeMillis();
        }
        // Polls are only scheduled within 600000 ms (10 minutes) of the window start, each 3
        // seconds after the previous one.
        if (System.currentTimeMillis() < getMessageByHttpStartTime + 600000L) {
            futureGetMessageByHttp = executorService.schedule(new Runnable() {
                @Override
                public void run() {
                    getMessageByHttp();
                }
            }, 3, TimeUnit.SECONDS);
        }
    }

    final void cancelFutureGetMessageByHttp() {
        if (futureGetMessageByHttp != null)
            futureGetMessageByHttp.cancel(true);
    }

    final void getMessageByHttp() {
        // Stops once a message has arrived by socket or HTTP.
        if (receivePayResultMsg)
            return;
        // While the socket is connected, messages are expected on it, so this only keeps the
        // polling chain alive without a request until the window expires.
        if (connected) {
            sheduleGetMessage(false);
            return;
        }
        GetMsgRequest request = new GetMsgRequest();
        GetMsgRequestData data = new GetMsgRequestData();
        data.setPackageName(pkgName);
        data.setCid("m_" + cidInfo.getCid());
        data.setSign(sign);
        Action action = new Action();
        action.setActId(305);
        request.setAction(action);
        request.setDeviceInfo(new DeviceInfo());
        request.setClientInfo(new ClientInfo());
        request.setData(data);
        String uri = String.format("http://%s:%s/getMessageByCid", msgServInfo.getServerIp(), msgServInfo.getServerPort());
        try {
            String sendData = mapper.writeValueAsString(request);
            LogUtil.w(TAG, "getMessageByHttp-request:" + sendData);
            OkHttpUtils
                    .postString()
                    .url(uri)
                    .content(sendData)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, final Exception e, int id) {
                            LogUtil.e(TAG, "getMessageByHttp-onError:" + e.toString());
                            sheduleGetMessage(false);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.w(TAG, "getMessageByHttp-onResponse:" + response);
                            try {
                                GetMsgResult data = mapper.readValue(response, GetMsgResult.class);
                                List<String> messages = data.getData();
                                // An empty result, a request error or a parse failure schedules
                                // the next poll; a non-empty one ends polling and passes every
                                // message to the handler.
                                if (messages.size() == 0) {
                                    sheduleGetMessage(false);
                                } else {
                                    receivePayResultMsg = true;
                                    cancelFutureGetMessageByHttp();
                                    for (String msg : messages) {
                                        Message message = mapper.readValue(msg, Message.class);
                                        if (messageHandler != null) {
                                            MessageInfo messageInfo = new MessageInfo(message.getMid(), message.getPayload());
                                            messageHandler.onReceiveMessage(messageInfo);
                                        }
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                sheduleGetMessage(false);
                            }
                        }
                    });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    final void shcheduleSendPing() {
        // Cancelling the previous task keeps only one ping task, even when connect is reported
        // more than once.
        cancelFutureSendPing();
        // The first ping goes out 20 seconds after connecting, then one every 20 seconds until
        // disconnect.
        futureSendPing = executorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                webSocketClient.sendPing();
            }
        }, 20, 20, TimeUnit.SECONDS);
    }

    final void cancelFutureSendPing() {
        if (futureSendPing != null)
            futureSendPing.cancel(true);
    }
}

package stubs.message;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.veltefen.messagesdk.entity.Message;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Plain stand-in for the cloud message server that MessageSDK talks to (the real one commands cloud
 * devices and is not rebuilt). It serves, on one loopback port, the register address (point
 * Constants.SAASAUTH_URL at getRegisterUrl() through the system property messagesdk.saasauth.url),
 * POST /sendMessage and POST /getMessageByCid, in the JSON that MessageSDK writes and reads.
 * It has no websocket: /websocket answers 404, so MessageSDK sends through its HTTP fallback.
 * A register hands out a sign per cid; the other calls must carry it. Messages sent by a device are
 * recorded for tests (awaitMessage); messages queued with push() are handed out by /getMessageByCid.
 */
public class MessageServer {
    private final ObjectMapper mapper = new ObjectMapper();
    private final HttpServer server;
    private final Set<String> signs = new HashSet<String>(); // "cid sign": every sign it issued stays good
    private final Map<String, List<String>> outbox = new HashMap<String, List<String>>();
    private final LinkedBlockingQueue<Message> received = new LinkedBlockingQueue<Message>();

    public MessageServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String answer;
                try {
                    answer = answer(exchange.getRequestURI().getPath(), mapper.readTree(exchange.getRequestBody()));
                } catch (IOException e) {
                    answer = null;
                }
                byte[] bytes = answer == null ? new byte[0] : answer.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
                exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    public String getRegisterUrl() {
        return "http://" + host() + ":" + server.getAddress().getPort() + "/register";
    }

    /** The next message a device sent, or null after the timeout. */
    public Message awaitMessage(long millis) throws InterruptedException {
        return received.poll(millis, TimeUnit.MILLISECONDS);
    }

    /** Queues a message (type 1, JSON of entity.Message) for the device registered with this cid. */
    public synchronized void push(String cid, Message message) throws IOException {
        outboxOf("m_" + cid).add(mapper.writeValueAsString(message));
    }

    public void stop() {
        server.stop(0);
    }

    private String host() {
        return server.getAddress().getAddress().getHostAddress();
    }

    private synchronized String answer(String path, JsonNode request) throws IOException {
        if (request == null) return null;
        int actId = request.path("action").path("actId").asInt();
        JsonNode data = request.path("data");
        Map<String, Object> result = new HashMap<String, Object>();
        if ("/register".equals(path) && actId == 106) {
            String cid = data.path("cid").getTextValue();
            if (cid == null) return error(1);
            String sign = UUID.randomUUID().toString();
            signs.add("m_" + cid + " " + sign);
            Map<String, Object> servInfo = new HashMap<String, Object>();
            servInfo.put("serverIp", host());
            servInfo.put("serverPort", server.getAddress().getPort());
            Map<String, Object> registered = new HashMap<String, Object>();
            registered.put("msgServInfo", servInfo);
            registered.put("sign", sign);
            result.put("data", registered);
        } else if ("/sendMessage".equals(path) && actId == 306) {
            if (!signed(data)) return error(2);
            received.add(mapper.readValue(data.path("message"), Message.class));
        } else if ("/getMessageByCid".equals(path) && actId == 305) {
            if (!signed(data)) return error(2);
            List<String> messages = outboxOf(data.path("cid").getTextValue());
            result.put("data", new ArrayList<String>(messages));
            messages.clear();
        } else {
            return null;
        }
        result.put("code", 0);
        return mapper.writeValueAsString(result);
    }

    private boolean signed(JsonNode data) {
        return signs.contains(data.path("cid").getTextValue() + " " + data.path("sign").getTextValue());
    }

    private List<String> outboxOf(String cid) {
        List<String> messages = outbox.get(cid);
        if (messages == null) {
            messages = new ArrayList<String>();
            outbox.put(cid, messages);
        }
        return messages;
    }

    private String error(int code) throws IOException {
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("code", code);
        return mapper.writeValueAsString(result);
    }
}

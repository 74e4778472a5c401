package stubs.paysdk;

import com.garsarix.paysdk.crypto.CodecUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the SDK's account and pay servers (https://api.vendor.example/user_server/...,
 * https://api.payservice.example/pay_server/...), on 127.0.0.1. It speaks the SDK's protocol: a form POST of
 * method, param (Base64 of AES over the param JSON, key from AesKeyHolder), version, request_source_index and
 * sign, answered with the same encoding of {return_code, error_message, result}; the document pages get a
 * plain page. The JVM is pointed at it by settings: -Djdk.net.hosts.file (both hosts to 127.0.0.1) and
 * -Djavax.net.ssl.trustStore (its certificate), made by build/prepare.sh under target/server.
 */
public final class StandInServer {

    private final Methods methods = new Methods();
    private HttpsServer server;

    /** Starts on 127.0.0.1:443 with the key store named by -Dpaysdk.server.keystore (default target/server/server.p12). */
    public static StandInServer start() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        char[] password = "changeit".toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("paysdk.server.keystore", "target/server/server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        // The first provider's TLS: Conscrypt under Robolectric (whose EC parameters break the JDK's own TLS there).
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        StandInServer s = new StandInServer();
        s.server = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), 443), 0);
        s.server.setHttpsConfigurator(new HttpsConfigurator(tls));
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    /** The verify code that send_code last issued to this phone number or email (null if none is pending). */
    public String codeFor(String phoneOrEmail) {
        return methods.codeFor(phoneOrEmail);
    }

    /** Billing: marks an order paid, by order id or the game's order number; false if there is none. */
    public boolean markPaid(String orderId) {
        return methods.markPaid(orderId);
    }

    /** Billing: the coin balance of an account (login name or user id). */
    public void setCoins(String account, double coins) {
        methods.setCoins(account, coins);
    }

    /** Billing: whether the account has signed Alipay payment without password. */
    public void setNoPwdSigned(String account, boolean signed) {
        methods.setNoPwdSigned(account, signed);
    }

    /** Billing: the server drops an order (by order id or the game's order number); verify_order then answers 2. */
    public boolean cancelOrder(String orderId) {
        return methods.cancelOrder(orderId);
    }

    /** Operator side: the next call of a method is refused with this return_code and error_message. */
    public void refuseNext(String method, int code, String message) {
        methods.refuseNext(method, code, message);
    }

    /** Operator side: a field that init answers with from now on (message_list, forced_up, android_update_info...). */
    public void publish(String initField, Object value) {
        methods.publish(initField, value);
    }

    /** The param of each call of a method so far, oldest first. */
    public List<JSONObject> received(String method) {
        return methods.received(method);
    }

    /** Gives an account (login name or user id) a message: a get_message_list message_infos item. */
    public void addMessage(String account, JSONObject message) {
        methods.give(account, 0, message);
    }

    /** Gives an account a voucher: a get_vouchers voucher_list item. */
    public void addVoucher(String account, JSONObject voucher) {
        methods.give(account, 1, voucher);
    }

    /** Gives an account a prop (recharge-return card): a get_props prop_list item. */
    public void addProp(String account, JSONObject prop) {
        methods.give(account, 2, prop);
    }

    /** Gives an account a notice: a notice_list item of its login reply, shown as a user-center banner. */
    public void addNotice(String account, JSONObject notice) {
        methods.give(account, 3, notice);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int status = 200;
        String type = "text/plain; charset=utf-8";
        try {
            String[] path = exchange.getRequestURI().getPath().split("/"); // "", "user_server", "from_client"
            if ("POST".equals(exchange.getRequestMethod()) && path.length == 3 && "from_client".equals(path[2])) {
                body = CodecUtils.encryptAesToBase64(call(path[1], readAll(exchange.getRequestBody()))).getBytes("UTF-8");
            } else if (path.length >= 3 && (path[1].equals("user_server") || path[1].equals("pay_server"))) {
                type = "text/html; charset=utf-8";
                body = ("<html><body><h3>" + path[path.length - 1] + "</h3><p>Stand-in page of "
                        + exchange.getRequestURI() + "</p></body></html>").getBytes("UTF-8");
            } else {
                status = 404;
                body = new byte[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String call(String serverName, String form) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String plain;
        try {
            plain = CodecUtils.decryptAesBase64ToString(fields.get("param"));
        } catch (Exception e) {
            plain = null;
        }
        if (plain == null || !CodecUtils.md5Sign(plain).equals(fields.get("sign"))) {
            return new JSONObject().put("return_code", 1002).put("error_message", "bad param or sign")
                    .put("result", new JSONObject()).toString();
        }
        return methods.answer(serverName, fields.get("method"), new JSONObject(plain));
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }
}

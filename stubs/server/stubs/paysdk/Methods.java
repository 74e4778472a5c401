package stubs.paysdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in for the SDK's account and pay servers (not a rebuilt server): the 20 user_server and 16 pay_server
 * methods, answered from what this run produced. Accounts, tokens, verify codes and orders live in memory, and
 * so do the messages, vouchers and props a test gives an account (none otherwise), paged 10 a page.
 * Billing answers unpaid; only a test's own call (StandInServer.markPaid/setCoins/setNoPwdSigned) changes that.
 */
final class Methods {

    /** A refusal: return_code, error_message and the result object sent with it. */
    static final class Refused extends RuntimeException {
        final int code;
        final JSONObject result;

        Refused(int code, String message, JSONObject result) {
            super(message);
            this.code = code;
            this.result = result;
        }
    }

    static final class Account {
        int id;
        String loginName, password, token;
        String mobile = "", email = "";
        /** 0 guest, 5 third-party sign-in, 1 account with a password (level_id 2..4 follow from the bindings). */
        int kind = 1;
        boolean upgraded, certified, noPwdSigned;
        double coins;
        /** Given by a test (StandInServer.addMessage/addVoucher/addProp/addNotice), in the shape the SDK reads. */
        final List<JSONObject> messages = new ArrayList<>(), vouchers = new ArrayList<>(), props = new ArrayList<>(),
                notices = new ArrayList<>();
        final Set<Integer> readMessages = new HashSet<>();
        final Set<String> replacedTokens = new HashSet<>();

        void newToken(String token) {
            if (this.token != null) replacedTokens.add(this.token);
            this.token = token;
        }

        int levelId() {
            if ((kind == 0 || kind == 5) && !upgraded) return kind;
            return mobile.isEmpty() ? (email.isEmpty() ? 1 : 2) : (email.isEmpty() ? 3 : 4);
        }
    }

    static final class Order {
        String id, cpOrderId = "", goodsName = "", goodsBody = "", gameName = "", time;
        Account account;
        int type, payType;
        double money;
        boolean paid;
    }

    private static final Object[][] PAY_TYPES = {
            {10, "WeChat Pay", 3000}, {5, "WeChat Pay (SDK)", 3000}, {1, "Alipay", 8000}, {3, "UnionPay", 5000},
            {4, "Prepaid phone card", 500}, {7, "Bank card", 2000}, {11, "Alipay without password", 1000}};

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> guests = new HashMap<>();     // device -> guest account
    private final Map<String, Account> thirdParty = new HashMap<>(); // type:identity -> account
    private final Map<String, String> codes = new HashMap<>();       // phone or email -> issued code
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Random random = new Random();
    private final JSONObject published = new JSONObject();               // init fields set by the operator (a test)
    private final Map<String, List<JSONObject>> received = new HashMap<>(); // method -> params, oldest first
    private final Map<String, Refused> refusals = new HashMap<>();      // method -> the next call's refusal
    private int nextId = 10001, nextOrder = 1;

    synchronized String answer(String server, String method, JSONObject p) {
        int code = 1000;
        String message = "";
        JSONObject result;
        if (!received.containsKey(method)) received.put(method, new ArrayList<JSONObject>());
        received.get(method).add(p);
        try {
            Refused planned = refusals.remove(method);
            if (planned != null) throw planned;
            result = "user_server".equals(server) ? user(method, p) : "pay_server".equals(server) ? pay(method, p) : null;
            if (result == null) throw new Refused(1002, "unknown method " + server + "/" + method, new JSONObject());
        } catch (Refused r) {
            code = r.code;
            message = r.getMessage();
            result = r.result;
        }
        return new JSONObject().put("return_code", code).put("error_message", message).put("result", result).toString();
    }

    private JSONObject user(String method, JSONObject p) {
        Account a;
        switch (method) {
            case "init":
                return publish(new JSONObject().put("forced_up", 0).put("user_custom_service", "").put("pay_custom_service", "")
                        .put("is_support_haima_coin", 1).put("is_show_live_tag", 0).put("certified_rule", 0)
                        .put("android_update_info", new JSONObject().put("package_name", "").put("download_url", "")
                                .put("detail_info", ""))
                        .put("message_list", new JSONArray()).put("third_login_type_list", new JSONArray()));
            case "login":
                a = find(p.optString("account"));
                if (a == null) throw refused("No such account");
                if (p.has("password")) {
                    if (a.password == null || !a.password.equals(p.getString("password"))) throw refused("Wrong password");
                    a.newToken(hex());
                } else if (a.token == null || !a.token.equals(p.optString("token"))) {
                    throw refused("Sign-in has expired, please enter the password");
                }
                return loginData(a);
            case "check_cloud_token":
                a = find(p.optString("account"));
                if (a == null || a.token == null || !a.token.equals(p.optString("token"))) throw refused("Invalid token");
                return new JSONObject().put("login_name", a.loginName).put("token", a.token);
            case "guest_login": {
                JSONObject info = p.optJSONObject("device_info");
                String device = info == null ? "" : String.valueOf(info.optJSONObject("android_info"));
                a = guests.get(device);
                if (a != null && a.upgraded) {
                    throw new Refused(1005, "This guest account has been upgraded, please sign in with it",
                            new JSONObject().put("login_name", a.loginName));
                }
                if (a == null) {
                    a = create("guest" + nextId, hex(), 0);
                    guests.put(device, a);
                }
                a.newToken(hex());
                return loginData(a);
            }
            case "get_third_fast_login_auth_info":
                return new JSONObject().put("auth_info", encode("access_token=" + hex() + "&openid=" + hex()));
            case "third_fast_login": {
                JSONObject auth = p.optJSONObject("auth_result");
                // Alipay's sign-in result names its user (user_id="..." in result); others carry an openid.
                java.util.regex.Matcher alipayUser = java.util.regex.Pattern.compile("user_id=\"([^\"]+)\"")
                        .matcher(auth != null ? auth.optString("result") : "");
                String who = alipayUser.find() ? alipayUser.group(1) : auth != null ? auth.optString("openid", auth.toString()) : "";
                if (who.isEmpty()) who = p.optString("authcode", p.optString("target_id"));
                if (who.isEmpty()) throw refused("Authorization missing");
                String key = p.optInt("third_auth_type") + ":" + who;
                a = thirdParty.get(key);
                if (a == null) {
                    a = create("user" + nextId, null, 5);
                    thirdParty.put(key, a);
                }
                a.newToken(hex());
                return loginData(a);
            }
            case "register":
                a = create(p.optString("login_name"), p.optString("password"), 1);
                a.newToken(hex());
                return loginData(a);
            case "phone_register": {
                String mobile = p.optString("mobile");
                if (taken(mobile)) throw refused("This phone number is already registered");
                checkCode(mobile, p.optString("code"));
                a = create(mobile, p.optString("password"), 1);
                a.mobile = mobile;
                a.newToken(hex());
                return loginData(a);
            }
            case "send_code":
                return sendCode(p);
            case "bind": {
                a = auth(p);
                String target = p.optString("phone_or_email");
                Account owner = owner(target);
                if (owner != null && owner != a) throw refused("Already bound to another account");
                checkCode(target, p.optString("validation_code"));
                if (target.contains("@")) a.email = target;
                else a.mobile = target;
                return new JSONObject().put("safe_level", safeLevel(a));
            }
            case "lost_password": {
                String target = p.optString("phone_or_email");
                a = owner(target);
                if (a == null) throw refused("No account is bound to " + target);
                checkCode(target, p.optString("validation_code"));
                a.password = password(p.optString("password"));
                return new JSONObject();
            }
            case "modify_password": {
                a = auth(p);
                if (a.password == null || !a.password.equals(p.optString("old_password"))) throw refused("Wrong old password");
                String via = a.mobile.isEmpty() ? a.email : a.mobile;
                if (!via.isEmpty()) checkCode(via, p.optString("validation_code"));
                a.password = password(p.optString("new_password"));
                return new JSONObject();
            }
            case "check_password":
                a = auth(p);
                if (a.password == null || !a.password.equals(p.optString("password"))) throw refused("Wrong password");
                return new JSONObject();
            case "account_update":
                a = auth(p);
                a.password = password(p.optString("password"));
                a.upgraded = true;
                return new JSONObject();
            case "user_certified":
                a = find(p.optString("account"));
                if (a == null) throw refused("No such account");
                if (p.optInt("certified_type") == 0
                        ? p.optString("real_name").isEmpty() || p.optString("id_card_no").isEmpty()
                        : p.optString("code").isEmpty()) {
                    throw refused("Name and ID card number are required");
                }
                a.certified = true;
                return new JSONObject();
            case "get_user_info":
                a = auth(p);
                return userInfo(a).put("total_props_num", a.props.size()).put("total_vouhcer_num", a.vouchers.size());
            case "logout":
                auth(p).token = null;
                return new JSONObject();
            case "get_message_list": {
                a = auth(p);
                List<JSONObject> list = read(a, a.messages);
                if (p.optInt("message_status") == 0) {
                    List<JSONObject> unread = new ArrayList<>(a.messages);
                    unread.removeAll(list);
                    list = unread;
                }
                return new JSONObject().put("message_total_num", list.size()).put("message_total_page_num", pages(list))
                        .put("message_infos", page(list, p.optInt("page_no")));
            }
            case "update_message_status":
                a = find(p.optString("account"));
                if (a != null) a.readMessages.add(p.optInt("biz_id"));
                return new JSONObject();
            case "client_action_log":
                return new JSONObject();
            default:
                return null;
        }
    }

    private JSONObject sendCode(JSONObject p) {
        String target = p.optString("phone_or_email");
        if (target.isEmpty()) throw refused("Phone number or email is required");
        switch (p.optInt("type")) {
            case 1: { // bind
                Account a = auth(p), owner = owner(target);
                if (owner != null && owner != a) throw refused("Already bound to another account");
                break;
            }
            case 2: // retrieve password
                if (owner(target) == null) throw refused("No account is bound to " + target);
                break;
            case 3: // phone register
                if (taken(target)) throw refused("This phone number is already registered");
                break;
            case 5: { // security check
                Account a = auth(p);
                if (!target.equals(a.mobile) && !target.equals(a.email)) throw refused("Not bound to this account");
                break;
            }
            default:
                throw refused("Unknown code type");
        }
        codes.put(target, String.format("%06d", random.nextInt(1000000)));
        return new JSONObject();
    }

    private JSONObject pay(String method, JSONObject p) {
        Account a;
        switch (method) {
            case "get_pay_type_list": {
                JSONArray types = new JSONArray();
                for (Object[] t : PAY_TYPES) {
                    types.put(new JSONObject().put("id", t[0]).put("name", t[1]).put("desc", "").put("limit", t[2])
                            .put("display", 0));
                }
                return new JSONObject().put("pay_types", types);
            }
            case "get_rebate_info": {
                a = auth(p);
                JSONObject rebate = new JSONObject().put("default_price", DEFAULT_PRICES);
                // The card asked for by id; else the account's first unused card, which the recharge page offers.
                int cardId = p.optInt("recharge_return_card_id");
                for (JSONObject other : a.props) {
                    if (cardId == 0 && other.optInt("state") == 1) cardId = other.getInt("id");
                }
                if (cardId == 0) return rebate;
                JSONObject prop = card(a, cardId);
                int count = 0;
                for (JSONObject other : a.props) {
                    if (other.optInt("state") == 1 && other.optString("title").equals(prop.optString("title"))) count++;
                }
                JSONArray prices = new JSONArray();
                for (String price : DEFAULT_PRICES.split("\\|")) {
                    double money = Double.parseDouble(price);
                    prices.put(new JSONObject().put("recharge_money", money).put("back_money", back(money, prop)));
                }
                return rebate.put("card", new JSONObject().put("id", cardId).put("title", prop.getString("title"))
                        .put("description", prop.optString("content")).put("percentage", prop.getInt("percentage"))
                        .put("count", count).put("act_price_list", prices));
            }
            case "get_charge_back_money": {
                a = auth(p);
                JSONArray back = new JSONArray();
                JSONArray asked = p.optJSONArray("money_list");
                JSONObject prop = p.optInt("activity_type") == 2 ? card(a, p.optInt("prop_id")) : null;
                for (int i = 0; asked != null && i < asked.length(); i++) back.put(prop == null ? 0 : back(asked.getDouble(i), prop));
                return new JSONObject().put("charge_back_money_list", back);
            }
            case "create_recharge_order": {
                Order o = order(auth(p), p, 1, "", "Recharge");
                return payChannel(o, new JSONObject().put("money", o.money).put("can_use_recharge_card", 0));
            }
            case "create_consume_order": {
                a = auth(p);
                Order o = order(a, p, 2, p.optString("user_order_id"), p.optString("goods_name"));
                o.goodsBody = p.optString("goods_desc");
                double need = p.optInt("is_contain_user_money") == 1 ? Math.max(0, o.money - a.coins) : o.money;
                return payChannel(o, new JSONObject().put("need_pay_money", need));
            }
            case "verify_order": {
                a = auth(p);
                Order o = findOrder(a, p.optString("order_id"));
                return new JSONObject().put("verify_result", o == null ? 2 : o.paid ? 1 : 0);
            }
            case "ali_no_pwd_pay": {
                a = auth(p);
                if (!a.noPwdSigned) throw new Refused(1011, "Alipay payment without password is not enabled", new JSONObject());
                boolean recharge = p.optInt("is_recharge") == 1;
                JSONObject consume = p.optJSONObject("consume_info");
                if (recharge || consume == null) consume = new JSONObject();
                Order o = order(a, p, recharge ? 1 : 2, consume.optString("user_order_id"),
                        recharge ? "Recharge" : consume.optString("goods_name"));
                paid(o);
                return new JSONObject().put("order_id", o.id);
            }
            case "consume_haima_coin": {
                a = auth(p);
                double money = p.optDouble("order_money");
                JSONObject voucher = voucher(a, p.optInt("voucher_id"));
                double need = voucher == null ? money : Math.max(0, money - voucher.getDouble("amount"));
                if (!(money > 0) || a.coins < need) return new JSONObject().put("status", 0);
                a.vouchers.remove(voucher);
                a.coins -= need;
                Order o = order(a, new JSONObject().put("money", money).put("pay_type", 0), 2,
                        p.optString("user_order_id"), p.optString("goods_name"));
                o.paid = true;
                return new JSONObject().put("status", 1).put("order_id", o.id);
            }
            case "get_fit_voucher": { // the account's largest voucher
                JSONObject best = null;
                for (JSONObject v : auth(p).vouchers) {
                    if (best == null || v.getDouble("amount") > best.getDouble("amount")) best = v;
                }
                return best == null ? new JSONObject().put("voucher_id", -1).put("amount", 0)
                        : new JSONObject().put("voucher_id", best.getInt("id")).put("amount", best.getDouble("amount"));
            }
            case "get_vouchers":
                a = auth(p);
                return new JSONObject().put("voucher_count", a.vouchers.size()).put("voucher_list", page(a.vouchers, p.optInt("page_no")));
            case "get_consume_voucher": { // a voucher message (type 2) becomes a voucher
                a = auth(p);
                JSONObject v = voucherMessage(a, 2, p.optInt("voucher_id"));
                a.vouchers.add(new JSONObject().put("id", String.valueOf(v.getInt("id"))).put("title", v.getString("title"))
                        .put("type", v.getInt("type")).put("amount", v.getDouble("amount")).put("app_count", v.getInt("app_num"))
                        .put("app_name", v.getString("app_name")).put("begin_time", v.getString("begin_time"))
                        .put("end_time", v.getString("end_time")));
                return new JSONObject();
            }
            case "use_recharge_voucher": // a recharge voucher message (type 3) becomes coins
                a = auth(p);
                a.coins += voucherMessage(a, 3, p.optInt("voucher_id")).getDouble("amount");
                return new JSONObject().put("money", a.coins);
            case "get_order_record_list": {
                a = auth(p);
                JSONArray list = new JSONArray();
                for (Order o : orders.values()) {
                    if (o.account != a || o.type != p.optInt("order_type")) continue;
                    list.put(new JSONObject().put("order_id", o.id).put("order_money", o.money).put("order_time", o.time)
                            .put("goods_name", o.goodsName).put("goods_body", o.goodsBody).put("status", o.paid ? 1 : 0)
                            .put("back_money", 0).put("pay_type_name", payTypeName(o.payType))
                            .put("game_name", o.gameName).put("os", 1));
                }
                return new JSONObject().put("order_list", list);
            }
            case "get_props":
                a = auth(p);
                return new JSONObject().put("prop_type", p.optInt("type")).put("total_count", a.props.size())
                        .put("total_page_count", pages(a.props)).put("prop_list", page(a.props, p.optInt("page_no")));
            case "get_ali_no_pwd_auth_sign":
                auth(p);
                return new JSONObject().put("auth_url", "https://api.payservice.example/pay_server/document/ali_no_pwd_sign");
            case "check_ali_no_pwd_auth_status":
                a = auth(p);
                return new JSONObject().put("status", a.noPwdSigned ? 1 : 2)
                        .put("title", a.noPwdSigned ? "Enabled" : "Not enabled")
                        .put("content", a.noPwdSigned ? "Alipay payment without password is enabled"
                                : "The agreement was not signed");
            default:
                return null;
        }
    }

    // ---- test controls (StandInServer) ----

    synchronized void publish(String initField, Object value) {
        published.put(initField, value);
    }

    synchronized List<JSONObject> received(String method) {
        List<JSONObject> calls = received.get(method);
        return calls == null ? new ArrayList<JSONObject>() : new ArrayList<>(calls);
    }

    private JSONObject publish(JSONObject init) {
        for (Iterator<String> it = published.keys(); it.hasNext(); ) {
            String field = it.next();
            init.put(field, published.get(field));
        }
        return init;
    }

    /** kind: 0 a message (message_infos item), 1 a voucher (voucher_list item), 2 a prop (prop_list item), 3 a notice (notice_list item). */
    synchronized void give(String account, int kind, JSONObject item) {
        Account a = existing(account);
        (kind == 0 ? a.messages : kind == 1 ? a.vouchers : kind == 2 ? a.props : a.notices).add(item);
    }

    synchronized String codeFor(String phoneOrEmail) {
        return codes.get(phoneOrEmail);
    }

    synchronized boolean markPaid(String orderId) {
        for (Order o : orders.values()) {
            if (o.id.equals(orderId) || o.cpOrderId.equals(orderId)) {
                paid(o);
                return true;
            }
        }
        return false;
    }

    synchronized void setCoins(String account, double coins) {
        existing(account).coins = coins;
    }

    synchronized boolean cancelOrder(String orderId) {
        return orders.values().removeIf(o -> o.id.equals(orderId) || o.cpOrderId.equals(orderId));
    }

    synchronized void refuseNext(String method, int code, String message) {
        refusals.put(method, new Refused(code, message, new JSONObject()));
    }

    synchronized void setNoPwdSigned(String account, boolean signed) {
        existing(account).noPwdSigned = signed;
    }

    // ---- helpers ----

    private static Refused refused(String message) {
        return new Refused(1001, message, new JSONObject());
    }

    private String hex() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String password(String password) {
        if (password.isEmpty()) throw refused("Password is required");
        return password;
    }

    /** By login name, by user id (cpid_or_id), which some screens send instead, or by a bound phone or email. */
    private Account find(String account) {
        Account a = accounts.get(account);
        if (a != null) return a;
        for (Account b : accounts.values()) {
            if (String.valueOf(b.id).equals(account)) return b;
        }
        return account.isEmpty() ? null : owner(account);
    }

    private Account existing(String account) {
        Account a = find(account);
        if (a == null) throw new IllegalArgumentException("no account " + account);
        return a;
    }

    private Account owner(String phoneOrEmail) {
        for (Account a : accounts.values()) {
            if (a.mobile.equals(phoneOrEmail) || a.email.equals(phoneOrEmail)) return a;
        }
        return null;
    }

    private boolean taken(String name) {
        return accounts.containsKey(name) || owner(name) != null;
    }

    /** The account and token of a call; a token that a later sign-in replaced answers 1003. */
    private Account auth(JSONObject p) {
        Account a = find(p.optString("account"));
        if (a == null) throw refused("No such account");
        String token = p.optString("token");
        if (a.token != null && a.token.equals(token)) return a;
        if (a.replacedTokens.contains(token)) {
            throw new Refused(1003, "This account has signed in on another device", new JSONObject());
        }
        throw refused("Sign-in has expired, please sign in again");
    }

    private Account create(String loginName, String password, int kind) {
        if (loginName.isEmpty()) throw refused("Account name is required");
        if (taken(loginName)) throw refused("This account already exists");
        Account a = new Account();
        a.id = nextId++;
        a.loginName = loginName;
        a.password = password == null ? null : password(password);
        a.kind = kind;
        accounts.put(loginName, a);
        return a;
    }

    private void checkCode(String phoneOrEmail, String code) {
        String issued = codes.get(phoneOrEmail);
        if (issued == null || !issued.equals(code)) throw refused("Wrong verification code");
        codes.remove(phoneOrEmail);
    }

    private static final int PAGE_SIZE = 10;

    /** One page (page_no from 0) of a list. */
    private static JSONArray page(List<JSONObject> items, int pageNo) {
        JSONArray page = new JSONArray();
        for (int i = pageNo * PAGE_SIZE; i >= 0 && i < Math.min(items.size(), (pageNo + 1) * PAGE_SIZE); i++) page.put(items.get(i));
        return page;
    }

    private static int pages(List<JSONObject> items) {
        return (items.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    /** The messages of the account that were read (update_message_status) or acted on, by their content id. */
    private static List<JSONObject> read(Account a, List<JSONObject> messages) {
        List<JSONObject> read = new ArrayList<>();
        for (JSONObject m : messages) {
            JSONObject c = m.optJSONObject("image_and_text_message");
            if (c == null) c = m.optJSONObject("voucher_message");
            int id = c != null ? c.optInt("id") : m.getJSONObject("prop_message").optInt("prop_id");
            if (a.readMessages.contains(id)) read.add(m);
        }
        return read;
    }

    private static final String DEFAULT_PRICES = "6|30|98";

    /** The account's unused recharge-return card (prop) with this id. */
    private static JSONObject card(Account a, int id) {
        for (JSONObject prop : a.props) {
            if (prop.optInt("id") == id && prop.optInt("state") == 1) return prop;
        }
        throw refused("No such recharge-return card");
    }

    /** What a card gives back on a recharge: its percentage of the money, to the cent. */
    private static double back(double money, JSONObject card) {
        return Math.round(money * card.getInt("percentage")) / 100.0;
    }

    /** The account's voucher with this id (get_vouchers' "id"), or null. */
    private static JSONObject voucher(Account a, int id) {
        for (JSONObject v : a.vouchers) {
            if (v.optInt("id") == id) return v;
        }
        return null;
    }

    /** The unused voucher message of this type and id; 1004 once its end_time has passed. */
    private JSONObject voucherMessage(Account a, int type, int id) {
        for (JSONObject m : a.messages) {
            JSONObject v = m.optJSONObject("voucher_message");
            if (m.optInt("type") != type || v == null || v.optInt("id") != id || a.readMessages.contains(id)) continue;
            if (v.getString("end_time").compareTo(now()) < 0) {
                throw new Refused(1004, "This voucher has expired", new JSONObject());
            }
            a.readMessages.add(id);
            return v;
        }
        throw refused("No such voucher");
    }

    private static int safeLevel(Account a) {
        return (a.mobile.isEmpty() ? 0 : 1) + (a.email.isEmpty() ? 0 : 1);
    }

    private JSONObject userInfo(Account a) {
        double recharged = 0;
        for (Order o : orders.values()) {
            if (o.account == a && o.type == 1 && o.paid) recharged += o.money;
        }
        return new JSONObject().put("is_certified", a.certified ? 1 : 0).put("user_id", a.id)
                .put("cpid_or_id", String.valueOf(a.id)).put("login_name", a.loginName)
                .put("old_login_name_4_client", a.loginName).put("mobile", a.mobile).put("email", a.email)
                .put("money", a.coins).put("haima_coin_money", a.coins).put("virtual_money", 0)
                .put("safe_level", safeLevel(a)).put("level_id", a.levelId()).put("vip_level", 0)
                .put("vip_up_need_money", 0).put("next_vip_level_money", 0).put("user_recharge_money", recharged)
                .put("nick_name", a.loginName).put("token", a.token).put("v_token", Integer.toHexString(a.token.hashCode()))
                .put("is_support_haima_coin", 1).put("is_support_virtual_money", 0).put("is_show_live_tag", 0)
                .put("unread_message_num", a.messages.size() - read(a, a.messages).size()).put("is_need_update", a.levelId() == 0 || a.levelId() == 5 ? 1 : 0)
                .put("ali_pay_no_pwd_auth", a.noPwdSigned ? "1" : "0")
                .put("ali_pay_no_pwd_auth_message", a.noPwdSigned ? null : new JSONObject()
                        .put("title", "Alipay without password").put("content", "Sign once, then pay without a password"));
    }

    /** The login reply; the account's unread image-and-text messages pop up after login. */
    private JSONObject loginData(Account a) {
        JSONArray popUps = new JSONArray();
        List<JSONObject> read = read(a, a.messages);
        for (JSONObject m : a.messages) {
            if (m.has("image_and_text_message") && !read.contains(m)) popUps.put(m);
        }
        return userInfo(a).put("message_list", popUps).put("notice_list", new JSONArray(a.notices));
    }

    private Order order(Account a, JSONObject p, int type, String cpOrderId, String goodsName) {
        double money = p.optDouble("money");
        if (!(money > 0)) throw refused("Invalid amount");
        Order o = new Order();
        o.id = String.format("SO%08d", nextOrder++);
        o.account = a;
        o.type = type;
        o.money = money;
        o.payType = p.optInt("pay_type");
        o.cpOrderId = cpOrderId;
        o.goodsName = goodsName;
        o.gameName = p.optJSONObject("other_info") == null ? "" : p.getJSONObject("other_info").optString("package_name");
        o.time = now();
        orders.put(o.id, o);
        return o;
    }

    private void paid(Order o) {
        if (!o.paid && o.type == 1) o.account.coins += o.money;
        o.paid = true;
    }

    /** By order id, or by the game's own order number (HMPay.queryOrder); the newest one of this account. */
    private Order findOrder(Account a, String id) {
        Order found = null;
        for (Order o : orders.values()) {
            if (o.account == a && (o.id.equals(id) || o.cpOrderId.equals(id))) found = o;
        }
        return found;
    }

    /** Adds what the chosen pay channel reads: a page to pay on, and the WeChat SDK fields. */
    private JSONObject payChannel(Order o, JSONObject r) {
        r.put("order_id", o.id).put("pay_request_url", "https://api.payservice.example/pay_server/document/pay?order_id=" + o.id);
        if (o.payType == 10) r.put("pribetra_weixin_sdk", new JSONObject().put("agent_id", "standin").put("token_id", o.id));
        if (o.payType == 5) {
            r.put("weixin", new JSONObject().put("appid", "standin").put("partnerid", "standin").put("prepayid", o.id)
                    .put("package", "Sign=WXPay").put("noncestr", hex()).put("timestamp", System.currentTimeMillis() / 1000)
                    .put("sign", hex()));
        }
        return r;
    }

    private static String payTypeName(int id) {
        for (Object[] t : PAY_TYPES) {
            if (t[0].equals(id)) return (String) t[1];
        }
        return id == 0 ? "Coins" : "";
    }
}

// Stand-in for the publisher's sign-in and billing server, kept in memory.
// For the Robolectric tests and the example only; never shipped.
package publisher;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PublisherServer {
    private static final String OK = "成功";
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Set<String> PATHS = new HashSet<>(List.of(
            "/v1/inits", "/v1/users", "/v1/users/one-key", "/v1/users/login", "/v1/users/real-name",
            "/v1/limit", "/v1/pays/xing-wan", "/v1/game-role/receive", "/v1/users/report-user-info",
            "/report-log", "/v1/users/change-password", "/v1/users/security-question",
            "/v1/users/security-validate", "/v1/users/reset-password", "/v1/customer-service",
            "/v1/gift-bag", "/v1/gift-bag/receive", "/v1/gift-bag/storage-box"));

    // settings the tests may change
    public volatile boolean isDebug = false;
    public volatile String ttAppId = "1234";
    public volatile String ttAppName = "game";
    public volatile int ttOpen = 0;
    public volatile int ttType = 1;
    public volatile boolean isOpenAntiAddiction = true;
    public volatile boolean isOpenRealName = true;
    public volatile boolean isForceRealName = false;
    public volatile int beatReportGap = 60;
    public volatile boolean holiday = false;
    public volatile int validBeginHour = 8;
    public volatile int validEndHour = 22;
    public volatile boolean isOpenBeatReport = true;
    public volatile String qq = "800000000";
    public volatile String phone = "400-000-0000";
    /** Gift bags offered, each {id, name, content}. */
    public final List<JsonObject> giftBags = new CopyOnWriteArrayList<>();

    /** Every decoded request JSON by path, in arrival order, refused ones included. */
    public final Map<String, List<JsonObject>> received = new ConcurrentHashMap<>();
    /** Orders by order number: the request JSON plus "orderNo" and "status". */
    public final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    /** Accepted role uploads (the request JSON) by "userId/gameRoleId", in arrival order. */
    public final Map<String, List<JsonObject>> roles = new ConcurrentHashMap<>();

    private final byte[] key;
    private final SecureRandom random = new SecureRandom();
    private final Set<String> accessTokens = new HashSet<>();
    private final Map<String, Account> byName = new HashMap<>();
    private final Map<String, Account> byId = new HashMap<>();
    private final Map<String, String> loginTokens = new HashMap<>(); // loginToken -> userId
    private int nextUserId = 10001;
    private int nextOrder = 1;
    private HttpServer server;
    private ExecutorService executor;
    private int port;

    private static class Account {
        String userId, userName, password, birthday = "", question, answer;
        boolean realName, mayReset;
        int age, onlineTime;
        LocalDate onlineDate;
        final Map<String, JsonObject> gifts = new LinkedHashMap<>(); // id -> {id, name, code}
    }

    public PublisherServer(String appKey) {
        key = appKey.substring(0, 16).getBytes(StandardCharsets.UTF_8);
        giftBags.add(json("id", "1", "name", "新手礼包", "content", "金币×1000，体力药水×5"));
        giftBags.add(json("id", "2", "name", "每日礼包", "content", "钻石×50，经验卡×2"));
    }

    public synchronized void start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "publisher-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        port = server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public List<JsonObject> received(String path) {
        List<JsonObject> list = received.get(path);
        return list == null ? Collections.emptyList() : list;
    }

    private void serve(HttpExchange ex) throws IOException {
        String answer;
        try {
            String path = ex.getRequestURI().getPath();
            JsonObject req = decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (req != null) {
                received.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(req);
            }
            if (!PATHS.contains(path)) {
                answer = error(404, "接口不存在");
            } else if (req == null) {
                answer = error(400, "请求数据错误");
            } else {
                answer = handle(path, req);
            }
        } catch (RuntimeException e) {
            answer = error(500, "服务器错误: " + e);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Finds xw-data in the form body and decrypts it; null if absent or unreadable. */
    private JsonObject decode(String body) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0 || !"xw-data".equals(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8))) {
                continue;
            }
            try {
                String b64 = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8).replace(' ', '+');
                byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(b64));
                JsonElement json = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8));
                return json.isJsonObject() ? json.getAsJsonObject() : null;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return c;
    }

    private String ok(JsonObject data) {
        try {
            byte[] enc = cipher(Cipher.ENCRYPT_MODE).doFinal(data.toString().getBytes(StandardCharsets.UTF_8));
            return json("code", 200, "message", OK, "data", Base64.getEncoder().encodeToString(enc)).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String ok() {
        return json("code", 200, "message", OK, "data", "").toString();
    }

    private String error(int code, String message) {
        return json("code", code, "message", message).toString();
    }

    private synchronized String handle(String path, JsonObject req) {
        if (path.equals("/v1/inits")) {
            String token = token();
            accessTokens.add(token);
            return ok(json("accessToken", token, "isDebug", isDebug, "ttAppId", ttAppId,
                    "ttAppName", ttAppName, "ttOpen", ttOpen, "ttType", ttType));
        }
        if (path.equals("/report-log")) {
            return ok();
        }
        if (!accessTokens.contains(str(req, "accessToken"))) {
            return error(500, "签名错误");
        }
        switch (path) {
            case "/v1/users": {
                String name = str(req, "userName");
                String pass = unb64(str(req, "password"));
                if (name == null || name.isEmpty() || pass == null || pass.isEmpty()) {
                    return error(400, "账号或密码不能为空");
                }
                if (byName.containsKey(name)) {
                    return error(400, "账号已存在");
                }
                return ok(json("userId", create(name, pass).userId));
            }
            case "/v1/users/one-key": {
                String name;
                do {
                    name = String.format("xw%06d", random.nextInt(1000000));
                } while (byName.containsKey(name));
                StringBuilder pass = new StringBuilder();
                for (int i = 0; i < 8; i++) {
                    pass.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
                }
                return ok(json("userId", create(name, pass.toString()).userId, "userName", name, "password", pass.toString()));
            }
            case "/v1/users/login":
                return login(req);
            case "/v1/users/security-validate": {
                Account a = byName.get(str(req, "userName"));
                if (a == null || a.question == null || !a.question.equals(str(req, "securityQuestion"))
                        || !a.answer.equals(str(req, "answer"))) {
                    return error(400, "密保答案错误");
                }
                a.mayReset = true;
                return ok();
            }
            case "/v1/users/reset-password": {
                Account a = byName.get(str(req, "userName"));
                if (a == null || !a.mayReset) {
                    return error(400, "请先验证密保");
                }
                String pass = unb64(str(req, "password"));
                if (pass == null || pass.isEmpty()) {
                    return error(400, "密码不能为空");
                }
                if (!pass.equals(unb64(str(req, "confirmPassword")))) {
                    return error(400, "两次密码不一致");
                }
                a.password = pass;
                a.mayReset = false;
                return ok();
            }
            case "/v1/limit":
                return ok(json("content", "<p>根据国家防沉迷相关规定，未成年用户每日" + validEndHour + ":00至次日"
                        + validBeginHour + ":00不能进行游戏；法定节假日每日累计游戏时间不得超过3小时，"
                        + "其他时间每日累计不得超过1.5小时" + (holiday ? "（今日按节假日计算，限3小时）。</p>" : "（今日限1.5小时）。</p>")));
            case "/v1/customer-service":
                return ok(json("qq", qq, "phone", phone));
            case "/v1/game-role/receive": {
                Account owner = byId.get(str(req, "userId"));
                if (owner == null) {
                    return error(400, "用户不存在");
                }
                roles.computeIfAbsent(owner.userId + "/" + str(req, "gameRoleId"), k -> new CopyOnWriteArrayList<>()).add(req.deepCopy());
                return ok();
            }
            default:
                break;
        }
        Account a = byId.get(str(req, "userId"));
        String loginToken = str(req, "loginToken");
        if (a == null || loginToken == null || !a.userId.equals(loginTokens.get(loginToken))) {
            return error(401, "登录已失效，请重新登录");
        }
        switch (path) {
            case "/v1/users/real-name":
                return realName(a, req);
            case "/v1/pays/xing-wan":
                return pay(req);
            case "/v1/users/report-user-info": {
                String t = str(req, "onlineTime");
                if (t == null || !t.matches("\\d{1,9}")) {
                    return error(400, "在线时长错误");
                }
                a.onlineTime = Integer.parseInt(t);
                a.onlineDate = LocalDate.now();
                return ok();
            }
            case "/v1/users/change-password": {
                if (!a.password.equals(unb64(str(req, "password")))) {
                    return error(400, "原密码错误");
                }
                String pass = unb64(str(req, "aNewPassword"));
                if (pass == null || pass.isEmpty()) {
                    return error(400, "新密码不能为空");
                }
                a.password = pass;
                return ok();
            }
            case "/v1/users/security-question":
                a.question = str(req, "securityQuestion");
                a.answer = str(req, "answer");
                return ok();
            case "/v1/gift-bag": {
                JsonArray list = new JsonArray();
                for (JsonObject b : giftBags) {
                    list.add(b.deepCopy());
                }
                return ok(json("list", list));
            }
            case "/v1/gift-bag/receive": {
                String id = str(req, "id");
                JsonObject bag = null;
                for (JsonObject b : giftBags) {
                    if (id != null && id.equals(str(b, "id"))) {
                        bag = b;
                    }
                }
                if (bag == null) {
                    return error(400, "礼包不存在");
                }
                if (a.gifts.containsKey(id)) {
                    return error(400, "已领取过该礼包");
                }
                a.gifts.put(id, json("id", id, "name", str(bag, "name"), "code", token().substring(0, 12).toUpperCase()));
                return ok();
            }
            default: { // "/v1/gift-bag/storage-box"
                JsonArray list = new JsonArray();
                for (JsonObject g : a.gifts.values()) {
                    list.add(g.deepCopy());
                }
                return ok(json("list", list));
            }
        }
    }

    private String login(JsonObject req) {
        Account a = byName.get(str(req, "userName"));
        if (a == null || !a.password.equals(unb64(str(req, "password")))) {
            return error(400, "账号或密码错误");
        }
        String loginToken = token();
        loginTokens.put(loginToken, a.userId);
        long now = System.currentTimeMillis();
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(zone);
        return ok(json("userId", a.userId, "userName", a.userName, "loginToken", loginToken,
                "accountType", 0, "loginTime", (int) (now / 1000), "isRealName", a.realName, "isBind", false,
                "birthday", a.birthday, "age", a.age, "ageType", ageType(a),
                "isOpenAntiAddiction", isOpenAntiAddiction, "isOpenRealName", isOpenRealName,
                "isForceRealName", isForceRealName, "beatReportGap", beatReportGap,
                "limitLoginTime", holiday ? 10800 : 5400,
                "validBeginTime", today.atStartOfDay(zone).plusHours(validBeginHour).toInstant().toEpochMilli(),
                "validEndTime", today.atStartOfDay(zone).plusHours(validEndHour).toInstant().toEpochMilli(),
                "serverTime", now, "isHoliday", holiday, "isOpenBeatReport", isOpenBeatReport,
                "onlineTime", today.equals(a.onlineDate) ? a.onlineTime : 0));
    }

    private String realName(Account a, JsonObject req) {
        if (a.realName) {
            return error(400, "该账号已实名认证");
        }
        String card = String.valueOf(str(req, "identityCard"));
        LocalDate birth = null;
        try {
            birth = LocalDate.parse(card.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            // stays null
        }
        if (!card.matches("\\d{17}[\\dX]") || birth == null || birth.isAfter(LocalDate.now())) {
            return error(400, "身份证号码格式错误");
        }
        a.realName = true;
        a.birthday = birth.toString();
        a.age = Period.between(birth, LocalDate.now()).getYears();
        return ok(json("isRealName", "1", "birthday", a.birthday, "age", a.age, "ageType", ageType(a)));
    }

    private String pay(JsonObject req) {
        String amount = str(req, "amount");
        if (amount == null || !amount.matches("\\d{1,12}") || Long.parseLong(amount) <= 0) {
            return error(400, "金额错误");
        }
        String payType = str(req, "payType");
        if (!"1".equals(payType) && !"2".equals(payType)) {
            return error(400, "不支持的支付方式");
        }
        String no = String.format("XW%d%04d", System.currentTimeMillis(), nextOrder++);
        JsonObject order = req.deepCopy();
        order.addProperty("orderNo", no);
        order.addProperty("status", "unpaid");
        orders.put(no, order);
        String payUrl = "1".equals(payType) ? url() + "/pay/wx?orderNo=" + no : "/pay/ali?orderNo=" + no;
        return ok(json("payUrl", payUrl, "refererUrl", url()));
    }

    private Account create(String name, String pass) {
        Account a = new Account();
        a.userId = String.valueOf(nextUserId++);
        a.userName = name;
        a.password = pass;
        byName.put(name, a);
        byId.put(a.userId, a);
        return a;
    }

    private static int ageType(Account a) {
        return a.realName && a.age >= 18 ? 0 : 1;
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    /** Builds a JsonObject from name/value pairs (String, Number, Boolean or JsonElement values). */
    private static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else {
                o.addProperty((String) kv[i], (String) v);
            }
        }
        return o;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static String unb64(String s) {
        if (s == null) {
            return null;
        }
        try {
            return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

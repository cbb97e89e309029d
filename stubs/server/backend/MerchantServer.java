// Stand-in for the merchant app's backend, which can't be had: a small working server for tests and
// local runs. It serves every path the app calls over in-memory state seeded from backend/seed.json
// (beside this file), using only com.sun.net.httpserver and Gson. It binds 127.0.0.1 only.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The merchant backend stand-in. Start it with {@link #start(int)} (tests) or {@link #main} (runs).
 * API calls are POSTs under {@code /yyfAppClient/app}; replies are {@code {"resultCode":1,...}} or a
 * refusal {@code {"resultCode":0,"message":"..."}}; {@code 2} only for a missing or unknown token on
 * a {@code /tk/} path. Files: {@code /img/<name>.png}, {@code /upload/<id>.<ext>}, {@code /apk/<name>},
 * pages {@code /yyfAppClient/app/c/sys/system/showContent.do}, and the customer's payment
 * {@code GET /wechat/scan.do?payJsonCode=<orderId>}.
 */
public final class MerchantServer {
    static final String BASE = "/yyfAppClient/app";
    static final Pattern MOBILE = Pattern.compile("1[3578]\\d{9}");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final String PAID_PICKUP = "40", PAID_DELIVERY = "50", WAITING = "10", CANCELLED = "70";

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Object lock = new Object();
    private HttpServer http;
    private ExecutorService pool;
    private String origin; // http://127.0.0.1:<port>

    // ---- seed ----
    private final JsonObject seed;
    private final Map<String, JsonObject> goodsByBarcode = new LinkedHashMap<>();
    private final Map<String, JsonObject> goodsById = new LinkedHashMap<>();
    private final Map<String, String> imageColours = new HashMap<>();
    private final Map<String, byte[]> imageCache = new HashMap<>();
    private byte[] apk;

    // ---- state (guarded by lock) ----
    private final Map<String, String> smsCodes = new HashMap<>();      // mobile|oper -> code
    private final Map<String, String> lastSms = new HashMap<>();       // mobile -> newest code
    private final Map<String, Merchant> merchants = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();     // token -> session
    private final Map<String, Store> stores = new LinkedHashMap<>();
    private final Map<String, Clerk> clerks = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final List<JsonObject> suggestions = new ArrayList<>();
    private final Map<String, Api> routes = new HashMap<>();
    private volatile String lastLongitude = "", lastLatitude = "";
    private int nextMerchant = 1001, nextStore = 2001, nextClerk = 5001, nextUpload = 1;
    private long nextOrder = 300001;

    // ================================================================ lifecycle

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8077;
        MerchantServer server = start(port);
        System.out.println("Merchant backend stand-in: http://127.0.0.1:" + server.port() + BASE);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        new CountDownLatch(1).await();
    }

    /** Starts a server on 127.0.0.1:{@code port} (0 = any free port) and returns it running. */
    public static MerchantServer start(int port) {
        try {
            MerchantServer s = new MerchantServer();
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            s.pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "merchant-backend");
                t.setDaemon(true);
                return t;
            });
            s.http.setExecutor(s.pool);
            s.http.createContext("/", s::handle);
            s.origin = "http://127.0.0.1:" + s.port();
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException("merchant backend stand-in could not start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private MerchantServer() throws IOException {
        seed = JsonParser.parseString(readSeed()).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            goodsById.put(str(g, "id"), g);
            goodsByBarcode.put(str(g, "barcode"), g);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
            imageColours.put(e.getKey(), e.getValue().getAsString());
        }
        registerRoutes();
    }

    private static String readSeed() throws IOException {
        InputStream in = MerchantServer.class.getResourceAsStream("/backend/seed.json");
        if (in != null) {
            try (InputStream i = in) {
                return new String(i.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        List<File> candidates = new ArrayList<>();
        try {
            File codeDir = new File(MerchantServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            candidates.add(new File(codeDir, "backend/seed.json"));
        } catch (Exception ignored) {
            // run from source: no code source location
        }
        candidates.add(new File("stubs/server/backend/seed.json"));
        candidates.add(new File("backend/seed.json"));
        candidates.add(new File("seed.json"));
        for (File f : candidates) {
            if (f.isFile()) {
                return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
        }
        throw new IOException("backend/seed.json not found on the class path or beside the code");
    }

    // ================================================================ accessors for tests

    /** The newest SMS code sent to {@code mobile}, whatever its purpose, or null. */
    public String lastSmsCode(String mobile) {
        synchronized (lock) {
            return lastSms.get(mobile);
        }
    }

    /** The longitude header of the newest request that carried one ("" before any). */
    public String lastLongitude() {
        return lastLongitude;
    }

    /** The latitude header of the newest request that carried one ("" before any). */
    public String lastLatitude() {
        return lastLatitude;
    }

    /** A merchant's state by mobile: id, phoneNo, storeIds, suggestions; null if unknown. */
    public String merchantJson(String mobile) {
        synchronized (lock) {
            Merchant m = merchantByPhone(mobile);
            if (m == null) {
                return null;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id);
            o.addProperty("phoneNo", m.phoneNo);
            JsonArray ids = new JsonArray();
            for (Store s : storesOf(m)) {
                ids.add(s.id);
            }
            o.add("storeIds", ids);
            JsonArray mine = new JsonArray();
            for (JsonObject s : suggestions) {
                if (m.id.equals(str(s, "merchantId"))) {
                    mine.add(s);
                }
            }
            o.add("suggestions", mine);
            return gson.toJson(o);
        }
    }

    /**
     * A store's whole state: storeInfo, storeStatistics, storeNotice, storeAdvertisement, account,
     * password, photos, clerks, members, withdrawals, tickedGoods, orderIds (newest first),
     * redEnvelope, haveExchangeMaxCalibration; null if unknown.
     */
    public String storeJson(String storeId) {
        synchronized (lock) {
            Store s = stores.get(storeId);
            if (s == null) {
                return null;
            }
            JsonObject o = storeMine(s);
            o.add("account", s.account == null ? null : gson.toJsonTree(s.account));
            o.addProperty("password", s.password);
            JsonObject photos = new JsonObject();
            for (Map.Entry<String, Upload> e : s.photos.entrySet()) {
                photos.addProperty(e.getKey(), uploadUrl(e.getValue()));
            }
            o.add("photos", photos);
            o.add("clerks", gson.toJsonTree(clerksOf(s)));
            o.add("members", membersJson(s.members));
            o.add("withdrawals", gson.toJsonTree(s.withdrawals));
            o.add("tickedGoods", gson.toJsonTree(s.ticked));
            List<String> ids = new ArrayList<>();
            for (Order x : ordersOf(s)) {
                ids.add(x.orderId);
            }
            o.add("orderIds", gson.toJsonTree(ids));
            o.addProperty("redEnvelope", s.redEnvelope == null ? "" : money(s.redEnvelope));
            o.addProperty("haveExchangeMaxCalibration", String.valueOf(s.haveExchange));
            return gson.toJson(o);
        }
    }

    /** An order's state (the TradeDetail fields plus storeId, paidTime, customer); null if unknown. */
    public String orderJson(String orderId) {
        synchronized (lock) {
            Order o = orders.get(orderId);
            if (o == null) {
                return null;
            }
            JsonObject j = gson.toJsonTree(o).getAsJsonObject();
            j.addProperty("storeId", o.storeId);
            j.addProperty("paidTime", o.paidAt == null ? "" : o.paidAt.format(TIME));
            j.addProperty("customer", o.customer);
            return gson.toJson(j);
        }
    }

    // ================================================================ model

    static final class Merchant {
        String id, phoneNo;
    }

    static final class Session {
        String merchantId, storeId; // storeId: the store the app is working on ("" when none)
    }

    /** Field names of the StoreInfo part are the JSON keys; transient fields are server-side only. */
    static final class Store {
        String id = "", name = "", addr = "", phone = "", tel = "", linkman = "", icenseKey = "",
                storeAbstract = "", deliverTag = "", deliverTime = "", qsPrice = "", registerStatus = "",
                checkState = "", shopStatus = "", provinceCode = "", provinceName = "", cityCode = "",
                cityName = "", areaCode = "", areaName = "", pronts = "0", corporation = "", createTime = "",
                evaluate = "", fkAreaId = "", idCord = "", latitude = "", operaRange = "", orgCode = "",
                permitCode = "", remark = "", storeNo = "", sysLevel = "", zipCode = "";
        transient String ownerId, password = "";
        transient BigDecimal opening = BigDecimal.ZERO, rewards = BigDecimal.ZERO, redEnvelope;
        transient int haveExchange;
        transient Map<String, Upload> photos = new LinkedHashMap<>();
        transient Upload advert;
        transient Map<String, String> notice;
        transient Map<String, String> account;
        transient List<Withdrawal> withdrawals = new ArrayList<>();
        transient List<Member> members = new ArrayList<>();
        transient Map<String, Set<String>> ticked = new LinkedHashMap<>(); // "status/categoryId" -> goods ids
    }

    static final class Clerk {
        String id, merchantId, realname, phoneNo;
        transient String storeId;
    }

    static final class Member {
        String phone, userName;
        BigDecimal orderPay;
    }

    static final class Withdrawal {
        String status, accountNo, accountBank, time, amount;
    }

    static final class Item {
        String id = "", goodsName = "", goodsPrice = "0.00", amount = "1", goodsPicList = "", barCode = "";
    }

    /** TradeManage and TradeDetail at once: the field names are the JSON keys. */
    static final class Order {
        String orderId, orderNo, orderStatus, deliverTag, usePoints = "0", createTime, payMethod = "",
                deliverPrice, otherPrice, totalPrice, dealPrice, goodsCount, remark, receiveAddr, contact,
                receiver;
        List<Item> goodsList = new ArrayList<>();
        transient String storeId, customer = "";
        transient LocalDateTime paidAt;
        transient BigDecimal deal;

        boolean paid() {
            return PAID_PICKUP.equals(orderStatus) || PAID_DELIVERY.equals(orderStatus);
        }
    }

    static final class Upload {
        String id, type, ext;
        byte[] data;
    }

    /** One API call: its form or multipart parameters, files and caller. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        Merchant me;
        Session session;

        /** The trimmed parameter, "" when missing (a literal "null" counts as missing). */
        String get(String k) {
            String v = p.get(k);
            return v == null || v.trim().equals("null") ? "" : v.trim();
        }
    }

    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refusal(String message) {
            super(message, null, false, false);
        }
    }

    interface Api {
        JsonObject call(Req r);
    }

    // ================================================================ HTTP

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String sub = path.startsWith(BASE + "/") ? path.substring(BASE.length()) : "";
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            noteLocation(ex);
            if (routes.containsKey(sub)) {
                boolean post = "POST".equals(ex.getRequestMethod());
                sendJson(ex, post ? 200 : 405, post ? api(sub, query, ex) : fail("请使用POST请求"));
            } else if (sub.equals("/c/sys/system/showContent.do")) {
                String html = contentPage(query.getOrDefault("id", ""), query.getOrDefault("type", ""));
                sendHtml(ex, html == null ? 404 : 200, html == null ? page("未找到", "<p>页面不存在</p>") : html);
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                sendFile(ex, "image/png", image(path.substring(5, path.length() - 4)));
            } else if (path.startsWith("/upload/")) {
                Upload u;
                synchronized (lock) {
                    u = uploads.get(path.substring(8).replaceAll("\\..*", ""));
                }
                sendFile(ex, u == null ? "" : u.type, u == null ? null : u.data);
            } else if (path.equals("/apk/" + str(seed.getAsJsonObject("version"), "apkName"))) {
                sendFile(ex, "application/vnd.android.package-archive", apk());
            } else if (path.equals("/wechat/scan.do")) {
                query.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                JsonObject reply;
                synchronized (lock) {
                    reply = pay(query.getOrDefault("payJsonCode", ""), query.getOrDefault("customer", ""));
                }
                sendJson(ex, reply == null ? 404 : 200, reply == null ? fail("订单不存在") : reply);
            } else if (path.equals("/wechat/store.do")) {
                String html;
                synchronized (lock) {
                    html = storePage(query.getOrDefault("storeId", ""));
                }
                sendHtml(ex, html == null ? 404 : 200, html == null ? page("未找到", "<p>店铺不存在</p>") : html);
            } else {
                sendJson(ex, 404, fail("接口不存在"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                sendJson(ex, 500, fail("服务器内部错误"));
            } catch (IOException ignored) {
                // the reply had already started
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject api(String sub, Map<String, String> query, HttpExchange ex) throws IOException {
        Req r = new Req();
        r.p.putAll(query);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        synchronized (lock) {
            try {
                if (type != null && type.toLowerCase().startsWith("multipart/")) {
                    multipart(body, boundary(type), r);
                } else {
                    r.p.putAll(form(new String(body, StandardCharsets.UTF_8)));
                }
                if (sub.contains("/tk/")) {
                    String token = ex.getRequestHeaders().getFirst("token");
                    r.session = token == null ? null : sessions.get(token.trim());
                    if (r.session == null) {
                        JsonObject o = new JsonObject();
                        o.addProperty("resultCode", 2);
                        o.addProperty("message", "登录已失效，请重新登录");
                        return o;
                    }
                    r.me = merchants.get(r.session.merchantId);
                }
                return routes.get(sub).call(r);
            } catch (Refusal f) {
                return fail(f.getMessage());
            }
        }
    }

    private void noteLocation(HttpExchange ex) {
        String lng = ex.getRequestHeaders().getFirst("longitude");
        String lat = ex.getRequestHeaders().getFirst("latitude");
        if (lng != null && !lng.trim().isEmpty()) {
            lastLongitude = lng.trim();
        }
        if (lat != null && !lat.trim().isEmpty()) {
            lastLatitude = lat.trim();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void sendJson(HttpExchange ex, int status, JsonObject reply) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendHtml(HttpExchange ex, int status, String html) throws IOException {
        send(ex, status, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Sends the bytes, or a plain 404 when there are none. */
    private static void sendFile(HttpExchange ex, String type, byte[] data) throws IOException {
        if (data == null) {
            send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, data);
        }
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static String boundary(String contentType) {
        Matcher m = Pattern.compile("(?i)boundary=(\"([^\"]+)\"|([^;\\s]+))").matcher(contentType);
        if (!m.find()) {
            throw new Refusal("上传格式错误");
        }
        return m.group(2) != null ? m.group(2) : m.group(3);
    }

    /** Splits a multipart/form-data body into text parameters and file parts. */
    static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            if (start < body.length && body[start] == '\r') start++;
            if (start < body.length && body[start] == '\n') start++;
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end > start && body[end - 1] == '\n') end--;
            if (end > start && body[end - 1] == '\r') end--;
            int split = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int skip = 4;
            if (split < 0 || split > end) {
                split = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
                skip = 2;
            }
            if (split >= 0 && split <= end) {
                String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, Math.min(split + skip, end), end);
                String name = headerAttr(headers, "name");
                String filename = headerAttr(headers, "filename");
                Matcher ct = Pattern.compile("(?im)^content-type:\\s*([^\\r\\n;]+)").matcher(headers);
                String partType = ct.find() ? ct.group(1).trim() : null;
                if (name != null) {
                    if (filename != null || (partType != null && !partType.startsWith("text/"))) {
                        Upload u = new Upload();
                        u.data = content;
                        sniff(u, partType);
                        r.files.put(name, u);
                    } else {
                        r.p.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static String headerAttr(String headers, String attr) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + attr + "=(?:\"([^\"]*)\"|([^;\\s]+))").matcher(headers);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }

    private static void sniff(Upload u, String partType) {
        byte[] d = u.data;
        if (d.length > 4 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
            u.type = "image/png";
            u.ext = "png";
        } else if (d.length > 2 && (d[0] & 0xff) == 0xFF && (d[1] & 0xff) == 0xD8) {
            u.type = "image/jpeg";
            u.ext = "jpg";
        } else {
            u.type = partType != null ? partType : "application/octet-stream";
            u.ext = "bin";
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ================================================================ reply helpers

    private JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", 1);
        o.addProperty("message", "");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", 0);
        o.addProperty("message", message);
        return o;
    }

    private static Refusal refuse(String message) {
        return new Refusal(message);
    }

    private static void require(boolean condition, String message) {
        if (!condition) {
            throw refuse(message);
        }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal decimal(String s, String what) {
        try {
            return new BigDecimal(s.trim().isEmpty() ? "0" : s.trim());
        } catch (NumberFormatException e) {
            throw refuse(what + "格式不正确");
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String or(String value, String fallback) {
        return value.isEmpty() ? fallback : value;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private String img(String name) {
        return name == null || name.isEmpty() ? "" : origin + "/img/" + name + ".png";
    }

    private String uploadUrl(Upload u) {
        return origin + "/upload/" + u.id + "." + u.ext;
    }

    private JsonObject page(List<?> all, Req r) {
        int no = Math.max(1, intParam(r.get("pageNo"), 1));
        int size = Math.max(1, intParam(r.get("pageSize"), 10));
        int from = (int) Math.min(all.size(), (long) (no - 1) * size);
        int to = Math.min(all.size(), from + size);
        JsonObject o = new JsonObject();
        o.add("results", gson.toJsonTree(new ArrayList<>(all.subList(from, to))));
        o.addProperty("hasNext", to < all.size());
        return o;
    }

    private static int intParam(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ================================================================ lookups and access

    private Merchant merchantByPhone(String phone) {
        for (Merchant m : merchants.values()) {
            if (m.phoneNo.equals(phone)) {
                return m;
            }
        }
        return null;
    }

    /** Stores the merchant owns, then those where the merchant is a clerk. */
    private List<Store> storesOf(Merchant m) {
        List<Store> list = new ArrayList<>();
        for (Store s : stores.values()) {
            if (m.id.equals(s.ownerId)) {
                list.add(s);
            }
        }
        for (Clerk c : clerks.values()) {
            Store s = stores.get(c.storeId);
            if (c.merchantId.equals(m.id) && s != null && !list.contains(s)) {
                list.add(s);
            }
        }
        return list;
    }

    /**
     * The store a call works on: the {@code storeId} parameter if given (a store of the caller, or the
     * caller's own merchant id, which some screens send), else the session's current store.
     */
    private Store store(Req r, boolean ownerOnly) {
        String id = r.get("storeId");
        Store s = stores.get(id);
        if (s != null) {
            require(storesOf(r.me).contains(s), "无权操作该店铺");
        } else {
            require(id.isEmpty() || id.equals(r.me.id), "店铺不存在");
            s = stores.get(r.session.storeId);
            require(s != null, "请先创建店铺");
        }
        require(!ownerOnly || r.me.id.equals(s.ownerId), "只有店主可以进行该操作");
        return s;
    }

    private List<Order> ordersOf(Store s) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.storeId.equals(s.id)) {
                list.add(o);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private List<Clerk> clerksOf(Store s) {
        List<Clerk> list = new ArrayList<>();
        for (Clerk c : clerks.values()) {
            if (c.storeId.equals(s.id)) {
                list.add(c);
            }
        }
        return list;
    }

    private static void raiseStatus(Store s, int status) {
        int now = s.registerStatus.isEmpty() ? 0 : Integer.parseInt(s.registerStatus);
        if (status > now) {
            s.registerStatus = String.valueOf(status);
        }
    }

    private String region(String code) {
        JsonObject regions = seed.getAsJsonObject("regions");
        return regions.has(code) ? regions.get(code).getAsString() : "";
    }

    // ================================================================ figures

    private static int orderPoints(Order o) {
        return o.deal.signum() > 0 ? o.deal.setScale(0, RoundingMode.DOWN).intValue() : 0;
    }

    private JsonObject statistics(Store s) {
        BigDecimal day = BigDecimal.ZERO, income = BigDecimal.ZERO, withdrawn = BigDecimal.ZERO;
        int todayDeals = 0, waiting = 0, points = 0;
        LocalDate today = LocalDate.now();
        for (Order o : ordersOf(s)) {
            if (o.paid()) {
                income = income.add(o.deal);
                points += orderPoints(o);
                if (o.paidAt.toLocalDate().equals(today)) {
                    day = day.add(o.deal);
                    todayDeals++;
                }
            } else if (WAITING.equals(o.orderStatus) && "1".equals(o.deliverTag)) {
                waiting++;
            }
        }
        for (Withdrawal w : s.withdrawals) {
            if ("1".equals(w.status)) {
                withdrawn = withdrawn.add(new BigDecimal(w.amount));
            }
        }
        BigDecimal balance = s.opening.add(income).add(s.rewards)
                .add(s.redEnvelope == null ? BigDecimal.ZERO : s.redEnvelope);
        s.pronts = String.valueOf(points);
        JsonObject o = new JsonObject();
        o.addProperty("point", String.valueOf(points));
        o.addProperty("dayAmout", money(day));
        o.addProperty("waitDeliveryNum", String.valueOf(waiting));
        o.addProperty("todayDealNum", String.valueOf(todayDeals));
        o.addProperty("storeBalance", money(balance));
        o.addProperty("memberNum", String.valueOf(s.members.size()));
        o.addProperty("withdrawalAmount", money(withdrawn));
        return o;
    }

    /** The StoreInfo JSON of a store, with its points brought up to date. */
    private JsonObject storeInfo(Store s) {
        statistics(s);
        return gson.toJsonTree(s).getAsJsonObject();
    }

    private JsonObject storeMine(Store s) {
        JsonObject d = new JsonObject();
        JsonObject stats = statistics(s);
        d.add("storeInfo", gson.toJsonTree(s));
        JsonObject ad = null;
        if (s.advert != null) {
            ad = new JsonObject();
            ad.addProperty("picUrl", uploadUrl(s.advert));
        }
        d.add("storeAdvertisement", ad);
        d.add("storeNotice", s.notice == null ? null : gson.toJsonTree(s.notice));
        d.add("storeStatistics", stats);
        return d;
    }

    private JsonArray membersJson(List<Member> members) {
        JsonArray a = new JsonArray();
        for (Member m : members) {
            JsonObject o = new JsonObject();
            o.addProperty("userName", m.userName);
            o.addProperty("orderPay", money(m.orderPay));
            a.add(o);
        }
        return a;
    }

    // ================================================================ routes

    private void registerRoutes() {
        routes.put("/c/msg/getSMSCode.do", this::smsCode);
        routes.put("/s/sto/merchant/registerd.do", this::register);
        routes.put("/s/sto/merchant/doLogin.do", this::login);
        routes.put("/s/tk/sto/merchant/newStoreInfo.do", this::newStore);
        routes.put("/s/tk/sto/merchant/submitApproveInfo.do", this::submitApprove);
        routes.put("/s/tk/sto/merchant/setStorePassword.do", this::setStorePassword);
        routes.put("/s/tk/sto/account/saveAccount.do", this::saveAccount);
        routes.put("/s/tk/sto/merchant/getRedEnvelope.do", this::redEnvelope);
        routes.put("/s/tk/sto/merchant/editPassword.do", this::editPassword);
        routes.put("/s/tk/sto/store/getStoreMine.do", r -> {
            Store s = store(r, false);
            r.session.storeId = s.id;
            return ok(storeMine(s));
        });
        routes.put("/s/tk/sto/store/saveStoreMine.do", this::saveStore);
        routes.put("/s/tk/sto/store/publishStoreNotice.do", this::publishNotice);
        routes.put("/s/tk/sto/store/uploadStoreAd.do", this::uploadAd);
        routes.put("/s/tk/sto/store/getQrCode.do", r -> ok(origin + "/wechat/store.do?storeId=" + store(r, false).id));
        routes.put("/s/tk/sto/merchant/getAllStoreInfo.do", r -> {
            JsonArray a = new JsonArray();
            for (Store s : storesOf(r.me)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", s.id);
                o.addProperty("storeName", s.name);
                a.add(o);
            }
            return ok(a);
        });
        routes.put("/c/sys/system/getNewVersion.do", r -> {
            JsonObject v = seed.getAsJsonObject("version").deepCopy();
            v.addProperty("updateUrl", origin + "/apk/" + str(v, "apkName"));
            v.remove("apkName");
            return ok(v);
        });
        routes.put("/s/tk/sys/system/saveSuggestion.do", r -> {
            require(!r.get("contents").isEmpty(), "请输入反馈内容");
            JsonObject o = new JsonObject();
            o.addProperty("merchantId", r.me.id);
            o.addProperty("contents", r.get("contents"));
            o.addProperty("time", now());
            suggestions.add(o);
            return ok(new JsonObject());
        });
        routes.put("/c/sto/merchant/queryNameByPhoneNo.do", this::namesByPhone);
        routes.put("/s/tk/sto/store/getStoreMerchant.do", r -> ok(clerksOf(store(r, false))));
        routes.put("/s/tk/sto/store/addStoreMerchant.do", this::addClerk);
        routes.put("/s/tk/sto/store/deleteStoreMerchant.do", this::deleteClerk);
        routes.put("/s/tk/sto/store/getStoreMember.do", r -> {
            Store s = store(r, false);
            JsonObject d = new JsonObject();
            d.add("storeMembers", page(membersJson(s.members).asList(), r));
            d.addProperty("showManShipNum", String.valueOf(s.members.size()));
            return ok(d);
        });
        routes.put("/s/tk/sto/store/getShowmanshipRewardInfo.do", r -> {
            Store s = store(r, false);
            JsonObject d = new JsonObject();
            d.addProperty("haveExchangeMaxCalibration", String.valueOf(s.haveExchange));
            d.addProperty("showmanshipNum", String.valueOf(s.members.size()));
            d.add("rulesDTO", seed.getAsJsonArray("rules").deepCopy());
            return ok(d);
        });
        routes.put("/s/tk/sto/store/getRewards.do", this::exchangeReward);
        routes.put("/s/tk/sto/account/getAccount.do", r -> ok(store(r, false).account));
        routes.put("/s/tk/sto/account/checkPassword.do", r -> {
            Store s = store(r, false);
            require(!s.password.isEmpty(), "尚未设置密码");
            require(s.password.equals(r.get("password")), "支付密码错误");
            return ok(new JsonObject());
        });
        routes.put("/s/tk/sto/store/getStoreWithdraw.do", r -> {
            List<Withdrawal> list = new ArrayList<>(store(r, false).withdrawals);
            Collections.reverse(list);
            return ok(page(list, r));
        });
        routes.put("/c/goo/goods/getBarcode.do", r -> {
            JsonObject g = goodsByBarcode.get(r.get("barcode"));
            JsonObject o = ok(g == null ? null : goodsJson(g));
            o.addProperty("exists", g == null ? "0" : "1");
            if (g == null) {
                o.addProperty("message", "不支持该商品");
            }
            return o;
        });
        routes.put("/s/tk/sto/merchant/createOrderTemp.do", this::createOrder);
        routes.put("/s/tk/sto/merchant/cancelOrderTemp.do", this::cancelOrder);
        routes.put("/s/tk/sto/order/getStoreOrderList.do", this::orderList);
        routes.put("/s/tk/sto/order/getStoreOrderDetail.do", r -> {
            Order o = orders.get(r.get("orderId"));
            require(o != null && storesOf(r.me).contains(stores.get(o.storeId)), "订单不存在");
            return ok(o);
        });
        routes.put("/s/tk/sto/cigmanage/getCigManageBrandList.do", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : categories(r.get("status"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(c, "id"));
                o.addProperty("cnName", str(c, "cnName"));
                o.addProperty("isSelect", 0);
                a.add(o);
            }
            return ok(a);
        });
        routes.put("/s/tk/sto/cigmanage/getCigManageGoodsList.do", this::cigGoods);
        routes.put("/s/tk/sto/cigmanage/saveCigManageGoods.do", this::saveCigGoods);
        routes.put("/s/tk/sto/promotions/getIndexPromotionsList.do", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("adverts")) {
                JsonObject ad = e.getAsJsonObject(), o = new JsonObject();
                o.addProperty("id", str(ad, "id"));
                o.addProperty("type", str(ad, "type"));
                o.addProperty("picUrl", img(str(ad, "pic")));
                o.addProperty("adUrl", str(ad, "adUrl"));
                a.add(o);
            }
            return ok(a);
        });
        routes.put("/s/tk/sto/promotions/getPromotionsList.do", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("promotions")) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "type").equals(r.get("type"))
                        && (r.get("status").isEmpty() || str(p, "status").equals(r.get("status")))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", str(p, "id"));
                    o.addProperty("title", str(p, "title"));
                    a.add(o);
                }
            }
            return ok(a);
        });
        routes.put("/s/tk/sto/promotions/getPromotionsDetail.do", r -> ok(detail(find("promotions", r.get("promotionsId")))));
        routes.put("/s/tk/sto/promotions/getIndexPromotionsDetail.do", r -> {
            JsonObject ad = find("adverts", r.get("promotionsId"));
            return ok(detail(ad != null ? ad : find("promotions", r.get("promotionsId"))));
        });
    }

    // ---------------------------------------------------------------- sign-in and onboarding

    private JsonObject smsCode(Req r) {
        String mobile = r.get("mobile"), oper = r.get("oper");
        require(MOBILE.matcher(mobile).matches(), "请输入正确手机号码");
        require(oper.equals("login") || oper.equals("register") || oper.equals("changePw"), "短信类型不正确");
        require(!oper.equals("changePw") || merchantByPhone(mobile) != null, "该手机号尚未注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile + "|" + oper, code);
        lastSms.put(mobile, code);
        System.out.println("SMS " + mobile + " " + code);
        return ok(new JsonObject());
    }

    /** Checks and uses up the code sent to {@code mobile} for one of {@code opers}. */
    private void checkCode(String mobile, String code, String... opers) {
        require(!code.isEmpty(), "请输入验证码");
        boolean sent = false;
        for (String oper : opers) {
            String expected = smsCodes.get(mobile + "|" + oper);
            sent |= expected != null;
            if (code.equals(expected)) {
                smsCodes.remove(mobile + "|" + oper);
                return;
            }
        }
        throw refuse(sent ? "验证码错误" : "请先获取验证码");
    }

    private JsonObject register(Req r) {
        String mobile = r.get("mobile");
        require(MOBILE.matcher(mobile).matches(), "请输入正确手机号码");
        checkCode(mobile, r.get("smsCode"), "login", "register");
        Merchant m = merchantByPhone(mobile);
        if (m == null) {
            m = new Merchant();
            m.id = String.valueOf(nextMerchant++);
            m.phoneNo = mobile;
            merchants.put(m.id, m);
        }
        List<Store> own = storesOf(m);
        return loginReply(m, own.isEmpty() ? null : own.get(0));
    }

    private JsonObject login(Req r) {
        String licence = r.get("saleCard");
        Store found = null;
        for (Store s : stores.values()) {
            if (!licence.isEmpty() && s.icenseKey.equalsIgnoreCase(licence)) {
                found = s;
            }
        }
        require(found != null && !found.password.isEmpty() && found.password.equals(r.get("password")),
                "专卖证号或密码错误");
        return loginReply(merchants.get(found.ownerId), found);
    }

    /** The one reply both login parsers read: token, data{id, phoneNo, merchantDTO, storeInfoDTO}. */
    private JsonObject loginReply(Merchant m, Store current) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        Session session = new Session();
        session.merchantId = m.id;
        session.storeId = current == null ? "" : current.id;
        sessions.put(token, session);
        JsonObject user = new JsonObject();
        user.addProperty("id", m.id);
        user.addProperty("phoneNo", m.phoneNo);
        JsonObject d = user.deepCopy();
        d.add("merchantDTO", user);
        d.add("storeInfoDTO", current == null ? gson.toJsonTree(new Store()) : storeInfo(current));
        JsonObject o = ok(d);
        o.addProperty("token", token);
        return o;
    }

    /** Copies the store-profile parameters of newStoreInfo.do / saveStoreMine.do onto a store. */
    private void applyProfile(Store s, Req r, String nameKey) {
        String licence = r.get("icenseKey");
        require(licence.length() == 12, "请输入12位专卖证号");
        require(!r.get(nameKey).isEmpty(), "请输入店铺名称");
        require(!r.get("linkman").isEmpty(), "请输入联系人名称");
        require(!r.get("phone").isEmpty(), "请输入电话");
        for (Store other : stores.values()) {
            require(other == s || !other.icenseKey.equalsIgnoreCase(licence), "该店铺已注册");
        }
        s.icenseKey = licence;
        s.name = r.get(nameKey);
        s.linkman = r.get("linkman");
        s.corporation = s.linkman;
        s.phone = r.get("phone");
        s.tel = r.get("tel");
        s.storeAbstract = r.get("storeAbstract");
        s.addr = r.get("addr");
        s.deliverTag = "1".equals(r.get("deliverTag")) ? "1" : "0";
        if (r.p.containsKey("deliverTime")) s.deliverTime = r.get("deliverTime");
        if (r.p.containsKey("qsPrice")) s.qsPrice = r.get("qsPrice");
        s.provinceCode = r.get("provinceCode");
        s.cityCode = r.get("cityCode");
        s.areaCode = r.get("areaCode");
        s.fkAreaId = s.areaCode;
        s.provinceName = r.get("provinceName").isEmpty() ? region(s.provinceCode) : r.get("provinceName");
        s.cityName = r.get("cityName").isEmpty() ? region(s.cityCode) : r.get("cityName");
        s.areaName = r.get("areaName").isEmpty() ? region(s.areaCode) : r.get("areaName");
    }

    private JsonObject newStore(Req r) {
        // Sending the form again for a store of one's own (Back from the photo screen) updates it.
        Store s = null;
        for (Store x : stores.values()) {
            if (x.icenseKey.equalsIgnoreCase(r.get("icenseKey")) && r.me.id.equals(x.ownerId)) {
                s = x;
            }
        }
        boolean created = s == null;
        if (created) {
            s = new Store();
        }
        applyProfile(s, r, "storeName");
        if (created) {
            s.id = String.valueOf(nextStore++);
            s.storeNo = "ST" + s.id;
            s.ownerId = r.me.id;
            s.createTime = now();
            s.registerStatus = "2";
            s.checkState = "1";
            s.shopStatus = "1";
            s.evaluate = "5.0";
            s.sysLevel = "1";
            s.opening = new BigDecimal(str(seed, "openingBalance"));
            s.latitude = lastLatitude;
            for (JsonElement e : seed.getAsJsonArray("customers")) {
                JsonObject c = e.getAsJsonObject();
                Member m = new Member();
                m.phone = str(c, "phone");
                m.userName = str(c, "nick");
                m.orderPay = new BigDecimal(str(c, "orderPay"));
                s.members.add(m);
            }
            stores.put(s.id, s);
        }
        r.session.storeId = s.id;
        return ok(storeInfo(s));
    }

    private JsonObject submitApprove(Req r) {
        Store s = store(r, true);
        String[][] parts = {{"icenseKeyPhoto", "烟草许可证照片"}, {"corporationIDCard", "法人身份证图片"},
                {"permitPhoto", "营业执照图片"}, {"storeInsidePhoto", "店内照片"}, {"storePhoto", "门店照片"}};
        for (String[] p : parts) {
            Upload u = r.files.get(p[0]);
            require(u != null && u.data.length > 0, "请上传" + p[1]);
        }
        for (String[] p : parts) {
            s.photos.put(p[0], keep(r.files.get(p[0])));
        }
        raiseStatus(s, 3);
        return ok(storeInfo(s));
    }

    private Upload keep(Upload u) {
        u.id = String.valueOf(nextUpload++);
        uploads.put(u.id, u);
        return u;
    }

    private JsonObject setStorePassword(Req r) {
        Store s = store(r, true);
        String password = r.get("password");
        require(password.length() >= 6, "密码至少6位");
        require(r.get("account").isEmpty() || r.get("account").equals(r.me.phoneNo), "账号不匹配");
        s.password = password;
        raiseStatus(s, 4);
        return ok(new JsonObject());
    }

    private JsonObject saveAccount(Req r) {
        Store s = store(r, true);
        String no = r.get("accountNo").replace(" ", "");
        require(!r.get("accountMan").isEmpty(), "请输入持卡人姓名");
        require(no.matches("\\d{12,19}"), "请输入正确的银行卡号");
        require(!r.get("accountBank").isEmpty(), "请输入开户行");
        boolean first = s.account == null;
        s.account = new LinkedHashMap<>();
        s.account.put("accountBank", r.get("accountBank"));
        s.account.put("accountMan", r.get("accountMan"));
        s.account.put("accountNo", no);
        if (first) {
            // The withdrawal history every store starts with, paid out to this card.
            for (JsonElement e : seed.getAsJsonArray("withdrawals")) {
                JsonObject w = e.getAsJsonObject();
                Withdrawal x = new Withdrawal();
                x.amount = str(w, "amount");
                x.status = str(w, "status");
                x.accountBank = s.account.get("accountBank");
                x.accountNo = no;
                x.time = LocalDateTime.now().minusDays(w.get("daysAgo").getAsInt()).format(TIME);
                s.withdrawals.add(x);
            }
        }
        raiseStatus(s, 5);
        return ok(new JsonObject());
    }

    private JsonObject redEnvelope(Req r) {
        Store s = store(r, true);
        require(s.redEnvelope == null, "红包已领取");
        require(s.registerStatus.equals("5"), "请先完成开店流程");
        s.redEnvelope = new BigDecimal(str(seed, "redEnvelope"));
        return ok(money(s.redEnvelope));
    }

    private JsonObject editPassword(Req r) {
        String account = r.get("account");
        Merchant m = merchantByPhone(account);
        require(m != null, "该手机号尚未注册");
        checkCode(account, r.get("smsCode"), "changePw");
        Store s = stores.get(r.get("storeId"));
        if (s == null || !m.id.equals(s.ownerId)) {
            s = null;
            for (Store x : stores.values()) {
                if (m.id.equals(x.ownerId) && s == null) {
                    s = x;
                }
            }
        }
        require(s != null, "该账号没有店铺");
        require(r.get("password").length() >= 6, "密码至少6位");
        s.password = r.get("password");
        return ok(new JsonObject());
    }

    // ---------------------------------------------------------------- store

    private JsonObject saveStore(Req r) {
        Store s = store(r, true);
        applyProfile(s, r, "name");
        return ok(storeInfo(s));
    }

    private JsonObject publishNotice(Req r) {
        Store s = store(r, false);
        require(!r.get("title").isEmpty(), "请输入公告标题");
        require(!r.get("content").isEmpty(), "请输入公告内容");
        s.notice = new LinkedHashMap<>();
        s.notice.put("title", r.get("title"));
        s.notice.put("content", r.get("content"));
        return ok(s.notice);
    }

    private JsonObject uploadAd(Req r) {
        Store s = store(r, false);
        Upload u = r.files.get("filedata");
        require(u != null && u.data.length > 0, "请选择广告图片");
        s.advert = keep(u);
        JsonObject o = new JsonObject();
        o.addProperty("picUrl", uploadUrl(s.advert));
        return ok(o);
    }

    private JsonObject namesByPhone(Req r) {
        List<String> phones = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(r.get("phones")).getAsJsonArray()) {
                phones.add(e.getAsString());
            }
        } catch (RuntimeException e) {
            throw refuse("参数格式不正确");
        }
        JsonArray a = new JsonArray();
        for (String user : phones) {
            String digits = user.replaceAll("\\D", "");
            String phone = digits.length() >= 11 ? digits.substring(0, 11) : user;
            JsonObject o = new JsonObject();
            o.addProperty("username", user);
            o.addProperty("nick", user);
            o.addProperty("avatar", "");
            for (JsonElement e : seed.getAsJsonArray("customers")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "phone").equals(phone)) {
                    o.addProperty("nick", str(c, "nick"));
                    o.addProperty("avatar", img(str(c, "avatar")));
                }
            }
            a.add(o);
        }
        return ok(a);
    }

    // ---------------------------------------------------------------- clerks and rewards

    private JsonObject addClerk(Req r) {
        Store s = store(r, true);
        String phone = r.get("phoneNo"), name = r.get("realName");
        require(MOBILE.matcher(phone).matches(), "请输入正确手机号码");
        require(!name.isEmpty(), "请输入店员姓名");
        require(!phone.equals(r.me.phoneNo), "不能添加店主本人");
        for (Clerk c : clerksOf(s)) {
            require(!c.phoneNo.equals(phone), "该店员已添加");
        }
        Merchant m = merchantByPhone(phone);
        if (m == null) {
            m = new Merchant();
            m.id = String.valueOf(nextMerchant++);
            m.phoneNo = phone;
            merchants.put(m.id, m);
        }
        Clerk c = new Clerk();
        c.id = String.valueOf(nextClerk++);
        c.merchantId = m.id;
        c.realname = name;
        c.phoneNo = phone;
        c.storeId = s.id;
        clerks.put(c.id, c);
        return ok(c);
    }

    private JsonObject deleteClerk(Req r) {
        Clerk c = clerks.get(r.get("storeMerchantId"));
        require(c != null && (r.get("merchantId").isEmpty() || c.merchantId.equals(r.get("merchantId"))), "店员不存在");
        Store s = stores.get(c.storeId);
        require(s != null && r.me.id.equals(s.ownerId), "只有店主可以进行该操作");
        clerks.remove(c.id);
        return ok(new JsonObject());
    }

    /** Exchanges the next reward level the store's member count reaches, as the screen shows it. */
    private JsonObject exchangeReward(Req r) {
        Store s = store(r, false);
        JsonObject next = null;
        for (JsonElement e : seed.getAsJsonArray("rules")) {
            int c = e.getAsJsonObject().get("calibration").getAsInt();
            if (next == null && c > s.haveExchange && c <= s.members.size()) {
                next = e.getAsJsonObject();
            }
        }
        require(next != null, "暂无可兑换的奖励");
        s.haveExchange = next.get("calibration").getAsInt();
        s.rewards = s.rewards.add(new BigDecimal(str(next, "scaleReward")));
        JsonObject d = new JsonObject();
        d.addProperty("haveExchangeMaxCalibration", String.valueOf(s.haveExchange));
        d.addProperty("scaleReward", str(next, "scaleReward"));
        return ok(d);
    }

    // ---------------------------------------------------------------- selling

    private JsonObject goodsJson(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(g, "id"));
        o.addProperty("goodsName", str(g, "goodsName"));
        o.addProperty("goodsPrice", str(g, "goodsPrice"));
        o.addProperty("goodsPicList", img(str(g, "pic")));
        return o;
    }

    private JsonObject createOrder(Req r) {
        Store s = store(r, false);
        List<Item> items = new ArrayList<>();
        BigDecimal goodsTotal = BigDecimal.ZERO;
        int count = 0;
        try {
            // The goods come alone as itemListJSON and again inside jsonString.
            String json = r.get("itemListJSON");
            if (json.isEmpty() && !r.get("jsonString").isEmpty()) {
                JsonElement list = JsonParser.parseString(r.get("jsonString")).getAsJsonObject().get("itemListJSON");
                json = list == null ? "" : list.toString();
            }
            for (JsonElement e : JsonParser.parseString(or(json, "[]")).getAsJsonArray()) {
                JsonObject g = e.getAsJsonObject();
                Item it = new Item();
                it.id = str(g, "id");
                JsonObject known = goodsById.getOrDefault(it.id, new JsonObject());
                BigDecimal price = decimal(or(str(g, "goodsPrice"), str(known, "goodsPrice")), "商品价格");
                int amount = Integer.parseInt(or(str(g, "amount"), "1"));
                require(amount > 0 && price.signum() >= 0, "商品数量或价格不正确");
                it.goodsName = or(str(g, "goodsName"), str(known, "goodsName"));
                it.goodsPrice = money(price);
                it.amount = String.valueOf(amount);
                it.goodsPicList = or(str(g, "goodsPicList"), img(str(known, "pic")));
                it.barCode = or(str(g, "barCode"), str(known, "barcode"));
                goodsTotal = goodsTotal.add(price.multiply(BigDecimal.valueOf(amount)));
                count += amount;
                items.add(it);
            }
        } catch (Refusal f) {
            throw f;
        } catch (RuntimeException e) {
            throw refuse("商品数据格式不正确");
        }
        require(!items.isEmpty(), "请添加商品");
        String tag = "1".equals(r.get("deliverTag")) ? "1" : "0";
        BigDecimal other = decimal(r.get("otherPrice"), "其他费用");
        BigDecimal deliver = "1".equals(tag) ? decimal(r.get("deliverPrice"), "配送费") : BigDecimal.ZERO;
        require(deliver.signum() >= 0, "配送费不正确");
        BigDecimal deal = goodsTotal.add(other).add(deliver);
        require(deal.signum() >= 0, "订单金额不正确");
        if ("1".equals(tag)) {
            require(!r.get("receiver").isEmpty(), "请输入收货人");
            require(!r.get("contact").isEmpty(), "请输入联系电话");
            require(!r.get("receiveAddr").isEmpty(), "请输入收货地址");
        }

        Order o;
        String id = r.get("orderId");
        if (!id.isEmpty()) {
            o = orders.get(id);
            require(o != null && o.storeId.equals(s.id), "订单不存在");
            require(WAITING.equals(o.orderStatus), o.paid() ? "订单已支付，不能修改" : "订单已取消，不能修改");
        } else {
            o = new Order();
            o.orderId = String.valueOf(nextOrder++);
            o.orderNo = LocalDate.now().format(DAY) + o.orderId;
            o.storeId = s.id;
            orders.put(o.orderId, o);
        }
        o.createTime = now();
        o.orderStatus = WAITING;
        o.deliverTag = tag;
        o.goodsList = items;
        o.goodsCount = String.valueOf(count);
        o.deal = deal;
        o.dealPrice = money(deal);
        o.totalPrice = money(deal);
        o.otherPrice = money(other);
        o.deliverPrice = money(deliver);
        o.receiver = r.get("receiver");
        o.contact = r.get("contact");
        o.receiveAddr = r.get("receiveAddr");
        o.remark = r.get("remark");
        JsonObject d = new JsonObject();
        d.addProperty("orderTempId", o.orderId);
        return ok(d);
    }

    private JsonObject cancelOrder(Req r) {
        Order o = orders.get(r.get("orderId"));
        require(o != null && storesOf(r.me).contains(stores.get(o.storeId)), "订单不存在");
        require(WAITING.equals(o.orderStatus), o.paid() ? "订单已支付，不能取消" : "订单已取消");
        o.orderStatus = CANCELLED;
        return ok(new JsonObject());
    }

    private JsonObject orderList(Req r) {
        Store s = stores.get(r.session.storeId);
        require(s != null, "请先创建店铺");
        String which = r.get("orderStatus").isEmpty() ? "0" : r.get("orderStatus");
        List<Order> list = new ArrayList<>();
        for (Order o : ordersOf(s)) {
            boolean cancelled = CANCELLED.equals(o.orderStatus);
            boolean show;
            switch (which) {
                case "1": show = WAITING.equals(o.orderStatus) && "1".equals(o.deliverTag); break;
                case "2": show = o.paid(); break;
                case "3": show = cancelled; break;
                default: show = o.paid() || cancelled; break;
            }
            if (show) {
                list.add(o);
            }
        }
        return ok(page(list, r));
    }

    /** The customer's side of a payment: marks a waiting order paid; null when the order is unknown. */
    private JsonObject pay(String orderId, String customer) {
        Order o = orders.get(orderId.trim());
        if (o == null) {
            return null;
        }
        if (!WAITING.equals(o.orderStatus)) {
            return fail(o.paid() ? "订单已支付" : "订单已取消");
        }
        Store s = stores.get(o.storeId);
        o.orderStatus = "1".equals(o.deliverTag) ? PAID_DELIVERY : PAID_PICKUP;
        o.payMethod = "微信支付";
        o.paidAt = LocalDateTime.now();
        if (MOBILE.matcher(customer.trim()).matches()) {
            customer = customer.trim();
            o.customer = customer;
            Member member = null;
            for (Member m : s.members) {
                if (m.phone.equals(customer)) {
                    member = m;
                }
            }
            if (member == null) {
                member = new Member();
                member.phone = customer;
                member.userName = customer;
                member.orderPay = BigDecimal.ZERO;
                for (JsonElement e : seed.getAsJsonArray("customers")) {
                    if (str(e.getAsJsonObject(), "phone").equals(customer)) {
                        member.userName = str(e.getAsJsonObject(), "nick");
                    }
                }
                s.members.add(member);
            }
            member.orderPay = member.orderPay.add(o.deal);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", 1);
        reply.addProperty("message", "支付成功");
        reply.addProperty("orderId", o.orderId);
        reply.addProperty("orderNo", o.orderNo);
        reply.addProperty("dealPrice", o.dealPrice);
        reply.addProperty("storeName", s.name);
        reply.addProperty("storePoint", String.valueOf(orderPoints(o)));
        reply.addProperty("payMethod", o.payMethod);
        return reply;
    }

    // ---------------------------------------------------------------- goods management

    private List<JsonObject> categories(String status) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("cigCategories")) {
            if (str(e.getAsJsonObject(), "status").equals(status.isEmpty() ? "0" : status)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject category(Req r) {
        for (JsonObject c : categories(r.get("status"))) {
            if (str(c, "id").equals(r.get("brandId"))) {
                return c;
            }
        }
        throw refuse("品牌不存在");
    }

    private JsonObject cigGoods(Req r) {
        Store s = stores.get(r.session.storeId);
        require(s != null, "请先创建店铺");
        JsonObject c = category(r);
        Set<String> ticked = s.ticked.getOrDefault(str(c, "status") + "/" + str(c, "id"), Collections.emptySet());
        JsonArray a = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("goods")) {
            JsonObject g = goodsById.get(e.getAsString());
            JsonObject o = goodsJson(g);
            o.addProperty("id", str(c, "id") + "-" + str(g, "id"));
            o.addProperty("fkGoodsId", str(g, "id"));
            o.addProperty("fkBrandId", str(c, "id"));
            o.addProperty("fkCompany", str(g, "company"));
            o.addProperty("fkStoreId", s.id);
            o.addProperty("checkStatus", ticked.contains(str(g, "id")) ? "1" : "0");
            a.add(o);
        }
        return ok(a);
    }

    private JsonObject saveCigGoods(Req r) {
        Store s = stores.get(r.session.storeId);
        require(s != null, "请先创建店铺");
        JsonObject c = category(r);
        Set<String> allowed = new LinkedHashSet<>();
        for (JsonElement e : c.getAsJsonArray("goods")) {
            allowed.add(e.getAsString());
        }
        Set<String> ticked = new LinkedHashSet<>();
        if (!r.get("goodsIds").isEmpty()) {
            try {
                for (JsonElement e : JsonParser.parseString(r.get("goodsIds")).getAsJsonArray()) {
                    ticked.add(e.getAsString());
                }
            } catch (RuntimeException e) {
                throw refuse("参数格式不正确");
            }
        }
        require(allowed.containsAll(ticked), "商品不属于该品牌");
        s.ticked.put(str(c, "status") + "/" + str(c, "id"), ticked);
        return ok(new JsonObject());
    }

    // ---------------------------------------------------------------- promotions and pages

    private JsonObject find(String list, String id) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject detail(JsonObject p) {
        require(p != null, "活动不存在");
        JsonObject o = new JsonObject();
        o.addProperty("title", str(p, "title"));
        o.addProperty("content", str(p, "content").replaceAll("<[^>]+>", ""));
        o.addProperty("publicTime", str(p, "publicTime"));
        o.addProperty("picUrl", img(str(p, "pic")));
        return o;
    }

    /** showContent.do: type 4 = seeded content page, 2 = advert, 3 = promotion; null if unknown. */
    private String contentPage(String id, String type) {
        if (type.equals("4")) {
            for (JsonElement e : seed.getAsJsonArray("pages")) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "id").equals(id) && str(p, "type").equals(type)) {
                    return page(str(p, "title"), str(p, "body"));
                }
            }
            return null;
        }
        JsonObject p = type.equals("2") ? find("adverts", id) : type.equals("3") ? find("promotions", id) : null;
        if (p == null) {
            return null;
        }
        return page(str(p, "title"), "<p class=\"time\">" + str(p, "publicTime") + "</p><img src=\""
                + img(str(p, "pic")) + "\" alt=\"\">" + str(p, "content"));
    }

    private String storePage(String storeId) {
        Store s = stores.get(storeId);
        if (s == null) {
            return null;
        }
        String notice = s.notice == null ? "" : "<p>" + esc(s.notice.get("title")) + "：" + esc(s.notice.get("content")) + "</p>";
        return page(esc(s.name), "<p>" + esc(s.storeAbstract) + "</p><p>地址：" + esc(s.addr) + "</p>" + notice);
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + title
                + "</title><style>body{font-family:sans-serif;margin:16px;color:#333}img{max-width:100%}"
                + ".time{color:#999;font-size:12px}</style></head><body><h2>" + title + "</h2>" + body
                + "</body></html>";
    }

    // ---------------------------------------------------------------- files

    /** A solid-colour PNG for a seeded image name ("#RRGGBB" or "#RRGGBB WxH"); null if unknown. */
    private byte[] image(String name) throws IOException {
        synchronized (imageCache) {
            byte[] cached = imageCache.get(name);
            if (cached != null || !imageColours.containsKey(name)) {
                return cached;
            }
            String[] spec = imageColours.get(name).trim().split("\\s+");
            int rgb = Integer.parseInt(spec[0].substring(1), 16);
            int w = 160, h = 160;
            if (spec.length > 1) {
                String[] wh = spec[1].split("x");
                w = Integer.parseInt(wh[0]);
                h = Integer.parseInt(wh[1]);
            }
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            int[] row = new int[w];
            Arrays.fill(row, rgb);
            for (int y = 0; y < h; y++) {
                image.setRGB(0, y, w, 1, row, 0, w);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            imageCache.put(name, out.toByteArray());
            return out.toByteArray();
        }
    }

    /** The newest version's "APK": a small zip with a manifest placeholder and a note. */
    private synchronized byte[] apk() throws IOException {
        if (apk == null) {
            JsonObject v = seed.getAsJsonObject("version");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
                zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.xml"));
                zip.write(("<manifest package=\"com.pelvaro.merchant\" android:versionCode=\"" + v.get("lastVersion")
                        + "\" android:versionName=\"" + str(v, "lastVersionName") + "\"/>\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                zip.putNextEntry(new java.util.zip.ZipEntry("assets/README.txt"));
                zip.write(("商户端 " + str(v, "lastVersionName") + "（后台替身提供的测试安装包）\n" + str(v, "updateContext") + "\n")
                        .getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            apk = bytes.toByteArray();
        }
        return apk;
    }
}

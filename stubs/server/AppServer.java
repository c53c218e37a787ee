/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server on this machine
 * (JDK com.sun.net.httpserver + Gson). It serves the paths of the AppUrls fields, keeps users, messages,
 * home entries and insurers in memory (loaded at start from seed.json) and computes every answer from the
 * request and those records. SMS codes are written to the log and to lastCode(phone); nothing is sent.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.privetec.carinsurance.common.AppUrls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class AppServer {

    /** The key TokenSessionHelper decrypts the token with. */
    static final String TOKEN_KEY = "YOUR_DES_KEY";

    private static String baseUrl;
    private static final Map<String, String> LAST_CODE = new ConcurrentHashMap<>();

    // records (guarded by the class lock)
    private static Seed db;
    private static final Map<String, String> tokens = new HashMap<>();      // session id -> token
    private static final Map<String, String> codes = new HashMap<>();       // kind|tagid|phone -> code
    private static final Map<String, Boolean> verified = new HashMap<>();   // tagid|phone -> reset code checked
    private static final Random random = new Random();

    static class Seed {
        List<User> users = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        List<Entry> home = new ArrayList<>();
        List<Entry> companies = new ArrayList<>();
    }

    static class User {
        String member_id, phone, password, member_username, member_nickname, member_avatar,
                member_lastlogintime, teammanage, member_money, member_store, recom, rid;
        int teamtype, member_realname;
    }

    static class Category {
        String category, name;
    }

    static class Message {
        String id, category, title, imgtitle, date, img, url;
        @SerializedName("abstract")
        String abstractText;
        int unread, type;
    }

    static class Entry {
        int id, type;
        String name, url, cate;
    }

    /** Starts the server once (port 0: a free port), sets "carinsurance.server" and returns the base URL. */
    public static synchronized String start(int port) {
        if (baseUrl != null) {
            return baseUrl;
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
            // set before AppUrls is loaded here, so the app's AppUrls points at this server
            System.setProperty("carinsurance.server", baseUrl);
            String seedPath = System.getProperty("carinsurance.server.seed", "stubs/server/seed.json");
            try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(seedPath)), StandardCharsets.UTF_8)) {
                db = new Gson().fromJson(r, Seed.class);
            }
            AppUrls urls = AppUrls.getInstance();
            route(http, urls.URL_GET_TOKEN, AppServer::token);
            route(http, urls.URL_HOME_INDEX, AppServer::home);
            route(http, urls.URL_MSG_UNREAD, AppServer::msgUnread);
            route(http, urls.URL_MSG_LIST, AppServer::msgList);
            route(http, urls.URL_LOGIN, AppServer::login);
            route(http, AppUrls.URL_NEW_REGISTER, AppServer::register);
            route(http, AppUrls.URL_NEW_CHECKPHONE, AppServer::checkPhone);
            route(http, AppUrls.URL_NEW_SMS, p -> sms(p, "register"));
            route(http, AppUrls.URL_NEW_SMS_FORGET, p -> sms(p, "forget"));
            route(http, AppUrls.URL_NEW_FORGET_PW, AppServer::forget);
            InsureRoutes.register(http);
            MineRoutes.register(http);
            ServiceRoutes.register(http);
            RegionRoutes.register(http);
            QuoteRoutes.register(http);
            WebRoutes.register(http);
            TeamRoutes.register(http);
            OrderRoutes.register(http);
            AnyChatRoutes.register(http);
            http.createContext("/img/", AppServer::image);
            http.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread t = new Thread(runnable, "app-server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            System.out.println("[server] listening on " + baseUrl + " (seed " + seedPath + ")");
            return baseUrl;
        } catch (Exception e) {
            baseUrl = null;
            throw new IllegalStateException("server stand-in could not start", e);
        }
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Thread.currentThread().join();
    }

    /** The last SMS code made for this phone (any form), or null. */
    public static String lastCode(String phone) {
        return LAST_CODE.get(phone);
    }

    /** A request: its method and its parameters (query string, form body or multipart fields). */
    static class Req {
        String method;
        Map<String, String> params = new HashMap<>();

        String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }
    }

    static void route(HttpServer http, String url, Function<Req, Object> handler) throws Exception {
        String path = new URL(url).getPath();
        http.createContext(path, exchange -> {
            try {
                if (!exchange.getRequestURI().getPath().equals(path)) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Req req = read(exchange);
                Object answer;
                synchronized (AppServer.class) {
                    answer = handler.apply(req);
                }
                String json = new GsonBuilder().disableHtmlEscaping().create().toJson(answer);
                System.out.println("[server] " + req.method + " " + path + " " + req.params.keySet() + " -> " + json);
                send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws java.io.IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Req read(HttpExchange exchange) throws java.io.IOException {
        Req req = new Req();
        req.method = exchange.getRequestMethod();
        parseForm(exchange.getRequestURI().getRawQuery(), req.params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0) {
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, type, req.params);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), req.params);
            }
        }
        return req;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Text fields of a multipart body; file parts are kept as their file name. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> into) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            into.put(name.group(1), file.find() ? file.group(1)
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    // ---- crypto shared with the app: DES/ECB/PKCS5Padding, first 8 key bytes, Base64 without line breaks

    static String desEncrypt(String text, String key) throws Exception {
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(java.util.Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8), "DES"));
        return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String desDecrypt(String text, String key) throws Exception {
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(java.util.Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8), "DES"));
        return new String(c.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    // ---- endpoints

    private static Object token(Req req) {
        String session = req.get("sessionid");
        String token = tokens.computeIfAbsent(session, s -> UUID.randomUUID().toString().replace("-", ""));
        JsonObject data = new JsonObject();
        try {
            data.addProperty("token", desEncrypt(token, TOKEN_KEY));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return ok(data);
    }

    private static Object home(Req req) {
        JsonObject data = new JsonObject();
        data.add("list", entries(db.home, "home"));
        data.add("company", entries(db.companies, "company"));
        return ok(data);
    }

    private static JsonArray entries(List<Entry> list, String kind) {
        JsonArray out = new JsonArray();
        for (Entry e : list) {
            JsonObject o = new JsonObject();
            o.addProperty("id", e.id);
            o.addProperty("name", e.name);
            JsonArray img = new JsonArray();
            img.add(baseUrl + "/img/" + kind + "/" + e.id + ".png");
            o.add("imgurl", img);
            o.addProperty("type", e.type);
            o.addProperty("url", absolute(e.url));
            o.addProperty("cate", e.cate);
            out.add(o);
        }
        return out;
    }

    private static String absolute(String url) {
        return url != null && url.startsWith("/") ? baseUrl + url : url;
    }

    private static Object msgUnread(Req req) {
        JsonArray cats = new JsonArray();
        JsonArray msgs = new JsonArray();
        int total = 0;
        for (Category c : db.categories) {
            int n = 0;
            for (Message m : db.messages) {
                if (c.category.equals(m.category) && m.unread == 1) {
                    n++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("category", c.category);
            o.addProperty("name", c.name);
            o.addProperty("unread", n);
            cats.add(o);
            total += n;
        }
        for (Message m : sortedMessages()) {
            if (m.unread == 1) {
                JsonObject o = new JsonObject();
                o.addProperty("id", m.id);
                o.addProperty("content", m.title);
                msgs.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", total);
        data.add("list", cats);
        data.add("msglist", msgs);
        return ok(data);
    }

    private static List<Message> sortedMessages() {
        List<Message> list = new ArrayList<>(db.messages);
        list.sort(Comparator.comparing((Message m) -> m.date).reversed());
        return list;
    }

    private static Object msgList(Req req) {
        String category = req.get("category");
        int page = Math.max(1, toInt(req.get("p"), 1));
        int perPage = Math.max(1, toInt(req.get("per_page_count"), 10));
        List<Message> matching = new ArrayList<>();
        for (Message m : sortedMessages()) {
            if (category.isEmpty() || category.equals(m.category)) {
                matching.add(m);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(matching.size(), page * perPage); i++) {
            Message m = matching.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id);
            o.addProperty("title", m.title);
            o.addProperty("imgtitle", m.imgtitle);
            o.addProperty("date", m.date);
            o.addProperty("img", absolute(m.img));
            o.addProperty("abstract", m.abstractText);
            o.addProperty("unread", m.unread);
            o.addProperty("type", m.type);
            o.addProperty("url", absolute(m.url));
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", 1);
        out.add("list", list);
        out.addProperty("page_count", (matching.size() + perPage - 1) / perPage);
        out.addProperty("total", matching.size());
        return out;
    }

    static Object login(Req req) {
        String name = req.get("username");
        User user = findUser(name);
        if (user == null) {
            return loginInfo(0, 10002, "用户不存在", null);
        }
        if (!user.password.equals(req.get("password"))) {
            return loginInfo(0, 10003, "密码错误", null);
        }
        user.rid = req.get("rid");
        user.member_lastlogintime = now();
        return loginInfo(1, 200, "登录成功", user);
    }

    static Object register(Req req) {
        if ("GET".equals(req.method)) {
            return newTagid();
        }
        String phone = req.get("vphone");
        if (findUser(phone) != null) {
            return loginInfo(0, 0, "该手机号已注册", null);
        }
        if (!takeCode("register", req.get("tagid"), phone, req.get("vkey"))) {
            return loginInfo(0, 0, "验证码错误", null);
        }
        User u = new User();
        u.member_id = String.valueOf(1001 + db.users.size());
        u.phone = phone;
        u.member_username = phone;
        u.member_nickname = phone;
        u.password = req.get("password");
        u.recom = req.get("recom");
        u.rid = req.get("rid");
        u.member_avatar = "";
        u.member_lastlogintime = now();
        u.teammanage = "0";
        u.member_money = "0.00";
        u.member_store = "";
        db.users.add(u);
        return loginInfo(1, 200, "注册成功", u);
    }

    private static Object checkPhone(Req req) {
        boolean taken = findUser(req.get("telephone")) != null;
        return result(!taken, taken ? "该手机号已注册" : "该手机号可以注册");
    }

    private static Object sms(Req req, String kind) {
        String phone = req.get("telephone");
        if (!phone.matches("1\\d{10}")) {
            return result(false, "手机号格式不正确");
        }
        boolean registered = findUser(phone) != null;
        if (kind.equals("register") && registered) {
            return result(false, "该手机号已注册");
        }
        if (kind.equals("forget") && !registered) {
            return result(false, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(kind + "|" + req.get("tagid") + "|" + phone, code);
        LAST_CODE.put(phone, code);
        System.out.println("[server] SMS code (" + kind + ", form " + req.get("tagid") + ") for " + phone + ": " + code);
        return result(true, "短信发送成功");
    }

    private static Object forget(Req req) {
        if ("GET".equals(req.method)) {
            return newTagid();
        }
        String key = req.get("tagid") + "|" + req.get("vphone");
        String vkey = req.get("vkey");
        String password = req.get("password");
        if (!vkey.isEmpty()) {
            if (!takeCode("forget", req.get("tagid"), req.get("vphone"), vkey)) {
                return result(false, "验证码错误");
            }
            verified.put(key, true);
        }
        if (password.isEmpty()) {
            return vkey.isEmpty() ? result(false, "请输入验证码") : result(true, "验证成功");
        }
        User user = findUser(req.get("vphone"));
        if (verified.remove(key) == null || user == null) {
            return result(false, "请先验证手机号");
        }
        user.password = password;
        return result(true, "密码重置成功");
    }

    // ---- helpers

    private static JsonObject newTagid() {
        String tagid = UUID.randomUUID().toString().replace("-", "");
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("tagid", tagid);
        return o;
    }

    /** True when the code matches the one made for this phone and form; a matching code is used up. */
    private static boolean takeCode(String kind, String tagid, String phone, String code) {
        String k = kind + "|" + tagid + "|" + phone;
        if (code.isEmpty() || !code.equals(codes.get(k))) {
            return false;
        }
        codes.remove(k);
        return true;
    }

    static User findUser(String name) {
        for (User u : db.users) {
            if (!name.isEmpty() && (name.equals(u.phone) || name.equals(u.member_username))) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject loginInfo(int status, int errorcode, String msg, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("errorcode", errorcode);
        o.addProperty("msg", msg);
        o.addProperty("islogin", status);
        if (u != null) {
            JsonObject m = new JsonObject();
            m.addProperty("member_id", u.member_id);
            m.addProperty("member_username", u.member_username);
            m.addProperty("member_nickname", u.member_nickname);
            m.addProperty("member_avatar", u.member_avatar);
            m.addProperty("member_lastlogintime", u.member_lastlogintime);
            m.addProperty("teammanage", u.teammanage);
            m.addProperty("member_money", u.member_money);
            m.addProperty("member_store", u.member_store);
            m.addProperty("teamtype", u.teamtype);
            m.addProperty("member_realname", u.member_realname);
            o.add("member", m);
        }
        return o;
    }

    private static JsonObject result(boolean status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject ok(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.add("data", data);
        return o;
    }

    static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** /img/...png: a tiny generated picture, its colour taken from the path. */
    private static void image(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.endsWith(".png")) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f)));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        send(exchange, 200, "image/png", bytes.toByteArray());
    }
}

/*
 * Stand-in for the video platform's server (the "AnyChatPlatform" that utils.AnychatUtils.ApiHelper calls at
 * the host and port of its settings def_login_java_ip / def_login_java_port_def, which runs point at this
 * server): it signs an app's user (a timestamp and a signature that the order and file calls must carry),
 * hands out insure numbers, saves an insure order per insure number, registers the recorded files of an
 * order and binds an insure number to the app's own trade number. Replies are {errorCode, msg, content};
 * the records are kept in memory.
 */
package server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpServer;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AnyChatRoutes {

    private static final String BASE = "/AnyChatPlatform/insure/portal";
    private static final byte[] SECRET = new SecureRandom().generateSeed(16);

    /** A recorded file registered with an insure order. */
    public static class InsureFile {
        public long id;
        public long orderId;
        public String url;
        public long duration;
        public String startTime;
    }

    private static class Sign {
        String appid;
        long timestamp;
    }

    private static class InsureNo {
        String appid;
        String thirdTradeNo;
        int status;
        long orderId;
    }

    private static class Req {
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();

        String get(String name) {
            String v = query.get(name);
            if (v == null && body.has(name) && !body.get(name).isJsonNull()) {
                v = body.get(name).getAsString();
            }
            return v == null ? "" : v.trim();
        }
    }

    private static final Map<String, Sign> signs = new HashMap<>();        // sigstr -> sign
    private static final Map<String, InsureNo> insureNos = new HashMap<>(); // insureNo -> its record
    private static final Map<Long, String> orders = new HashMap<>();      // order id -> appid
    private static final List<InsureFile> files = new ArrayList<>();

    static void register(HttpServer http) {
        route(http, "/insureSign/signResult", AnyChatRoutes::signResult);
        route(http, "/insureNo/getInsureNo", AnyChatRoutes::getInsureNo);
        route(http, "/insureOrder/save", AnyChatRoutes::saveOrder);
        route(http, "/insureFile/insert", AnyChatRoutes::insertFile);
        route(http, "/insureNo/bindInsureNo", AnyChatRoutes::bindInsureNo);
    }

    /** The files registered with this order, in the order they came. */
    public static synchronized List<InsureFile> files(long orderId) {
        List<InsureFile> list = new ArrayList<>();
        for (InsureFile f : files) {
            if (f.orderId == orderId) {
                list.add(f);
            }
        }
        return list;
    }

    private static void route(HttpServer http, String path, Function<Req, JsonObject> handler) {
        http.createContext(BASE + path, exchange -> {
            try {
                Req req = new Req();
                String query = exchange.getRequestURI().getRawQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        req.query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                                URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                if (!body.trim().isEmpty()) {
                    req.body = new JsonParser().parse(body).getAsJsonObject();
                }
                JsonObject answer;
                synchronized (AnyChatRoutes.class) {
                    answer = handler.apply(req);
                }
                String json = new GsonBuilder().disableHtmlEscaping().create().toJson(answer);
                System.out.println("[server] " + exchange.getRequestMethod() + " " + BASE + path + " " + req.query.keySet()
                        + " " + body + " -> " + json);
                AppServer.send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                e.printStackTrace();
                AppServer.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    private static JsonObject reply(int errorCode, String msg, JsonElement content) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", errorCode);
        o.addProperty("msg", msg);
        o.add("content", content);
        return o;
    }

    /** A signature of appid, userName and the time (seconds) for this app's user. */
    private static JsonObject signResult(Req req) {
        String appid = req.get("appid");
        String userName = req.get("userName");
        if (appid.isEmpty() || userName.isEmpty()) {
            return reply(1, "参数错误", null);
        }
        Sign sign = new Sign();
        sign.appid = appid;
        sign.timestamp = System.currentTimeMillis() / 1000;
        String sigstr;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal((appid + "|" + userName + "|" + sign.timestamp).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            sigstr = hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        signs.put(sigstr, sign);
        JsonObject content = new JsonObject();
        content.addProperty("timestamp", sign.timestamp);
        content.addProperty("sigstr", sigstr);
        return reply(0, "success", content);
    }

    /** Null when the query carries a signature this server gave the appid at that timestamp, else the refusal. */
    private static JsonObject checkSign(Req req) {
        Sign sign = signs.get(req.get("signstr"));
        if (sign == null || !sign.appid.equals(req.get("appid")) || !String.valueOf(sign.timestamp).equals(req.get("timestamp"))) {
            return reply(2, "签名无效", null);
        }
        return null;
    }

    private static JsonObject getInsureNo(Req req) {
        String appid = req.get("appid");
        if (appid.isEmpty()) {
            return reply(1, "参数错误", null);
        }
        String no = "IN" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", insureNos.size() + 1);
        InsureNo record = new InsureNo();
        record.appid = appid;
        insureNos.put(no, record);
        JsonObject content = new JsonObject();
        content.addProperty("insureNo", no);
        return reply(0, "success", content);
    }

    /** The order of the insure number (made on its first save); content is the order's id. */
    private static JsonObject saveOrder(Req req) {
        JsonObject refused = checkSign(req);
        if (refused != null) {
            return refused;
        }
        InsureNo record = insureNos.get(req.get("insureNo"));
        if (record == null || !record.appid.equals(req.get("appid"))) {
            return reply(3, "保单号不存在", null);
        }
        if (record.orderId == 0) {
            record.orderId = orders.size() + 1;
            orders.put(record.orderId, record.appid);
        }
        return reply(0, "success", new JsonPrimitive(record.orderId));
    }

    private static JsonObject insertFile(Req req) {
        JsonObject refused = checkSign(req);
        if (refused != null) {
            return refused;
        }
        long orderId = AppServer.toInt(req.get("orderId"), 0);
        if (!req.get("appid").equals(orders.get(orderId))) {
            return reply(5, "订单不存在", null);
        }
        if (req.get("url").isEmpty()) {
            return reply(1, "参数错误", null);
        }
        InsureFile f = new InsureFile();
        f.id = files.size() + 1;
        f.orderId = orderId;
        f.url = req.get("url");
        f.duration = AppServer.toInt(req.get("duration"), 0);
        f.startTime = req.get("startTime");
        files.add(f);
        return reply(0, "视频保存成功", new JsonPrimitive(f.id));
    }

    private static JsonObject bindInsureNo(Req req) {
        InsureNo record = insureNos.get(req.get("insureNo"));
        if (record == null || !record.appid.equals(req.get("appid"))) {
            return reply(3, "保单号不存在", null);
        }
        if (req.get("thirdTradeNo").isEmpty()) {
            return reply(1, "参数错误", null);
        }
        record.thirdTradeNo = req.get("thirdTradeNo");
        record.status = AppServer.toInt(req.get("status"), 0);
        return reply(0, "绑定成功", null);
    }
}

/*
 * Stand-in for the app's backend (group insurance): the categories and their products, the inquiry form
 * of a product per step (fields from seed-team.json: text, number, select with a tree of options, image,
 * file with a template), uploads (the file is kept and served back under /files/team/), and the orders
 * an inquiry creates. Orders are kept in ORDERS (seeded ones from the seed's "orders"); the order screens
 * read and change the same records. Answers are ResultBean envelopes {code, msg, data}, code 200 = done.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.privetec.carinsurance.common.AppUrls;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TeamRoutes {

    static class Seed {
        List<Map<String, String>> categories = new ArrayList<>();
        List<Map<String, String>> products = new ArrayList<>();
        /** form name -> step -> fields (InquiryOrderInfo records) */
        Map<String, Map<String, JsonArray>> forms = new HashMap<>();
        /** served file name -> its text */
        Map<String, String> files = new HashMap<>();
        List<Order> orders = new ArrayList<>();
    }

    /** An inquiry order: the fields the order list reads (InquiryOrderListInfo) and the values submitted. */
    public static class Order {
        public String id, orderNo, userid, type_id, name, insurer = "", create_time, amount = "", brokerage = "";
        /** 0 询价中, 1 未完成, 2 投保中, 3 已完成, 4 资料审核不通过, 5 已关闭, 6 已删除 */
        public int status;
        /** 0 未上传, 1 上传中, 2 上传完成 */
        public int upload_status;
        public int offerCount;
        /** field name -> submitted value (images: their URLs, comma-separated) */
        public Map<String, String> data = new HashMap<>();
    }

    /** The orders, oldest first. */
    public static final List<Order> ORDERS = new ArrayList<>();

    static Seed db;
    private static String base;
    /** uploaded and seeded files by name */
    private static final Map<String, byte[]> FILES = new HashMap<>();

    static void register(HttpServer http) throws Exception {
        Path seed = Paths.get(System.getProperty("carinsurance.server.seed", "stubs/server/seed.json"));
        try (Reader r = new InputStreamReader(Files.newInputStream(seed.resolveSibling("seed-team.json")), StandardCharsets.UTF_8)) {
            db = new Gson().fromJson(r, Seed.class);
        }
        for (Map.Entry<String, String> f : db.files.entrySet()) {
            FILES.put(f.getKey(), f.getValue().getBytes(StandardCharsets.UTF_8));
        }
        ORDERS.addAll(db.orders);
        AppUrls urls = AppUrls.getInstance();
        base = urls.DOMAIN;
        AppServer.route(http, urls.URL_TEAMINSURE_MAIN, req -> result(200, "", entries(db.categories, "cid", null)));
        AppServer.route(http, urls.URL_TEAMINSURE_MAIN_CHILD, req -> result(200, "", entries(db.products, "cid", req.get("id"))));
        AppServer.route(http, urls.URL_INQUIRYORDER_LAYOUT, TeamRoutes::layout);
        AppServer.route(http, urls.URL_INQUIRYORDER_CREAT, TeamRoutes::create);
        String uploadPath = new URL(urls.URL_TEAMINSURE_UPLOAD).getPath();
        http.createContext(uploadPath, exchange -> {
            String json;
            synchronized (AppServer.class) {
                json = new Gson().toJson(upload(exchange.getRequestBody().readAllBytes(),
                        exchange.getRequestHeaders().getFirst("Content-Type")));
            }
            System.out.println("[server] POST " + uploadPath + " -> " + json);
            AppServer.send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        });
        String filePrefix = new URL(base + "/files/team/").getPath();
        http.createContext(filePrefix, exchange -> {
            byte[] bytes;
            synchronized (AppServer.class) {
                bytes = FILES.get(exchange.getRequestURI().getPath().substring(filePrefix.length()));
            }
            if (bytes == null) {
                AppServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                AppServer.send(exchange, 200, "application/octet-stream", bytes);
            }
        });
    }

    static JsonObject result(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", new Gson().toJsonTree(data));
        return o;
    }

    /** Categories (all), or the products of category cid, as {id, name, logo}. */
    private static List<Map<String, String>> entries(List<Map<String, String>> records, String key, String cid) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> m : records) {
            if (cid == null || cid.equals(m.get(key))) {
                Map<String, String> e = new HashMap<>();
                e.put("id", m.get("id"));
                e.put("name", m.get("name"));
                e.put("logo", base + "/img/team/" + m.get("id") + ".png");
                list.add(e);
            }
        }
        return list;
    }

    static Map<String, String> product(String id) {
        for (Map<String, String> p : db.products) {
            if (p.get("id").equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** The fields of the product's form for this step, links made absolute; null when there is none. */
    static JsonArray fields(String productId, String step) {
        Map<String, String> p = product(productId);
        JsonArray fields = p == null ? null : db.forms.get(p.get("form")).get(step);
        if (fields == null) {
            return null;
        }
        fields = fields.deepCopy();
        for (JsonElement e : fields) {
            for (String link : Arrays.asList("legend", "template")) {
                JsonElement url = e.getAsJsonObject().get(link);
                if (url != null && url.getAsString().startsWith("/")) {
                    e.getAsJsonObject().addProperty(link, base + url.getAsString());
                }
            }
        }
        return fields;
    }

    private static Object layout(AppServer.Req req) {
        JsonArray fields = fields(req.get("id"), req.get("step"));
        return fields == null ? result(0, "该产品暂无投保资料", null) : result(200, "", fields);
    }

    /** A new order of product type_id for userid, from the JSON map "data"; every required field must have a value. */
    private static Object create(AppServer.Req req) {
        JsonArray fields = fields(req.get("type_id"), "1");
        if (fields == null || req.get("userid").isEmpty()) {
            return result(0, "参数错误", null);
        }
        Map<String, String> data = new Gson().fromJson(req.get("data"), new TypeToken<Map<String, String>>() {}.getType());
        if (data == null) {
            data = new HashMap<>();
        }
        for (JsonElement e : fields) {
            JsonObject f = e.getAsJsonObject();
            String value = data.get(f.get("name").getAsString());
            if (f.has("required") && f.get("required").getAsInt() == 1 && (value == null || value.trim().isEmpty())) {
                return result(0, "请填写" + f.get("title").getAsString(), null);
            }
        }
        Order o = new Order();
        o.id = String.valueOf(ORDERS.size() + 1);
        o.orderNo = "XJ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", ORDERS.size() + 1);
        o.userid = req.get("userid");
        o.type_id = req.get("type_id");
        o.name = product(o.type_id).get("name");
        o.insurer = data.getOrDefault("company", ""); // the insured party: the form's 投保单位
        o.create_time = String.valueOf(System.currentTimeMillis() / 1000);
        o.data = data;
        ORDERS.add(o);
        return result(200, "提交成功", o.id);
    }

    /** Keeps the multipart part "file" and answers its URL. */
    private static Object upload(byte[] body, String type) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (boundary.find()) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + boundary.group(1)))) {
                int headEnd = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(headEnd < 0 ? "" : part.substring(0, headEnd));
                if (name.find()) {
                    String file = (FILES.size() + 1) + "-" + name.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                    FILES.put(file, part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                    Map<String, String> data = new HashMap<>();
                    data.put("path", base + "/files/team/" + file);
                    data.put("file", file);
                    return result(200, "上传成功", data);
                }
            }
        }
        return result(0, "请选择文件", null);
    }
}

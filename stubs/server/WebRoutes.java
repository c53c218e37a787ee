/*
 * Stand-in for the app's backend (web pages and what their scripts ask of the app): an HTML page for each
 * page URL the app opens or the other answers link to, made from its record (the guide, agreement and
 * privacy pages from seed-web.json; messages and insurers from seed.json; products from seed-insure.json
 * and seed-mine.json; the life system's organisations and members from seed-mine.json); the guide's PDF,
 * made from its record; the voice clip and video uploads (kept in memory, served under /files/<kind>/);
 * and the screen-recording service: a new water number per call, binding a water number to an order,
 * and the order's recording (served as /files/recording/<order>.mp4).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.privetec.carinsurance.common.AppUrls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class WebRoutes {

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private static JsonObject web, main, insure, mine;
    private static String base;
    private static int seq;
    private static final Map<String, byte[]> files = new HashMap<>();       // path under /files/ -> content
    private static final Map<String, JsonObject> waters = new HashMap<>();  // water number -> {appId, order, channel, id}

    /** A POST body: its text fields (a file field holds the file name) and its files. */
    static class Body {
        Map<String, String> fields = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();

        String get(String name) {
            String v = fields.get(name);
            return v == null ? "" : v;
        }
    }

    static void register(HttpServer http) throws Exception {
        Path seed = Paths.get(System.getProperty("carinsurance.server.seed", "stubs/server/seed.json"));
        main = load(seed);
        web = load(seed.resolveSibling("seed-web.json"));
        insure = load(seed.resolveSibling("seed-insure.json"));
        mine = load(seed.resolveSibling("seed-mine.json"));
        AppUrls urls = AppUrls.getInstance();
        base = urls.DOMAIN;
        http.createContext("/page/", exchange -> {
            Map<String, String> query = AppServer.read(exchange).params;
            String html;
            synchronized (AppServer.class) {
                html = page(exchange.getRequestURI().getPath().substring("/page/".length()), query);
            }
            if (html == null) {
                AppServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                AppServer.send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        });
        http.createContext("/files/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/files/".length());
            byte[] content;
            synchronized (AppServer.class) {
                content = files.get(name);
                JsonObject pdf = web.getAsJsonObject("pdfs").getAsJsonObject(name.replaceFirst("\\.pdf$", ""));
                if (content == null && name.endsWith(".pdf") && pdf != null) {
                    content = pdf(pdf);
                }
            }
            if (content == null) {
                AppServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                AppServer.send(exchange, 200, name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream", content);
            }
        });
        post(http, urls.URL_AUDIO_RECORD, b -> upload(b, "audio"));
        post(http, urls.URL_AUDIO_VIDEO, b -> upload(b, "video"));
        post(http, AppUrls.POSTWATERNUMBER, WebRoutes::water);
        post(http, AppUrls.saveOrder, WebRoutes::saveOrder);
        post(http, AppUrls.uploadAndUpdate, WebRoutes::recording);
    }

    private static JsonObject load(Path path) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(path), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, JsonObject.class);
        }
    }

    private static void post(HttpServer http, String url, Function<Body, Object> handler) throws Exception {
        String path = new URL(url).getPath();
        http.createContext(path, exchange -> {
            try {
                Body body = body(exchange);
                Object answer;
                synchronized (AppServer.class) {
                    answer = handler.apply(body);
                }
                String json = new Gson().toJson(answer);
                System.out.println("[server] POST " + path + " " + body.fields.keySet() + " -> " + json);
                AppServer.send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                e.printStackTrace();
                AppServer.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    /** A JSON object's fields, or a multipart form's fields and files. */
    private static Body body(HttpExchange exchange) throws IOException {
        Body b = new Body();
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/json")) {
            JsonObject o = new Gson().fromJson(new String(bytes, StandardCharsets.UTF_8), JsonObject.class);
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                b.fields.put(e.getKey(), e.getValue().getAsString());
            }
        } else if (type.contains("boundary=")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            for (String part : new String(bytes, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) {
                    continue;
                }
                String head = part.substring(0, headEnd);
                // the part's content ends with the line break before the next boundary
                byte[] value = part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                Matcher name = NAME.matcher(head);
                Matcher file = FILE.matcher(head);
                if (!name.find()) {
                    continue;
                }
                if (file.find()) {
                    b.fields.put(name.group(1), file.group(1));
                    b.files.put(name.group(1), value);
                } else {
                    b.fields.put(name.group(1), new String(value, StandardCharsets.UTF_8));
                }
            }
        }
        return b;
    }

    // ---- uploads of the order's voice clips and videos (text fields DES-encrypted by the app)

    private static Object upload(Body b, String kind) {
        String goods = plain(b.get("order_goods_id"));
        byte[] data = b.files.get("ninsorderupfile");
        JsonObject o = new JsonObject();
        if (goods.isEmpty() || data == null || data.length == 0) {
            o.addProperty("status", 0);
            o.addProperty("msg", goods.isEmpty() ? "订单不存在" : "请选择文件");
            return o;
        }
        String id = String.valueOf(++seq);
        String fileName = b.get("ninsorderupfile");
        String name = kind + "/" + goods + "_" + id + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "");
        files.put(name, data);
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("url", base + "/files/" + name);
        o.addProperty("status", 1);
        o.addProperty("msg", "上传成功");
        o.add("data", d);
        return o;
    }

    private static String plain(String value) {
        try {
            return AppServer.desDecrypt(value, AppServer.TOKEN_KEY);
        } catch (Exception e) {
            return value;
        }
    }

    // ---- screen recording: water number, order binding, the recording

    private static JsonObject answer(int code, String message, String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (key != null) {
            JsonObject d = new JsonObject();
            d.addProperty(key, value);
            o.add("data", d);
        }
        return o;
    }

    private static Object water(Body b) {
        if (!web.getAsJsonArray("apps").contains(new JsonPrimitive(b.get("appId")))) {
            return answer(401, "应用未授权", null, null);
        }
        String number = "W" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++seq);
        JsonObject record = new JsonObject();
        record.addProperty("appId", b.get("appId"));
        waters.put(number, record);
        return answer(200, "成功", "waterNumber", number);
    }

    private static Object saveOrder(Body b) {
        JsonObject record = waters.get(b.get("waterNumber"));
        if (record == null || !record.get("appId").getAsString().equals(b.get("appId"))) {
            return answer(404, "流水号不存在", null, null);
        }
        if (b.get("thirdWaterNumber").isEmpty()) {
            return answer(400, "订单号不能为空", null, null);
        }
        record.addProperty("order", b.get("thirdWaterNumber"));
        record.addProperty("channel", b.get("channel"));
        record.addProperty("id", "R" + (++seq));
        return answer(200, "绑定成功", "id", record.get("id").getAsString());
    }

    private static Object recording(Body b) {
        JsonObject record = null;
        for (JsonObject r : waters.values()) {
            if (r.has("id") && r.get("id").getAsString().equals(b.get("bizKey"))) {
                record = r;
            }
        }
        byte[] data = b.files.get("file");
        if (record == null) {
            return answer(404, "录屏未绑定订单", null, null);
        }
        if (data == null || data.length == 0 || !md5(data).equals(b.get("fileMd5"))) {
            return answer(400, "文件校验失败", null, null);
        }
        files.put("recording/" + record.get("order").getAsString() + ".mp4", data);
        return answer(200, "上传成功", "id", record.get("id").getAsString());
    }

    /** The MD5 as the app writes it: hex without leading zeros. */
    private static String md5(byte[] data) {
        try {
            return new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)).toString(16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- pages

    private static String page(String path, Map<String, String> query) {
        JsonObject record = web.getAsJsonObject("pages").getAsJsonObject(path);
        if (record != null) {
            return html(record.get("title").getAsString(), "<p>" + record.get("text").getAsString() + "</p>" + actions(record));
        }
        if (path.startsWith("insurance/")) {
            for (JsonElement e : insure.getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                if (path.equals("insurance/" + p.get("id").getAsString())) {
                    StringBuilder body = new StringBuilder("<p>" + p.get("company").getAsString() + " · ￥" + p.get("price").getAsString() + "</p><ul>");
                    for (JsonElement z : p.getAsJsonArray("baozhang")) {
                        body.append("<li>").append(text(z, "title")).append("：").append(text(z, "abs")).append("</li>");
                    }
                    return html(p.get("title").getAsString(), body + "</ul>");
                }
            }
            return null;
        }
        if (path.equals("sx/organization")) {
            return html("我的机构", list(mine.getAsJsonArray("orgs"), null, null, "name", "type_label"));
        }
        if (path.equals("sx/invite")) {
            JsonObject org = first(mine.getAsJsonArray("orgs"), "id", query.get("org_id"));
            return org == null ? null : html(text(org, "name") + " · 成员",
                    list(mine.getAsJsonArray("sx_members"), "organization_id", text(org, "id"), "name", "rank_name"));
        }
        if (path.equals("sx/invitees")) {
            JsonObject member = first(mine.getAsJsonArray("sx_members"), "id", query.get("member_id"));
            return member == null ? null : html(text(member, "name") + " · 邀请的人",
                    list(mine.getAsJsonArray("sx_members"), "recommended_by_name", text(member, "name"), "name", "entry_date"));
        }
        JsonObject found = find(main, "/page/" + path);
        if (found == null) {
            found = find(mine, "/page/" + path);
        }
        if (found == null) {
            return null;
        }
        String title = found.has("title") ? text(found, "title") : found.has("name") ? text(found, "name") : text(found, "text");
        return html(title, (found.has("date") ? "<p>" + text(found, "date") + "</p>" : "")
                + (found.has("abstract") ? "<p>" + text(found, "abstract") + "</p>" : ""));
    }

    /** The record's buttons, each calling the app ("android" in the page's scripts), and the callbacks that show the app's answers. */
    private static String actions(JsonObject record) {
        if (!record.has("actions")) {
            return "";
        }
        StringBuilder s = new StringBuilder();
        for (JsonElement e : record.getAsJsonArray("actions")) {
            List<String> args = new ArrayList<>();
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("args")) {
                args.add("'" + a.getAsString().replace("{base}", base).replace("\"", "&quot;") + "'");
            }
            s.append("<p><button onclick=\"android.").append(text(e, "call")).append('(').append(String.join(",", args))
                    .append(")\">").append(text(e, "label")).append("</button></p>");
        }
        s.append("<p id=\"result\"></p><script>");
        for (Map.Entry<String, JsonElement> c : record.getAsJsonObject("callbacks").entrySet()) {
            s.append("function ").append(c.getKey()).append("(){document.getElementById('result').textContent='")
                    .append(c.getValue().getAsString()).append("'+Array.prototype.join.call(arguments,' ');}");
        }
        return s.append("</script>").toString();
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private static String text(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static JsonObject first(JsonArray records, String key, String value) {
        for (JsonElement e : records) {
            if (text(e, key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The records (whose key is value, when a key is given) as a list of "a · b". */
    private static String list(JsonArray records, String key, String value, String a, String b) {
        StringBuilder s = new StringBuilder("<ul>");
        for (JsonElement e : records) {
            if (key == null || text(e, key).equals(value)) {
                s.append("<li>").append(text(e, a)).append(" · ").append(text(e, b)).append("</li>");
            }
        }
        return s.append("</ul>").toString();
    }

    /** The first object under e whose "url" is url. */
    private static JsonObject find(JsonElement e, String url) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                JsonObject found = find(c, url);
                if (found != null) {
                    return found;
                }
            }
        } else if (e.isJsonObject()) {
            if (url.equals(text(e, "url"))) {
                return e.getAsJsonObject();
            }
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                JsonObject found = find(c.getValue(), url);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A PDF with one page per line of the record, each showing the title and the line. */
    private static byte[] pdf(JsonObject record) {
        List<String> objects = new ArrayList<>();
        JsonArray pages = record.getAsJsonArray("pages");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages.size(); i++) {
            String text = "BT /F1 18 Tf 72 720 Td (" + text(record, "title") + ") Tj 0 -36 Td (" + pages.get(i).getAsString() + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}

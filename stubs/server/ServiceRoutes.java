/*
 * Stand-in for the app's backend (car services): the service menu (entries by type: 1 shop list, 2 in-app
 * page, 3 outside page, 4 sub-menu; nested by upid), the repair shops of a city paged, a shop's detail,
 * and the pages the menu's web entries link to. Records come from seed-services.json beside seed.json.
 */
package server;

import static server.AppServer.toInt;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.privetec.carinsurance.common.AppUrls;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ServiceRoutes {

    static class Seed {
        List<Map<String, String>> menu = new ArrayList<>();
        List<Shop> shops = new ArrayList<>();
        Map<String, String> pages = new HashMap<>();
    }

    static class Shop {
        String repairf_id, repairf_name, repairf_tel, province, repairf_city, district, repairf_addr, repairf_abs,
                repairf_body, repairf_type, repairf_sort, repairf_createtime;
        double repairf_jingdu, repairf_weidu;
        int images;
    }

    private static Seed db;
    private static String base;

    static void register(HttpServer http) throws Exception {
        Path seed = Paths.get(System.getProperty("carinsurance.server.seed", "stubs/server/seed.json"));
        try (Reader r = new InputStreamReader(Files.newInputStream(seed.resolveSibling("seed-services.json")), StandardCharsets.UTF_8)) {
            db = new Gson().fromJson(r, Seed.class);
        }
        AppUrls urls = AppUrls.getInstance();
        base = urls.DOMAIN;
        AppServer.route(http, urls.URL_SERVICE_MENU, ServiceRoutes::menu);
        AppServer.route(http, base + "/api/service/shops", ServiceRoutes::shops);
        AppServer.route(http, urls.URL_SERVICE_STORE_DETAIL, ServiceRoutes::detail);
        // the menu's web entries: /page/service/<menu id>; a shared shop: /page/service/shop/<shop id>
        String pagePrefix = new URL(base + "/page/service/").getPath();
        http.createContext(pagePrefix, exchange -> {
            String id = exchange.getRequestURI().getPath().substring(pagePrefix.length());
            String text;
            synchronized (AppServer.class) {
                text = db.pages.get(id);
                for (Shop shop : db.shops) {
                    if (id.equals("shop/" + shop.repairf_id)) {
                        text = shop.repairf_name + "<br>" + shop.repairf_city + shop.repairf_addr + "<br>" + shop.repairf_body;
                    }
                }
            }
            if (text == null) {
                AppServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>" + text + "</p></body></html>";
            AppServer.send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The shown entries under upid (0: the top menu), in their sort order, links made absolute. */
    private static Object menu(AppServer.Req req) {
        String upid = req.get("upid").isEmpty() ? "0" : req.get("upid");
        List<Map<String, String>> entries = new ArrayList<>();
        for (Map<String, String> m : db.menu) {
            if (upid.equals(m.get("servicenav_upid")) && "1".equals(m.get("servicenav_status"))) {
                entries.add(m);
            }
        }
        entries.sort(Comparator.comparingInt(m -> Integer.parseInt(m.get("servicenav_sort"))));
        JsonArray list = new JsonArray();
        for (Map<String, String> m : entries) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, String> e : m.entrySet()) {
                o.addProperty(e.getKey(), e.getValue());
            }
            o.addProperty("servicenav_link", base + m.get("servicenav_link"));
            o.addProperty("servicenav_img", base + "/img/service/" + m.get("servicenav_id") + ".png");
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data);
    }

    /** Shops whose province, city or district is the "city" parameter (all when it is empty), of "type" if given; page p of per_page_count. */
    private static Object shops(AppServer.Req req) {
        String city = req.get("city");
        String type = req.get("type");
        List<Shop> found = new ArrayList<>();
        for (Shop s : db.shops) {
            boolean inCity = city.isEmpty() || city.equals(s.province) || city.equals(s.repairf_city) || city.equals(s.district);
            if (inCity && (type.isEmpty() || type.equals(s.repairf_type))) {
                found.add(s);
            }
        }
        found.sort(Comparator.comparingInt(s -> Integer.parseInt(s.repairf_sort)));
        int page = Math.max(1, toInt(req.get("p"), 1));
        int per = Math.max(1, toInt(req.get("per_page_count"), 20));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(found.size(), page * per); i++) {
            Shop s = found.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("repairf_id", s.repairf_id);
            o.addProperty("repairf_name", s.repairf_name);
            o.addProperty("repairf_addr", s.repairf_addr);
            o.addProperty("repairf_img", image(s, 1));
            o.addProperty("repairf_abs", s.repairf_abs);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("page_count", (found.size() + per - 1) / per);
        o.addProperty("total", found.size());
        return o;
    }

    private static Object detail(AppServer.Req req) {
        Shop s = null;
        for (Shop shop : db.shops) {
            if (shop.repairf_id.equals(req.get("id"))) {
                s = shop;
            }
        }
        if (s == null) {
            JsonObject o = new JsonObject();
            o.addProperty("status", 0);
            o.addProperty("msg", "商家不存在");
            return o;
        }
        JsonObject d = new JsonObject();
        d.addProperty("repairf_id", s.repairf_id);
        d.addProperty("repairf_name", s.repairf_name);
        d.addProperty("repairf_tel", s.repairf_tel);
        d.addProperty("repairf_addr", s.repairf_addr);
        d.addProperty("repairf_abs", s.repairf_abs);
        d.addProperty("repairf_body", s.repairf_body);
        d.addProperty("repairf_type", s.repairf_type);
        d.addProperty("repairf_sort", s.repairf_sort);
        d.addProperty("repairf_createtime", s.repairf_createtime);
        d.addProperty("repairf_jingdu", s.repairf_jingdu);
        d.addProperty("repairf_weidu", s.repairf_weidu);
        d.addProperty("repairf_status", "1");
        d.addProperty("repairf_city", s.repairf_city);
        JsonArray img = new JsonArray();
        for (int n = 1; n <= s.images; n++) {
            img.add(image(s, n));
        }
        d.add("repairf_img", img);
        JsonObject share = new JsonObject();
        share.addProperty("title", s.repairf_name);
        share.addProperty("desc", s.repairf_abs + "  " + s.repairf_city + s.repairf_addr);
        share.addProperty("link", base + "/page/service/shop/" + s.repairf_id);
        share.addProperty("imgurl", image(s, 1));
        d.add("share", share);
        return ok(d);
    }

    private static String image(Shop s, int n) {
        return base + "/img/shop/" + s.repairf_id + "-" + n + ".png";
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("msg", "");
        o.add("data", data);
        return o;
    }
}

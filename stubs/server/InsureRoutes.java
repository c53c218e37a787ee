/*
 * Part of the server stand-in (see AppServer): the non-auto insurance products (list with sort,
 * tag filter and pages; the sort and filter options) and the commission ratios (insurers, then
 * the channels of one insurer). Records come from seed-insure.json beside seed.json.
 */
package server;

import static server.AppServer.ok;
import static server.AppServer.toInt;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.privetec.carinsurance.common.AppUrls;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class InsureRoutes {

    static class Seed {
        JsonArray orderlist;
        JsonArray taglist;
        List<Product> products;
        List<Company> companies;
        List<Channel> channels;
    }

    static class Product {
        int id, istop, sales;
        double price;
        String cate, title, company, img, rate;
        List<String> abs, tese, tags;
        List<Baozhang> baozhang;
    }

    static class Baozhang {
        String title, abs;
    }

    static class Company {
        String id, name;
    }

    static class Channel {
        String userid, companyid, types, name;
        JsonArray child;
    }

    private static Seed db;
    private static String base;

    static void register(HttpServer http) throws Exception {
        Path main = Paths.get(System.getProperty("carinsurance.server.seed", "stubs/server/seed.json"));
        Path seed = main.resolveSibling("seed-insure.json");
        try (Reader r = new InputStreamReader(Files.newInputStream(seed), StandardCharsets.UTF_8)) {
            db = new Gson().fromJson(r, Seed.class);
        }
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        AppUrls urls = AppUrls.getInstance();
        AppServer.route(http, urls.URL_NON_AUTO_INSURANCE, InsureRoutes::insuranceList);
        AppServer.route(http, urls.URL_NON_AUTO_INSURANCE_SX, InsureRoutes::insuranceFilter);
        AppServer.route(http, urls.URL_INSUERCOMPANY_LIST, InsureRoutes::companyList);
        AppServer.route(http, urls.URL_INSUERCOMPANY_CHANNEL_LIST, InsureRoutes::channelList);
    }

    /** Products of a category; "order" sorts, "sx" (comma-joined tag values) keeps products having every tag. */
    private static Object insuranceList(AppServer.Req req) {
        String cate = req.get("cate");
        List<String> sx = new ArrayList<>();
        for (String s : req.get("sx").split(",")) {
            if (!s.trim().isEmpty()) {
                sx.add(s.trim());
            }
        }
        List<Product> matching = new ArrayList<>();
        for (Product p : db.products) {
            if ((cate.isEmpty() || cate.equals(p.cate)) && p.tags.containsAll(sx)) {
                matching.add(p);
            }
        }
        Comparator<Product> byDefault = Comparator.comparingInt((Product p) -> -p.istop).thenComparingInt(p -> p.id);
        switch (req.get("order")) {
            case "price_asc":
                matching.sort(Comparator.comparingDouble((Product p) -> p.price).thenComparing(byDefault));
                break;
            case "price_desc":
                matching.sort(Comparator.comparingDouble((Product p) -> -p.price).thenComparing(byDefault));
                break;
            case "sales":
                matching.sort(Comparator.comparingInt((Product p) -> -p.sales).thenComparing(byDefault));
                break;
            default:
                matching.sort(byDefault);
        }
        int page = Math.max(1, toInt(req.get("p"), 1));
        int perPage = Math.max(1, toInt(req.get("per_page_count"), 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(matching.size(), page * perPage); i++) {
            list.add(product(matching.get(i)));
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", 1);
        out.add("list", list);
        out.addProperty("page_count", (matching.size() + perPage - 1) / perPage);
        out.addProperty("total", matching.size());
        return out;
    }

    private static JsonObject product(Product p) {
        Gson gson = new Gson();
        JsonObject o = new JsonObject();
        o.addProperty("link", base + "/page/insurance/" + p.id);
        o.addProperty("insurance_company_name", p.company);
        o.addProperty("insurance_company_img", base + p.img);
        o.addProperty("ninsgoods_id", String.valueOf(p.id));
        o.addProperty("ninsgoods_title", p.title);
        o.addProperty("ninsgoods_price", p.price % 1 == 0 ? String.valueOf((long) p.price) : String.valueOf(p.price));
        o.addProperty("ninsgoods_rate_frate", p.rate);
        o.addProperty("ninsgoods_salecount", String.valueOf(p.sales));
        o.addProperty("istop", p.istop);
        o.add("ninsgoods_abs", gson.toJsonTree(p.abs));
        o.add("ninsgoods_tese", gson.toJsonTree(p.tese));
        JsonArray bz = new JsonArray();
        for (Baozhang b : p.baozhang) {
            JsonObject x = new JsonObject();
            x.addProperty("ninsgoods_addition_title", b.title);
            x.addProperty("ninsgoods_addition_abs", b.abs);
            bz.add(x);
        }
        o.add("baozhang", bz);
        return o;
    }

    private static Object insuranceFilter(AppServer.Req req) {
        JsonObject data = new JsonObject();
        data.add("orderlist", db.orderlist);
        data.add("taglist", db.taglist);
        return ok(data);
    }

    private static Object companyList(AppServer.Req req) {
        JsonArray list = new JsonArray();
        for (Company c : db.companies) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("name", c.name);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("companylist", list);
        return ok(data);
    }

    /** The member "userid"'s channels of the insurer "companyid" for the business kind "types" (fields sent DES-encrypted). */
    private static Object channelList(AppServer.Req req) {
        String companyid = plain(req.get("companyid"));
        String types = plain(req.get("types"));
        String userid = plain(req.get("userid"));
        JsonArray list = new JsonArray();
        for (Channel ch : db.channels) {
            if (ch.userid.equals(userid) && ch.companyid.equals(companyid) && (types.isEmpty() || ch.types.equals(types))) {
                JsonObject o = new JsonObject();
                o.addProperty("name", ch.name);
                o.add("child", ch.child);
                list.add(o);
            }
        }
        if (list.size() == 0) {
            JsonObject o = new JsonObject();
            o.addProperty("status", 0);
            o.addProperty("msg", "该保险公司暂无渠道数据");
            return o;
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data);
    }

    private static String plain(String value) {
        if (value.isEmpty()) {
            return value;
        }
        try {
            return AppServer.desDecrypt(value, AppServer.TOKEN_KEY);
        } catch (Exception e) {
            return value;
        }
    }
}

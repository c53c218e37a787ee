/*
 * Stand-in for the app's backend (my policies and the group-insurance orders): the order categories and the
 * policies of a category, the orders of a user (TeamRoutes.ORDERS, plus the ones seeded in seed-orders.json),
 * an order's detail, the quotes of the insurers (premium computed from the order's insured count or sum),
 * confirming a quote, the application materials (the product's step-2 form) with the receiver and address,
 * cancelling and deleting; the agent's name verification; the user's delivery addresses. Orders move through
 * the states InsuranceDetailsActivity reads: 0 inquiring -> 1 quote confirmed -> 2 materials submitted;
 * 0/1/4 -> 5 closed (cancelled); 5 -> 6 deleted (left out of the list).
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderRoutes {

    static class Insurer {
        String id, company, remark, need_doc, pics;
        /** premium per insured person / per 万元 insured, cover, commission in percent */
        double rate, cover, brokerage;
    }

    /** What an order has beyond the list's fields: the chosen quote, the receiver, the materials. */
    static class Extra {
        String offer_id, receiver, phone, address;
        Map<String, String> materials = new HashMap<>();
    }

    static class Seed {
        String tel;
        List<Insurer> insurers = new ArrayList<>();
        List<TeamRoutes.Order> orders = new ArrayList<>();
        /** orderNo -> what a seeded order has beyond the list's fields (a chosen offer named by its insurer) */
        Map<String, Extra> extras = new HashMap<>();
        /** form name -> the step-2 (application materials) fields */
        Map<String, JsonArray> materials = new HashMap<>();
        List<Map<String, String>> types = new ArrayList<>();
        /** member_id, type, name, title, product, amount, create_time */
        List<Map<String, String>> policies = new ArrayList<>();
        /** member_id -> addresses */
        Map<String, List<JsonObject>> addresses = new HashMap<>();
    }

    private static Seed db;
    private static final Map<String, Extra> EXTRA = new HashMap<>();
    private static int nextAddress = 1;

    static void register(HttpServer http) throws Exception {
        Path seed = Paths.get(System.getProperty("carinsurance.server.seed", "stubs/server/seed.json"));
        try (Reader r = new InputStreamReader(Files.newInputStream(seed.resolveSibling("seed-orders.json")), StandardCharsets.UTF_8)) {
            db = new Gson().fromJson(r, Seed.class);
        }
        for (TeamRoutes.Order o : db.orders) {
            o.id = String.valueOf(TeamRoutes.ORDERS.size() + 1);
            TeamRoutes.ORDERS.add(o);
            Extra x = db.extras.get(o.orderNo);
            if (x != null) {
                x.offer_id = o.id + "-" + x.offer_id;
                EXTRA.put(o.id, x);
            }
        }
        for (Map.Entry<String, JsonArray> form : db.materials.entrySet()) {
            TeamRoutes.db.forms.get(form.getKey()).put("2", form.getValue());
        }
        for (List<JsonObject> list : db.addresses.values()) {
            nextAddress += list.size();
        }
        AppUrls urls = AppUrls.getInstance();
        AppServer.route(http, urls.URL_TEAMINSURE_ORDERLIST, OrderRoutes::list);
        AppServer.route(http, urls.URL_TEAMINSURE_ORDER_CANCEL, req -> change(req, Arrays.asList(0, 1, 4), 5, "该订单不能取消", "取消成功"));
        AppServer.route(http, urls.URL_TEAMINSURE_ORDER_DEL, req -> change(req, Arrays.asList(5), 6, "只能删除已关闭的订单", "删除成功"));
        AppServer.route(http, urls.URL_TEAMINSURE_ORDER_INFO, req -> detail(req, "1"));
        AppServer.route(http, urls.URL_TEAMINSURE_LOOKINSUREDETAI, req -> detail(req, "2"));
        AppServer.route(http, urls.URL_TEAMINSURE_ORDER_OFFER, req -> {
            TeamRoutes.Order o = order(req.get("order_id"));
            return o == null ? TeamRoutes.result(0, "订单不存在", null) : TeamRoutes.result(200, "", offers(o));
        });
        AppServer.route(http, urls.URL_TEAMINSURE_ORDER_SELECT, OrderRoutes::select);
        AppServer.route(http, urls.URL_TEAMINSURE_PLUS, OrderRoutes::plus);
        AppServer.route(http, urls.URL_TEAMINSURE_SUBMITINSURE, OrderRoutes::submit);
        AppServer.route(http, urls.URL_NAME_VERIFY, OrderRoutes::nameVerify);
        AppServer.route(http, urls.URL_ACCOUNT_TYPE, req -> status(1, "", list(db.types)));
        AppServer.route(http, urls.URL_ACCOUNT_LIST, OrderRoutes::policies);
        AppServer.route(http, urls.URL_ADDRESS_LIST, req -> {
            MineRoutes.Member m = MineRoutes.current(req);
            return m == null ? status(0, "请先登录", null) : status(1, "", list(addresses(m)));
        });
        AppServer.route(http, urls.URL_ADDRESS_SAVE, OrderRoutes::saveAddress);
        AppServer.route(http, urls.URL_ADDRESS_DEL, req -> {
            MineRoutes.Member m = MineRoutes.current(req);
            if (m == null || !addresses(m).removeIf(a -> a.get("id").getAsString().equals(req.get("id")))) {
                return status(0, "地址不存在", null);
            }
            return status(1, "删除成功", null);
        });
    }

    private static JsonObject status(int status, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", new Gson().toJsonTree(data));
        return o;
    }

    private static Map<String, Object> list(Object list) {
        Map<String, Object> m = new HashMap<>();
        m.put("list", list);
        return m;
    }

    static TeamRoutes.Order order(String id) {
        for (TeamRoutes.Order o : TeamRoutes.ORDERS) {
            if (o.id.equals(id) && o.status != 6) {
                return o;
            }
        }
        return null;
    }

    private static Extra extra(TeamRoutes.Order o) {
        return EXTRA.computeIfAbsent(o.id, k -> new Extra());
    }

    /** The user's orders but the deleted ones, newest first, paged by p / per_page_count. */
    private static Object list(AppServer.Req req) {
        List<TeamRoutes.Order> mine = new ArrayList<>();
        for (TeamRoutes.Order o : TeamRoutes.ORDERS) {
            if (o.userid.equals(req.get("userid")) && o.status != 6) {
                o.offerCount = o.status == 0 ? offers(o).size() : 0;
                mine.add(0, o);
            }
        }
        int size = Math.max(1, AppServer.toInt(req.get("per_page_count"), 20));
        int from = Math.max(0, AppServer.toInt(req.get("p"), 1) - 1) * size;
        return TeamRoutes.result(200, "", mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size())));
    }

    private static Object change(AppServer.Req req, List<Integer> from, int to, String refusal, String done) {
        TeamRoutes.Order o = order(req.get("order_id"));
        if (o == null || !from.contains(o.status)) {
            return TeamRoutes.result(0, o == null ? "订单不存在" : refusal, null);
        }
        o.status = to;
        return TeamRoutes.result(200, done, null);
    }

    /** The insured count (or sum) the premium is reckoned on: the first number field of the inquiry. */
    private static double insured(TeamRoutes.Order o) {
        JsonArray fields = TeamRoutes.fields(o.type_id, "1");
        for (JsonElement e : fields == null ? new JsonArray() : fields) {
            JsonObject f = e.getAsJsonObject();
            if ("number".equals(f.get("type").getAsString())) {
                try {
                    return Double.parseDouble(o.data.getOrDefault(f.get("name").getAsString(), "1"));
                } catch (NumberFormatException ex) {
                    return 1;
                }
            }
        }
        return 1;
    }

    /** One quote per insurer, while the order is inquired; afterwards the chosen one. */
    private static List<Map<String, String>> offers(TeamRoutes.Order o) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Insurer i : db.insurers) {
            String id = o.id + "-" + i.id;
            if (o.status != 0 && !id.equals(extra(o).offer_id)) {
                continue;
            }
            double premium = i.rate * insured(o);
            Map<String, String> q = new HashMap<>();
            q.put("id", id);
            q.put("cid", i.id);
            q.put("company", i.company);
            q.put("price", String.format("%.0f万元", i.cover));
            q.put("amount", String.format("%.2f", premium));
            q.put("brokerage", String.format("%.0f%%", i.brokerage));
            q.put("count_brokerage", String.format("%.2f", premium * i.brokerage / 100));
            q.put("remark", i.remark);
            q.put("insuran_pic", o.status == 3 ? AppUrls.getInstance().DOMAIN + i.pics : "");
            list.add(q);
        }
        return list;
    }

    private static Insurer insurer(String cid) {
        for (Insurer i : db.insurers) {
            if (i.id.equals(cid)) {
                return i;
            }
        }
        return null;
    }

    /** A select row's picked choice by its text, its parents' before it ("交通运输业/道路货运"), as the form shows it. */
    private static String choice(JsonObject field, String id) {
        Map<String, JsonObject> byId = new HashMap<>();
        for (JsonElement e : field.getAsJsonArray("content")) {
            byId.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        String text = "";
        for (JsonObject c = byId.get(id); c != null; c = byId.get(c.get("pid").getAsString())) {
            text = c.get("text").getAsString() + (text.isEmpty() ? "" : "/" + text);
        }
        return text.isEmpty() ? id : text;
    }

    /** An order's detail: the fields of the inquiry (step 1) or of the materials (step 2) with their values. */
    private static Object detail(AppServer.Req req, String step) {
        TeamRoutes.Order o = order(req.get("order_id"));
        if (o == null) {
            return TeamRoutes.result(0, "订单不存在", null);
        }
        Extra x = extra(o);
        Map<String, String> values = step.equals("1") ? o.data : x.materials;
        List<Map<String, String>> fields = new ArrayList<>();
        JsonArray form = TeamRoutes.fields(o.type_id, step);
        for (JsonElement e : form == null ? new JsonArray() : form) {
            JsonObject f = e.getAsJsonObject();
            Map<String, String> field = new HashMap<>();
            for (String k : Arrays.asList("title", "name", "type", "unit")) {
                field.put(k, f.has(k) ? f.get(k).getAsString() : "");
            }
            String value = values.getOrDefault(field.get("name"), "");
            field.put("value", field.get("type").equals("select") ? choice(f, value) : value);
            fields.add(field);
        }
        List<Map<String, String>> offers = o.status == 0 ? new ArrayList<>() : offers(o);
        Insurer chosen = offers.isEmpty() ? null : insurer(offers.get(0).get("cid"));
        Map<String, Object> d = new HashMap<>();
        d.put("type_id", o.type_id);
        d.put("status", o.status);
        d.put("orderNo", o.orderNo);
        d.put("receiver", x.receiver);
        d.put("phone", x.phone);
        d.put("address", x.address);
        d.put("tel", db.tel);
        d.put("fields", fields);
        d.put("offerCount", o.status == 0 ? offers(o).size() : offers.size());
        d.put("upload_status", o.upload_status);
        d.put("offer", offers.isEmpty() ? null : offers.get(0));
        d.put("need_doc", chosen == null ? "" : chosen.need_doc);
        return TeamRoutes.result(200, "", d);
    }

    private static Object select(AppServer.Req req) {
        TeamRoutes.Order o = order(req.get("order_id"));
        if (o == null || o.status != 0) {
            return TeamRoutes.result(0, o == null ? "订单不存在" : "该订单已确认报价", null);
        }
        for (Map<String, String> q : offers(o)) {
            if (q.get("id").equals(req.get("offer_id"))) {
                extra(o).offer_id = q.get("id");
                o.status = 1;
                o.upload_status = 0;
                o.amount = q.get("amount");
                o.brokerage = q.get("count_brokerage");
                return TeamRoutes.result(200, "确认成功", null);
            }
        }
        return TeamRoutes.result(0, "报价不存在", null);
    }

    /** The materials still missing (all of them when none is missing). */
    private static Object plus(AppServer.Req req) {
        TeamRoutes.Order o = order(req.get("oid"));
        JsonArray fields = TeamRoutes.fields(req.get("id"), "2");
        if (o == null || fields == null) {
            return TeamRoutes.result(0, "该产品暂无投保资料", null);
        }
        JsonArray missing = new JsonArray();
        for (JsonElement e : fields) {
            String value = extra(o).materials.get(e.getAsJsonObject().get("name").getAsString());
            if (value == null || value.isEmpty()) {
                missing.add(e);
            }
        }
        return TeamRoutes.result(200, "", missing.size() == 0 ? fields : missing);
    }

    /** The application materials: every required field filled (with what was sent before), a receiver for a first submission. */
    private static Object submit(AppServer.Req req) {
        TeamRoutes.Order o = order(req.get("order_id"));
        if (o == null || (o.status != 1 && o.status != 4)) {
            return TeamRoutes.result(0, o == null ? "订单不存在" : "该订单不能提交资料", null);
        }
        Extra x = extra(o);
        Map<String, String> data = new Gson().fromJson(req.get("data"), new TypeToken<Map<String, String>>() {}.getType());
        Map<String, String> materials = new HashMap<>(x.materials);
        if (data != null) {
            materials.putAll(data);
        }
        for (JsonElement e : TeamRoutes.fields(o.type_id, "2")) {
            JsonObject f = e.getAsJsonObject();
            String value = materials.get(f.get("name").getAsString());
            if (f.has("required") && f.get("required").getAsInt() == 1 && (value == null || value.trim().isEmpty())) {
                return TeamRoutes.result(0, "请填写" + f.get("title").getAsString(), null);
            }
        }
        if (x.receiver == null && (req.get("receiver").isEmpty() || req.get("phone").isEmpty() || req.get("address").isEmpty())) {
            return TeamRoutes.result(0, "请选择地址", null);
        }
        if (!req.get("receiver").isEmpty()) {
            x.receiver = req.get("receiver");
            x.phone = req.get("phone");
            x.address = req.get("address");
        }
        x.materials = materials;
        o.status = 2;
        o.upload_status = 2;
        return TeamRoutes.result(200, "提交成功", o.id);
    }

    /** The agent of the session: verified ("1") when the user's real name is checked. */
    private static Object nameVerify(AppServer.Req req) {
        MineRoutes.Member m = MineRoutes.current(req);
        AppServer.User u = m == null ? null : AppServer.findUser(m.tel);
        if (u == null) {
            return status(0, "请先登录", null);
        }
        Map<String, String> info = new HashMap<>();
        info.put("authenticate_status", String.valueOf(u.member_realname));
        info.put("agencyauthenticate_status", u.member_realname == 1 ? "1" : "0");
        return status(1, "", info);
    }

    /** The session member's policies of a category whose name or title holds the keyword. */
    private static Object policies(AppServer.Req req) {
        MineRoutes.Member m = MineRoutes.current(req);
        if (m == null) {
            return status(0, "请先登录", null);
        }
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> p : db.policies) {
            if (p.get("member_id").equals(m.member_id) && p.get("type").equals(req.get("type"))
                    && (p.get("name").contains(req.get("keyword")) || p.get("title").contains(req.get("keyword")))) {
                found.add(p);
            }
        }
        return status(1, "", list(found));
    }

    private static List<JsonObject> addresses(MineRoutes.Member m) {
        return db.addresses.computeIfAbsent(m.member_id, k -> new ArrayList<>());
    }

    /** A new address (no id) or an edited one; with only id and default, makes it the default or not. */
    private static Object saveAddress(AppServer.Req req) {
        MineRoutes.Member m = MineRoutes.current(req);
        if (m == null) {
            return status(0, "请先登录", null);
        }
        List<JsonObject> list = addresses(m);
        JsonObject a = null;
        for (JsonObject e : list) {
            if (e.get("id").getAsString().equals(req.get("id"))) {
                a = e;
            }
        }
        if (!req.params.containsKey("name")) {
            if (a == null) {
                return status(0, "地址不存在", null);
            }
            for (JsonObject e : list) {
                e.addProperty("default", 0);
            }
            a.addProperty("default", AppServer.toInt(req.get("default"), 0));
            return status(1, "设置成功", null);
        }
        if (req.get("name").isEmpty()) {
            return status(0, "请输入收货人", null);
        }
        if (!req.get("tel").matches("1\\d{10}")) {
            return status(0, "请输入正确的手机号", null);
        }
        if (req.get("city_id").isEmpty()) {
            return status(0, "请选择所在地区", null);
        }
        if (req.get("addr").isEmpty()) {
            return status(0, "请输入详细地址", null);
        }
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", String.valueOf(nextAddress++));
            a.addProperty("default", list.isEmpty() ? 1 : 0);
            list.add(a);
        }
        String[] names = req.get("city_name").split(",");
        JsonObject city = new JsonObject();
        city.add("id", new Gson().toJsonTree(req.get("city_id").split(",")));
        city.add("name", new Gson().toJsonTree(names));
        a.addProperty("name", req.get("name"));
        a.addProperty("tel", req.get("tel"));
        a.add("city", city);
        a.addProperty("addr", String.join("", names) + req.get("addr"));
        return status(1, "保存成功", a);
    }
}

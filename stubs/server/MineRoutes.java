/*
 * Stand-in for the app's backend ('mine' area): the agent's withdrawals (balance, bank cards, apply,
 * settlement history and detail). Records come from seed-mine.json beside seed.json; the logged-in
 * member is the one whose login carried the request's sessionid.
 */
package server;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MineRoutes {

    static class Seed {
        List<Member> members = new ArrayList<>();
    }

    static class Member {
        String member_id, tel, atming;
        List<JsonObject> cards = new ArrayList<>();
        List<Withdrawal> withdrawals = new ArrayList<>();
    }

    static class Withdrawal {
        String id, money, account, type, serial_number, remark, audit_time;
        long time;      // seconds
        int state;      // 1 审核中, 2 未通过, 3 已到账
    }

    static final String[][] STATES = {{"0", "全部"}, {"1", "审核中"}, {"2", "未通过"}, {"3", "已到账"}};
    static final String[][] PERIODS = {{"3", "最近三个月"}, {"6", "最近半年"}, {"12", "最近一年"}};

    private static Seed db;
    private static final Map<String, String> sessions = new HashMap<>();  // sessionid -> member_id
    private static int nextId = 1;

    static void register(HttpServer http) throws Exception {
        Path seed = Paths.get(System.getProperty("carinsurance.server.seed", "stubs/server/seed.json"));
        try (Reader r = new InputStreamReader(Files.newInputStream(seed.resolveSibling("seed-mine.json")), StandardCharsets.UTF_8)) {
            db = new Gson().fromJson(r, Seed.class);
        }
        for (Member m : db.members) {
            for (Withdrawal w : m.withdrawals) {
                nextId = Math.max(nextId, Integer.parseInt(w.id) + 1);
            }
        }
        AppUrls urls = AppUrls.getInstance();
        // the login answer names the member; remember it for the session that logged in
        http.removeContext(new URL(urls.URL_LOGIN).getPath());
        AppServer.route(http, urls.URL_LOGIN, req -> {
            Object answer = AppServer.login(req);
            JsonObject o = (JsonObject) answer;
            if (o.has("member")) {
                sessions.put(req.get("sessionid"), o.getAsJsonObject("member").get("member_id").getAsString());
            }
            return answer;
        });
        AppServer.route(http, urls.URL_WITHDRAW_APPLY, MineRoutes::apply);
        AppServer.route(http, urls.URL_WITHDRAW_HISTORY, MineRoutes::history);
        AppServer.route(http, urls.URL_WITHDRAW_HISTORY_DETAIL, MineRoutes::detail);
    }

    /** The member the request's session logged in as, or null. */
    static Member current(AppServer.Req req) {
        String id = sessions.get(req.get("sessionid"));
        for (Member m : db.members) {
            if (m.member_id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    private static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("msg", msg);
        return o;
    }

    private static Object apply(AppServer.Req req) {
        Member m = current(req);
        if (m == null) {
            return fail("请先登录");
        }
        if ("POST".equals(req.method)) {
            String money = des(req.get("money"));
            String cardId = des(req.get("bankcard"));
            JsonObject card = null;
            for (JsonObject c : m.cards) {
                if (c.get("member_bankcard_id").getAsString().equals(cardId)) {
                    card = c;
                }
            }
            if (card == null) {
                return fail("请选择提现的银行卡");
            }
            double amount;
            try {
                amount = Double.parseDouble(money);
            } catch (NumberFormatException e) {
                return fail("金额有误");
            }
            double balance = Double.parseDouble(m.atming);
            if (amount <= 0 || amount > balance) {
                return fail("输入的金额超过可用余额");
            }
            m.atming = String.format("%.2f", balance - amount);
            Withdrawal w = new Withdrawal();
            w.id = String.valueOf(nextId++);
            w.money = String.format("%.2f", amount);
            String no = card.get("member_bankcard_no").getAsString();
            w.account = card.getAsJsonObject("bank").get("name").getAsString() + "(" + no.substring(Math.max(0, no.length() - 4)) + ")";
            w.type = "提现";
            w.remark = "";
            w.time = System.currentTimeMillis() / 1000;
            w.state = 1;
            m.withdrawals.add(w);
            JsonObject o = new JsonObject();
            o.addProperty("status", 1);
            o.addProperty("msg", "申请成功");
            return o;
        }
        JsonObject inner = new JsonObject();
        inner.addProperty("tel", m.tel);
        inner.addProperty("atming", m.atming);
        JsonObject data = new JsonObject();
        data.add("data", inner);
        JsonArray list = new JsonArray();
        m.cards.forEach(list::add);
        data.add("list", list);
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.add("data", data);
        return o;
    }

    /** Form values posted with the "des" flag arrive DES-encrypted. */
    private static String des(String value) {
        try {
            return AppServer.desDecrypt(value, AppServer.TOKEN_KEY);
        } catch (Exception e) {
            return value;
        }
    }

    private static JsonArray options(String[][] pairs) {
        JsonArray a = new JsonArray();
        for (String[] p : pairs) {
            JsonObject o = new JsonObject();
            o.addProperty("key", p[0]);
            o.addProperty("value", p[1]);
            a.add(o);
        }
        return a;
    }

    private static Object history(AppServer.Req req) {
        Member m = current(req);
        if (m == null) {
            return fail("请先登录");
        }
        int months = toInt(req.get("date"), 3);
        int state = toInt(req.get("status"), 0);
        int page = Math.max(1, toInt(req.get("p"), 1));
        int perPage = Math.max(1, toInt(req.get("per_page_count"), 20));
        long since = System.currentTimeMillis() / 1000 - months * 31L * 24 * 3600;
        List<Withdrawal> matching = new ArrayList<>();
        for (Withdrawal w : m.withdrawals) {
            if (w.time >= since && (state == 0 || w.state == state)) {
                matching.add(w);
            }
        }
        matching.sort((a, b) -> Long.compare(b.time, a.time));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(matching.size(), page * perPage); i++) {
            Withdrawal w = matching.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("member_atm_id", w.id);
            o.addProperty("member_atm_money", w.money);
            o.addProperty("member_atm_create_time", w.time);
            o.addProperty("title", w.type);
            o.addProperty("son_title", w.account);
            o.addProperty("member_atm_ifcheck", w.state == 3 ? 1 : 0);
            o.addProperty("examine_result", STATES[w.state][1]);
            list.add(o);
        }
        JsonObject params = new JsonObject();
        params.add("date", options(PERIODS));
        params.add("status", options(STATES));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("params", params);
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.add("data", data);
        return o;
    }

    private static Object detail(AppServer.Req req) {
        Member m = current(req);
        JsonObject o = new JsonObject();
        if (m == null) {
            return fail("请先登录");
        }
        for (Withdrawal w : m.withdrawals) {
            if (w.id.equals(req.get("id"))) {
                JsonObject d = new JsonObject();
                d.addProperty("type", w.type);
                d.addProperty("money", w.money);
                d.addProperty("status", STATES[w.state][1]);
                d.addProperty("account", w.account);
                d.addProperty("examine_result", w.state);
                JsonObject other = new JsonObject();
                other.addProperty("serial_number", w.serial_number == null ? "" : w.serial_number);
                other.addProperty("application_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(w.time * 1000)));
                other.addProperty("audit_time", w.audit_time == null ? "" : w.audit_time);
                other.addProperty("remark", w.remark);
                d.add("other", other);
                o.add("data", d);
            }
        }
        return o;
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

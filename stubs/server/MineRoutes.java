/*
 * Stand-in for the app's backend ('mine' area): the agent's withdrawals (balance, bank cards, apply,
 * settlement history and detail), performance (life policies, non-car records, car achievements) and the
 * life-insurance organisation (organisations, teams, members, the life system's login and organisation page) and the
 * property-insurance team profiles. Records come from seed-mine.json beside seed.json; the logged-in
 * member is the one whose login carried the request's sessionid.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class MineRoutes {

    static class Seed {
        List<Member> members = new ArrayList<>();
        List<JsonObject> orgs = new ArrayList<>();          // life (SX) organisations: id, parent_id, principal_id, ...
        List<JsonObject> sx_members = new ArrayList<>();    // life (SX) members: id (= member_id), organization_id, ...
        List<JsonObject> teams = new ArrayList<>();         // property-insurance team profiles: id, member_id (its owner), TEAM_FIELDS
        JsonObject team_options;                            // the choices of the profile's choice fields
    }

    static class Member {
        String member_id, tel, atming;
        List<JsonObject> life = new ArrayList<>();          // life (SX) policies, with their "detail"
        List<JsonObject> fcx = new ArrayList<>();           // non-car records, with their detail "groups"
        List<JsonObject> car = new ArrayList<>();           // car-insurance achievements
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
    static final String[] TEAM_FIELDS = {"name", "slogan", "describ", "team_manager", "phone", "company_name",
            "position", "belong", "years", "fee_rate", "order_counts"};

    private static Seed db;
    private static final Map<String, String> sessions = new HashMap<>();  // sessionid -> member_id
    private static final Map<String, String> formSessions = new HashMap<>();  // register form tagid -> sessionid
    private static final Map<String, String> sxTokens = new HashMap<>();  // life-system token -> member_id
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
        // the login and register answers name the member; remember it for the session that logged in
        http.removeContext(new URL(urls.URL_LOGIN).getPath());
        AppServer.route(http, urls.URL_LOGIN, req -> remember(req.get("sessionid"), AppServer.login(req)));
        // the register form's tagid goes to the session that opened the form; registering logs that session in
        http.removeContext(new URL(AppUrls.URL_NEW_REGISTER).getPath());
        AppServer.route(http, AppUrls.URL_NEW_REGISTER, req -> {
            Object answer = AppServer.register(req);
            if ("GET".equals(req.method)) {
                formSessions.put(((JsonObject) answer).get("tagid").getAsString(), req.get("sessionid"));
                return answer;
            }
            return remember(formSessions.get(req.get("tagid")), answer);
        });
        AppServer.route(http, urls.URL_WITHDRAW_APPLY, MineRoutes::apply);
        AppServer.route(http, urls.URL_WITHDRAW_HISTORY, MineRoutes::history);
        AppServer.route(http, urls.URL_WITHDRAW_HISTORY_DETAIL, MineRoutes::detail);
        AppServer.route(http, AppUrls.URL_SX_PERFORMANCE_MINE, MineRoutes::sxMine);
        AppServer.route(http, urls.URL_PERFORMANCE_CANXIAN, MineRoutes::totals);
        AppServer.route(http, urls.URL_PERFORMANCE_FCX, MineRoutes::fcxList);
        AppServer.route(http, urls.URL_PERFORMANCE_FCX_DEATAIL, MineRoutes::fcxDetail);
        AppServer.route(http, AppUrls.URL_SX_PERFOEMANCE_LIST, MineRoutes::sxList);
        AppServer.route(http, urls.URL_MY_ACHIEVEMENT, MineRoutes::carList);
        AppServer.route(http, AppUrls.URL_SX_INDEX, MineRoutes::orgIndex);
        AppServer.route(http, AppUrls.URL_SX_MEMBER_ZHISHU, req -> memberList(req, false));
        AppServer.route(http, AppUrls.URL_SX_MEMBER_ALL, req -> memberList(req, true));
        AppServer.route(http, AppUrls.URL_SX_MEMBER_DETAIL, MineRoutes::memberDetail);
        AppServer.route(http, AppUrls.URL_SX_TEAM_XIASHU, MineRoutes::teamList);
        AppServer.route(http, AppUrls.URL_SX_LOGIN, MineRoutes::sxLogin);
        AppServer.route(http, urls.URL_TEAM_INFO, MineRoutes::teamInfo);
        http.createContext(new URL(AppUrls.URL_SX_OGANIZTION).getPath(), exchange -> {
            AppServer.Req req = AppServer.read(exchange);
            String html;
            synchronized (AppServer.class) {
                html = orgPage(sxTokens.get(req.get("sxtoken")));
            }
            AppServer.send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        // the policy id is the last part of the path
        String policyPrefix = new URL(String.format(AppUrls.URL_SX_POLICY_DETAIL, "")).getPath();
        http.createContext(policyPrefix, exchange -> {
            AppServer.Req req = AppServer.read(exchange);
            Object answer;
            synchronized (AppServer.class) {
                answer = policy(req, exchange.getRequestURI().getPath().substring(policyPrefix.length()));
            }
            byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
            AppServer.send(exchange, 200, "application/json; charset=utf-8", body);
        });
    }

    private static Object remember(String session, Object answer) {
        JsonObject o = (JsonObject) answer;
        if (o.has("member")) {
            JsonObject member = o.getAsJsonObject("member");
            String id = member.get("member_id").getAsString();
            sessions.put(session, id);
            if (db.members.stream().noneMatch(m -> m.member_id.equals(id))) {
                // a member with no records yet: empty lists, no cards, a zero balance
                Member m = new Member();
                m.member_id = id;
                m.tel = member.get("member_username").getAsString();
                m.atming = "0.00";
                db.members.add(m);
            }
        }
        return answer;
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
        for (JsonObject c : m.cards) {
            JsonObject card = c.deepCopy();
            JsonObject bank = card.getAsJsonObject("bank");
            bank.addProperty("logo", AppUrls.BASE_URL + bank.get("logo").getAsString());
            list.add(card);
        }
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

    private static double sum(List<JsonObject> records, String field) {
        double total = 0;
        for (JsonObject o : records) {
            total += Double.parseDouble(o.get(field).getAsString());
        }
        return total;
    }

    private static String money(double d) {
        return String.format("%.2f", d);
    }

    private static Object sxMine(AppServer.Req req) {
        Member m = current(req);
        if (m == null) {
            return fail("请先登录");
        }
        JsonObject data = new JsonObject();
        data.addProperty("premium", money(sum(m.life, "premium")));
        data.addProperty("standard_premium", money(sum(m.life, "standard_premium")));
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private static Object totals(AppServer.Req req) {
        Member m = current(req);
        if (m == null) {
            return fail("请先登录");
        }
        JsonObject list = new JsonObject();
        list.addProperty("sx_amount", money(sum(m.car, "amount")));
        list.addProperty("fcx_amount", money(sum(m.fcx, "premium")));
        JsonObject data = new JsonObject();
        data.add("list", list);
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /** Records whose date field falls within start_time..end_time (either may be empty). */
    private static List<JsonObject> inRange(List<JsonObject> records, String field, AppServer.Req req) {
        String start = req.get("start_time"), end = req.get("end_time");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : records) {
            String t = o.get(field).getAsString();
            if ((start.isEmpty() || t.compareTo(start) >= 0) && (end.isEmpty() || t.compareTo(end) <= 0)) {
                out.add(o);
            }
        }
        out.sort((a, b) -> b.get(field).getAsString().compareTo(a.get(field).getAsString()));
        return out;
    }

    /** The requested page. */
    private static JsonArray page(List<JsonObject> records, AppServer.Req req, String... drop) {
        int page = Math.max(1, toInt(req.get("page"), 1));
        int perPage = Math.max(1, toInt(req.get("per_page"), 20));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(records.size(), page * perPage); i++) {
            JsonObject o = records.get(i).deepCopy();
            for (String d : drop) {
                o.remove(d);
            }
            list.add(o);
        }
        return list;
    }

    private static Object fcxList(AppServer.Req req) {
        Member m = current(req);
        if (m == null) {
            return fail("请先登录");
        }
        List<JsonObject> matching = inRange(m.fcx, "insurance_date", req);
        JsonObject data = new JsonObject();
        data.addProperty("total_premium", money(sum(matching, "premium")));
        data.addProperty("promotion_fee", money(sum(matching, "promotion_fee")));
        data.addProperty("order_quantity", String.valueOf(matching.size()));
        data.addProperty("total", matching.size());
        int perPage = Math.max(1, toInt(req.get("per_page"), 20));
        data.addProperty("total_page", (matching.size() + perPage - 1) / perPage);
        data.addProperty("islogin", 1);
        data.add("list", page(matching, req, "groups", "promotion_fee"));
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.add("data", data);
        return o;
    }

    private static Object fcxDetail(AppServer.Req req) {
        Member m = current(req);
        JsonObject o = new JsonObject();
        if (m == null) {
            return fail("请先登录");
        }
        for (JsonObject r : m.fcx) {
            if (r.get("id").getAsString().equals(req.get("id"))) {
                JsonObject data = new JsonObject();
                data.add("data", r.get("groups"));
                o.add("data", data);
            }
        }
        return o;
    }

    /** Life policies of the member (user_id, default the logged-in one) or of an organisation (org_id). */
    private static Object sxList(AppServer.Req req) {
        Member me = current(req);
        if (me == null) {
            return fail("请先登录");
        }
        String userId = req.get("user_id").isEmpty() ? me.member_id : req.get("user_id");
        String orgId = req.get("org_id");
        List<JsonObject> policies = new ArrayList<>();
        for (Member m : db.members) {
            for (JsonObject p : m.life) {
                if (orgId.isEmpty() ? m.member_id.equals(userId) : orgId.equals(p.get("org_id").getAsString())) {
                    policies.add(p);
                }
            }
        }
        List<JsonObject> matching = inRange(policies, "created_at", req);
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("premium", money(sum(matching, "premium")));
        o.addProperty("standard_premium", money(sum(matching, "standard_premium")));
        o.addProperty("policy_count", String.valueOf(matching.size()));
        o.add("list", page(matching, req, "detail"));
        return o;
    }

    /** The app asks for a policy by its id alone (no session on this URL). */
    private static Object policy(AppServer.Req req, String id) {
        JsonObject o = new JsonObject();
        for (Member m : db.members) {
            for (JsonObject p : m.life) {
                if (p.get("id").getAsString().equals(id)) {
                    JsonObject d = p.deepCopy();
                    JsonObject detail = d.remove("detail").getAsJsonObject();
                    for (String k : detail.keySet()) {
                        d.add(k, detail.get(k));
                    }
                    o.add("data", d);
                }
            }
        }
        return o;
    }

    private static Object carList(AppServer.Req req) {
        Member m = current(req);
        if (m == null) {
            return fail("请先登录");
        }
        JsonArray list = new JsonArray();
        m.car.forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("list", list);
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.add("data", data);
        return o;
    }

    private static JsonObject find(List<JsonObject> records, String id) {
        for (JsonObject o : records) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** The organisation and those below it (all) or only itself. */
    private static List<String> orgTree(String orgId, boolean all) {
        List<String> ids = new ArrayList<>();
        ids.add(orgId);
        for (int i = 0; all && i < ids.size(); i++) {
            for (JsonObject o : db.orgs) {
                if (ids.get(i).equals(o.get("parent_id").getAsString())) {
                    ids.add(o.get("id").getAsString());
                }
            }
        }
        return ids;
    }

    private static List<JsonObject> lifeOf(String memberId) {
        for (Member m : db.members) {
            if (m.member_id.equals(memberId)) {
                return m.life;
            }
        }
        return new ArrayList<>();
    }

    private static List<JsonObject> lifeOfOrgs(List<String> orgIds) {
        List<JsonObject> out = new ArrayList<>();
        for (Member m : db.members) {
            for (JsonObject p : m.life) {
                if (orgIds.contains(p.get("org_id").getAsString())) {
                    out.add(p);
                }
            }
        }
        return out;
    }

    /** An SX member with its figures computed from its life policies. */
    private static JsonObject memberInfo(JsonObject sx) {
        JsonObject o = sx.deepCopy();
        List<JsonObject> life = lifeOf(sx.get("id").getAsString());
        o.addProperty("premium", money(sum(life, "premium")));
        o.addProperty("standard_premium", money(sum(life, "standard_premium")));
        o.addProperty("policy_count", String.valueOf(life.size()));
        JsonObject org = find(db.orgs, sx.get("organization_id").getAsString());
        o.addProperty("organization_name", org == null ? "" : org.get("name").getAsString());
        return o;
    }

    /** The organisation asked for, or the logged-in member's own. */
    private static Object orgIndex(AppServer.Req req) {
        JsonObject o = new JsonObject();
        String orgId = req.get("org_id");
        if (orgId.isEmpty()) {
            Member m = current(req);
            JsonObject me = m == null ? null : find(db.sx_members, m.member_id);
            if (me == null) {
                o.addProperty("msg", "未加入寿险机构");
                return o;
            }
            orgId = me.get("organization_id").getAsString();
        }
        JsonObject org = find(db.orgs, orgId);
        if (org == null) {
            o.addProperty("msg", "机构不存在");
            return o;
        }
        JsonObject organization = org.deepCopy();
        organization.addProperty("policyPremium", money(sum(lifeOfOrgs(orgTree(orgId, true)), "premium")));
        JsonObject data = new JsonObject();
        data.add("organization", organization);
        JsonObject principal = find(db.sx_members, org.get("principal_id").getAsString());
        if (principal != null) {
            JsonObject p = new JsonObject();
            for (String k : new String[]{"id", "name", "avatar", "mobile", "rank_name"}) {
                p.add(k, principal.get(k));
            }
            data.add("principal_user", p);
        }
        JsonObject count = new JsonObject();
        count.addProperty("totalCount", String.valueOf(membersOf(orgTree(orgId, true), "").size()));
        data.add("org_count", count);
        o.add("data", data);
        return o;
    }

    /** Members of the organisations whose name or mobile holds the search text. */
    private static List<JsonObject> membersOf(List<String> orgIds, String search) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sx : db.sx_members) {
            if (orgIds.contains(sx.get("organization_id").getAsString())
                    && (sx.get("name").getAsString().contains(search) || sx.get("mobile").getAsString().contains(search))) {
                out.add(memberInfo(sx));
            }
        }
        return out;
    }

    private static Object memberList(AppServer.Req req, boolean all) {
        List<JsonObject> matching = membersOf(orgTree(req.get("org_id"), all), req.get("params"));
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total", String.valueOf(matching.size()));
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.add("list", page(matching, req));
        o.add("pagination", pagination);
        return o;
    }

    private static Object memberDetail(AppServer.Req req) {
        JsonObject o = new JsonObject();
        JsonObject sx = find(db.sx_members, req.get("id"));
        if (sx == null) {
            o.addProperty("message", "成员不存在");
            return o;
        }
        o.add("data", memberInfo(sx));
        return o;
    }

    /** Teams below the organisation (all levels when all=1) whose name holds the search text. */
    private static Object teamList(AppServer.Req req) {
        List<String> ids = orgTree(req.get("org_id"), true);
        if (!"1".equals(req.get("all"))) {
            ids = new ArrayList<>();
            for (JsonObject org : db.orgs) {
                if (org.get("parent_id").getAsString().equals(req.get("org_id"))) {
                    ids.add(org.get("id").getAsString());
                }
            }
        } else {
            ids.remove(0);
        }
        List<JsonObject> teams = new ArrayList<>();
        for (String id : ids) {
            JsonObject org = find(db.orgs, id);
            if (!org.get("name").getAsString().contains(req.get("params"))) {
                continue;
            }
            List<JsonObject> life = lifeOfOrgs(orgTree(id, true));
            JsonObject t = new JsonObject();
            t.addProperty("id", id);
            t.addProperty("organizations_name", org.get("name").getAsString());
            t.addProperty("type", org.get("type").getAsInt());
            t.addProperty("status", org.get("status").getAsInt());
            JsonObject principal = find(db.sx_members, org.get("principal_id").getAsString());
            if (principal != null) {
                t.addProperty("principal_user_name", principal.get("name").getAsString());
                t.addProperty("mobile", principal.get("mobile").getAsString());
            }
            t.addProperty("premium", money(sum(life, "premium")));
            t.addProperty("standard_premium", money(sum(life, "standard_premium")));
            t.addProperty("policy_count", String.valueOf(life.size()));
            teams.add(t);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.add("list", page(teams, req));
        return o;
    }

    /** The life system's login: the phone and password of the app's own account; the token names the member. */
    private static Object sxLogin(AppServer.Req req) {
        AppServer.User u = AppServer.findUser(req.get("mobile"));
        JsonObject o = new JsonObject();
        if (u == null || !u.password.equals(req.get("password"))) {
            o.addProperty("message", "手机号或密码错误");
            return o;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sxTokens.put(token, u.member_id);
        o.addProperty("token", token);
        return o;
    }

    /** The life organisation page of the member a token names: the organisation, the teams below it and their members. */
    private static String orgPage(String memberId) {
        JsonObject me = memberId == null ? null : find(db.sx_members, memberId);
        StringBuilder body = new StringBuilder();
        if (me == null) {
            body.append(memberId == null ? "请先登录寿险系统" : "未加入寿险机构");
        } else {
            for (String id : orgTree(me.get("organization_id").getAsString(), true)) {
                JsonObject org = find(db.orgs, id);
                body.append("<p>").append(org.get("name").getAsString()).append("-").append(org.get("type_label").getAsString()).append("：");
                for (JsonObject sx : membersOf(Collections.singletonList(id), "")) {
                    body.append(sx.get("name").getAsString()).append(" ");
                }
                body.append("</p>");
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    /** The team asked for (id), else the logged-in member's own; a POST saves the form, a new team when none is found. */
    private static Object teamInfo(AppServer.Req req) {
        Member m = current(req);
        if (m == null) {
            return fail("请先登录");
        }
        JsonObject team = null;
        for (JsonObject t : db.teams) {
            if (req.get("id").isEmpty() ? t.get("member_id").getAsString().equals(m.member_id) : t.get("id").getAsString().equals(req.get("id"))) {
                team = t;
            }
        }
        if ("POST".equals(req.method)) {
            if (req.get("name").isEmpty()) {
                return fail("请输入团队名称");
            }
            if (team == null) {
                team = new JsonObject();
                team.addProperty("id", String.valueOf(301 + db.teams.size()));
                team.addProperty("member_id", m.member_id);
                team.addProperty("avatar", "");
                db.teams.add(team);
            }
            for (String k : TEAM_FIELDS) {
                team.addProperty(k, req.get(k));
            }
            JsonObject o = AppServer.ok(team);
            o.addProperty("msg", "保存成功");
            return o;
        }
        JsonObject data = new JsonObject();
        data.add("team", team);
        data.add("options", db.team_options);
        return AppServer.ok(data);
    }
}

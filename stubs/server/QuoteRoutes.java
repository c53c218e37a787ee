/*
 * Part of the server stand-in (see AppServer): car-insurance quotes per insurer. The premium is the
 * insurer's base premium, lowered by the rate of the discount asked for (disid) or by the two
 * coefficients the agent typed (discount1 x discount2); the commission figures are the insurer's
 * commission rates of that premium. Records come from seed-quote.json beside seed.json.
 */
package server;

import static server.AppServer.ok;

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
import java.text.DecimalFormat;
import java.util.List;

class QuoteRoutes {

    static class Seed {
        List<Insurer> insurers;
    }

    static class Insurer {
        String id, name;
        double base;
        int showdisinput;
        List<Rate> discounts;
        List<Rate> rates;
    }

    static class Rate {
        String id, name, remark;
        double rate;
    }

    private static Seed db;

    static void register(HttpServer http) throws Exception {
        Path main = Paths.get(System.getProperty("carinsurance.server.seed", "stubs/server/seed.json"));
        try (Reader r = new InputStreamReader(Files.newInputStream(main.resolveSibling("seed-quote.json")), StandardCharsets.UTF_8)) {
            db = new Gson().fromJson(r, Seed.class);
        }
        AppServer.route(http, AppUrls.getInstance().URL_INSURE_PRICE_SINGLE, QuoteRoutes::price);
    }

    /** The quote of insurer "company" (fields sent DES-encrypted). */
    private static Object price(AppServer.Req req) {
        Insurer insurer = null;
        for (Insurer i : db.insurers) {
            if (i.id.equals(plain(req.get("company")))) {
                insurer = i;
            }
        }
        if (insurer == null) {
            return fail("该保险公司暂不支持报价");
        }
        double factor = 1;
        String disid = plain(req.get("disid"));
        if (!disid.isEmpty()) {
            factor = 0;
            for (Rate d : insurer.discounts) {
                if (d.id.equals(disid)) {
                    factor = d.rate;
                }
            }
            if (factor == 0) {
                return fail("折扣不存在");
            }
        } else if (!req.get("discount1").isEmpty()) {
            double d1 = Double.parseDouble(plain(req.get("discount1")));
            double d2 = Double.parseDouble(plain(req.get("discount2")));
            if (insurer.showdisinput != 1 || d1 <= 0 || d1 > 1 || d2 <= 0 || d2 > 1) {
                return fail("系数有误");
            }
            factor = d1 * d2;
        }
        double price = Math.round(insurer.base * factor * 100) / 100.0;
        JsonArray dislist = new JsonArray();
        for (Rate d : insurer.discounts) {
            JsonObject o = new JsonObject();
            o.addProperty("discountid", d.id);
            o.addProperty("discountname", d.name);
            o.addProperty("discountremark", d.remark);
            dislist.add(o);
        }
        JsonArray ratelist = new JsonArray();
        double commission = 0;
        for (Rate r : insurer.rates) {
            double money = Math.round(price * r.rate * 100) / 100.0;
            commission += money;
            JsonObject o = new JsonObject();
            o.addProperty("name", r.name);
            o.addProperty("showrate", new DecimalFormat("0.##").format(r.rate * 100) + "%");
            o.addProperty("showmoney", "¥" + money(money));
            ratelist.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("insurance_company_id", insurer.id);
        data.addProperty("insurance_company_name", insurer.name);
        data.addProperty("price", money(price));
        data.addProperty("commission", money(commission));
        data.addProperty("showdisinput", insurer.showdisinput);
        data.add("dislist", dislist);
        data.add("ratelist", ratelist);
        return ok(data);
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    private static String plain(String value) {
        try {
            return value.isEmpty() ? value : AppServer.desDecrypt(value, AppServer.TOKEN_KEY);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("msg", msg);
        return o;
    }
}

/*
 * Stand-in for the app's backend (regions): the region list as a tree of provinces, their cities and
 * their districts, built from the flat records of seed-regions.json beside seed.json (each region names
 * its parent by id; a province has none).
 */
package server;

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
import java.util.List;

class RegionRoutes {

    static class Region {
        String id, name, pid;
    }

    static class Seed {
        List<Region> regions = new ArrayList<>();
    }

    private static Seed db;

    static void register(HttpServer http) throws Exception {
        Path seed = Paths.get(System.getProperty("carinsurance.server.seed", "stubs/server/seed.json"));
        try (Reader r = new InputStreamReader(Files.newInputStream(seed.resolveSibling("seed-regions.json")), StandardCharsets.UTF_8)) {
            db = new Gson().fromJson(r, Seed.class);
        }
        AppServer.route(http, AppUrls.getInstance().URL_GET_ADDRESS_LIST, req -> children(""));
    }

    /** The regions whose parent is pid, each with its own children (none: no "child"). */
    private static JsonArray children(String pid) {
        JsonArray list = new JsonArray();
        for (Region r : db.regions) {
            if (pid.equals(r.pid == null ? "" : r.pid)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", r.id);
                o.addProperty("name", r.name);
                JsonArray child = children(r.id);
                if (child.size() > 0) {
                    o.add("child", child);
                }
                list.add(o);
            }
        }
        return list;
    }
}

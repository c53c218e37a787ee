/*
 * Parses the envelope by hand with JsonParser, so status may be a number or a boolean. Only data
 * is converted with Gson into the requested class. A non-object top level, or any runtime parse or
 * conversion error, yields null, so callers treat null as failure.
 */
package com.privetec.carinsurance.parser.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads an answer envelope {status, msg, data} with Gson, data as the given class; null when the
 * text is not such an object.
 */
public class GsonParser {

    private static GsonParser instance;

    private final Gson mGson = new Gson();

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized GsonParser getInstance() {
        if (instance == null) {
            instance = new GsonParser();
        }
        return instance;
    }

    /**
     * A missing status leaves 0, and a missing or null msg or data leaves null. For example,
     * {"status":true,"msg":"ok"} gives status 1, msg "ok" and data null.
     */
    public <T> BaseObject<T> parseToObj(String json, Class<T> cls) {
        try {
            JsonElement element = new JsonParser().parse(json);
            if (!element.isJsonObject()) {
                return null;
            }
            JsonObject object = element.getAsJsonObject();
            BaseObject<T> result = new BaseObject<>();
            JsonElement status = object.get("status");
            if (status != null && status.isJsonPrimitive()) {
                if (status.getAsJsonPrimitive().isBoolean()) {
                    result.status = status.getAsBoolean() ? 1 : 0;
                } else {
                    // A numeric string such as "1" also parses to 1. A non-numeric value throws,
                    // and the catch turns that into null.
                    result.status = status.getAsInt();
                }
            }
            JsonElement msg = object.get("msg");
            if (msg != null && !msg.isJsonNull()) {
                // An object or array under msg makes getAsString throw, which also ends in null.
                result.msg = msg.getAsString();
            }
            JsonElement data = object.get("data");
            if (data != null && !data.isJsonNull()) {
                result.data = mGson.fromJson(data, cls);
            }
            return result;
        } catch (RuntimeException e) {
            return null;
        }
    }
}

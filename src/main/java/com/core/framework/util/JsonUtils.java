/*
 * Wraps one shared Gson instance: both parse methods turn a parse failure into null instead of an
 * exception, and toJsonString serializes with Gson's default settings.
 */
package com.core.framework.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/** JSON with Gson; text that does not parse gives null. */
public class JsonUtils {

    /**
     * A Gson instance is thread-safe, so this one static instance serves every call.
     */
    private static final Gson GSON = new Gson();

    public static <T> T parseObject(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * type must describe a List, for example a TypeToken's type; the result is cast unchecked to
     * List<T>.
     */
    public static <T> List<T> parseList(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }
}

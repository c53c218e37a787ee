/*
 * Wraps an org.json.JSONObject so that SDK code gets the unchecked JSONException instead of
 * org.json's checked one: each throwing org.json call is caught and rethrown with the same
 * message. Values passing in go through unwrap, so this package's JSONObject and JSONArray
 * wrappers are stored as their inner org.json objects, and opt wraps a nested org.json object back
 * into this type on the way out. The bean constructor builds on put, so bean values are unwrapped
 * the same way.
 */
package com.soltetra.anychat.util.json;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;

/**
 * A JSON object of the SDK layer, kept in Android's org.json: unchecked JSONException, and a
 * constructor that reads a bean's getters.
 */
public class JSONObject {
    /**
     * Package-visible so that JSONArray can unwrap it and opt can set it on a new wrapper; opt
     * assigns the nested object by reference, so the parent and the returned wrapper share it.
     */
    org.json.JSONObject mJson;

    public JSONObject() {
        mJson = new org.json.JSONObject();
    }

    public JSONObject(String source) {
        try {
            mJson = new org.json.JSONObject(source);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    /** The bean's non-null getX()/isX() values under the names x. */
    public JSONObject(Object bean) {
        this();
        for (Method method : bean.getClass().getMethods()) {
            String name = method.getName();
            // The prefix length is where the property name starts: "getName" gives 3 and the key
            // "name", "isOpen" gives 2 and "open"; any other method name gives 0 and is skipped.
            int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
            // Skips a bare "get" or "is", any getter with parameters, and Object's own methods, so
            // getClass() never becomes a "class" entry.
            if (prefix == 0 || name.length() == prefix || method.getParameterCount() != 0
                    || method.getDeclaringClass() == Object.class) {
                continue;
            }
            try {
                // getMethods lists only public methods, but a public getter declared on a
                // non-public class still needs setAccessible before invoke.
                method.setAccessible(true);
                Object value = method.invoke(bean);
                if (value != null) {
                    put(Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1), value);
                }
            } catch (Exception e) {
                // a getter that fails is left out, as one that returns null
            }
        }
    }

    static Object unwrap(Object value) {
        if (value instanceof JSONObject) {
            return ((JSONObject) value).mJson;
        }
        if (value instanceof JSONArray) {
            return ((JSONArray) value).mJson;
        }
        // A Collection or Map becomes a new org.json container built from its elements.
        if (value instanceof Collection) {
            return new org.json.JSONArray((Collection<?>) value);
        }
        if (value instanceof Map) {
            return new org.json.JSONObject((Map<?, ?>) value);
        }
        return value;
    }

    public JSONObject put(String key, Object value) {
        try {
            mJson.put(key, unwrap(value));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
        return this;
    }

    public boolean has(String key) {
        return mJson.has(key);
    }

    /**
     * Only a nested object is rewrapped; a nested array comes back as an org.json.JSONArray, and a
     * missing key as null.
     */
    public Object opt(String key) {
        Object value = mJson.opt(key);
        if (value instanceof org.json.JSONObject) {
            JSONObject object = new JSONObject();
            object.mJson = (org.json.JSONObject) value;
            return object;
        }
        return value;
    }

    public String getString(String key) {
        try {
            return mJson.getString(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public int getInt(String key) {
        try {
            return mJson.getInt(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public double getDouble(String key) {
        try {
            return mJson.getDouble(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    /**
     * The opt getters never throw: a missing or unconvertible value gives "" or 0, as org.json
     * defines.
     */
    public String optString(String key) {
        return mJson.optString(key);
    }

    public int optInt(String key) {
        return mJson.optInt(key);
    }

    public long optLong(String key) {
        return mJson.optLong(key);
    }

    @Override
    public String toString() {
        return mJson.toString();
    }
}

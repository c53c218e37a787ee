package com.soltetra.anychat.util.json;

/**
 * An ordered list of JSON values (kept in Android's org.json).
 */
public class JSONArray {
    final org.json.JSONArray mJson = new org.json.JSONArray();

    public JSONArray() {
    }

    public JSONArray put(Object value) {
        mJson.put(JSONObject.unwrap(value));
        return this;
    }

    @Override
    public String toString() {
        return mJson.toString();
    }
}

package com.privetec.carinsurance.parser.gson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Parses an answer into a BaseObject whose data is of the given class; null when the text is not
 * such an answer.
 */
public class GsonParser {

    private static GsonParser instance;
    private Gson mGson = new Gson();

    public static GsonParser getInstance() {
        if (instance == null) {
            instance = new GsonParser();
        }
        return instance;
    }

    public <T> BaseObject<T> parseToObj(String json, Class<T> cls) {
        try {
            return mGson.fromJson(json, TypeToken.getParameterized(BaseObject.class, cls).getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

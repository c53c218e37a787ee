package com.privetec.carinsurance.parser.gson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Parses server answers into a {@link BaseObject} whose data is of the given class; text that does
 * not parse gives null.
 */
public class GsonParser {

    private static GsonParser mInstance;
    private final Gson mGson = new Gson();

    public static synchronized GsonParser getInstance() {
        if (mInstance == null) {
            mInstance = new GsonParser();
        }
        return mInstance;
    }

    public <T> BaseObject<T> parseToObj(String json, Class<T> cls) {
        try {
            return mGson.fromJson(json, TypeToken.getParameterized(BaseObject.class, cls).getType());
        } catch (RuntimeException e) {
            return null;
        }
    }
}

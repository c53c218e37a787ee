package com.privetec.carinsurance.httputil;

import java.util.HashMap;
import java.util.Map;

/** Form fields of a POST (String values, or File values sent as a file part). */
public class HttpRequester {

    private final Map<String, Object> mParams = new HashMap<>();

    public Map<String, Object> getParams() {
        return mParams;
    }
}

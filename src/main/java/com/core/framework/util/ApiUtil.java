package com.core.framework.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** The request token: the server's token with the time in seconds, DES-encrypted and URL-encoded. */
public class ApiUtil {

    private static final String DES_KEY = "YOUR_DES_KEY";

    /** Null when the token can't be encoded. */
    public static String encodeDesData(String token) {
        if (token == null) {
            return null;
        }
        String des = DESUtil.encrypt(token + System.currentTimeMillis() / 1000, DES_KEY);
        try {
            return des == null ? null : URLEncoder.encode(des, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}

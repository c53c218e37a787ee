package com.soltetra.anychat.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * UTF-8 text to Base64 and back, for the transparent channel.
 */
public class AnyChatBase64AndString {

    public static String getBase64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String getFromBase64(String base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}

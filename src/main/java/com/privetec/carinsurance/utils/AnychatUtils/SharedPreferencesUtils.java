package com.privetec.carinsurance.utils.AnychatUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/** The video platform's settings (server address, app id, signature), kept in the app's SharedPreferences. */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "anychat";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Keeps a String, long, int, boolean or float under its own type; anything else as its text. */
    public static void save(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /** The value kept under key, or null. */
    public static Object get(Context context, String key) {
        return getPreferences(context).getAll().get(key);
    }

    /** The value kept under key, or defaultValue when there is none. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        Object value = get(context, key);
        return value == null ? defaultValue : (T) value;
    }

    /** The value kept under key as text, or defaultValue when there is none or it is empty. */
    public static String getNonEmpty(Context context, String key, String defaultValue) {
        Object value = get(context, key);
        return value == null || TextUtils.isEmpty(String.valueOf(value)) ? defaultValue : String.valueOf(value);
    }
}

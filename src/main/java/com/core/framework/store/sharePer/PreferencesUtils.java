/*
 * Static wrapper over a private SharedPreferences file in the application context; missing keys
 * read as an empty string or false.
 */
package com.core.framework.store.sharePer;

import android.content.Context;
import android.content.SharedPreferences;

import com.core.framework.app.MyApplication;

/** Key/value settings of the application, kept in its SharedPreferences. */
public class PreferencesUtils {

    private static final String PREFERENCE_NAME = "core_framework";

    private static SharedPreferences getPreferences() {
        // Needs MyApplication.onCreate to have run, since getApplication is null before then.
        return MyApplication.getApplication().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply writes to disk asynchronously, while the new value is visible to reads at once.
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
}

/*
 * Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface), which is not served here: no push
 * server is reachable, so init only marks push as running on this device and the registration id is a
 * fixed local one per app context (kept in the app's SharedPreferences, as the SDK keeps its own).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";

    private static boolean sStopped = true;

    public static void init(Context context) {
        sStopped = false;
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString("rid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            sp.edit().putString("rid", id).apply();
        }
        return id;
    }

    public static boolean isPushStopped(Context context) {
        return sStopped;
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }
}

/*
 * Stand-in for LitePal's entry point (org.litepal.LitePal), which Maven Central does not serve: initialize
 * keeps the application's context and the database name of assets/litepal.xml (<dbname value="..."/>);
 * getDatabase opens that database, the app's own SQLite file.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LitePal {

    private static volatile Context sContext;
    private static volatile String sDbName;

    public static void initialize(Context context) {
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            String xml = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            Matcher m = Pattern.compile("<dbname\\s+value\\s*=\\s*\"([^\"]+)\"").matcher(xml);
            if (!m.find()) {
                throw new IllegalStateException("litepal.xml names no dbname");
            }
            sDbName = m.group(1).endsWith(".db") ? m.group(1) : m.group(1) + ".db";
        } catch (IOException e) {
            throw new IllegalStateException("assets/litepal.xml is missing", e);
        }
        sContext = context.getApplicationContext();
    }

    public static SQLiteDatabase getDatabase() {
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(context) was not called");
        }
        return sContext.openOrCreateDatabase(sDbName, Context.MODE_PRIVATE, null);
    }
}

/*
 * Stand-in for LitePal's DataSupport (org.litepal.crud), which Maven Central does not serve: the static
 * queries the app calls, where(...).find(Class) and count(Class), read the app's SQLite database (see
 * org.litepal.LitePal). A model's rows are in the table getTableName() names (by default its class name
 * in lower case); each column fills the model's field of the same name.
 */
package org.litepal.crud;

import java.util.Locale;

public class DataSupport {

    protected String getTableName() {
        return getClass().getSimpleName().toLowerCase(Locale.ROOT);
    }

    /** conditions[0] is the where clause, the rest the values of its '?' placeholders. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int count(Class<?> modelClass) {
        return new ClusterQuery(new String[0]).find(modelClass).size();
    }
}

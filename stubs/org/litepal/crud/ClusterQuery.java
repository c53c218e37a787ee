/*
 * Stand-in for LitePal's ClusterQuery (org.litepal.crud), which Maven Central does not serve: find runs
 * the where clause, with its values as parameters, on the model's table and builds one model per row.
 */
package org.litepal.crud;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClusterQuery {

    private final String[] mConditions;

    ClusterQuery(String[] conditions) {
        mConditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> rows = new ArrayList<>();
        String where = mConditions.length > 0 ? mConditions[0] : null;
        String[] args = mConditions.length > 1 ? Arrays.copyOfRange(mConditions, 1, mConditions.length) : null;
        SQLiteDatabase db = LitePal.getDatabase();
        try (Cursor c = db.query(((DataSupport) newInstance(modelClass)).getTableName(), null, where, args, null, null, null)) {
            while (c.moveToNext()) {
                T row = newInstance(modelClass);
                for (int i = 0; i < c.getColumnCount(); i++) {
                    set(row, c.getColumnName(i), c, i);
                }
                rows.add(row);
            }
        } catch (SQLiteException e) {
            // the library makes its tables at start; here a table not made yet holds nothing
            if (!String.valueOf(e.getMessage()).contains("no such table")) {
                throw e;
            }
        } finally {
            // This stub closes the database after each query, while LitePal keeps one shared
            // connection open.
            db.close();
        }
        return rows;
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            return modelClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(modelClass + " needs a no-argument constructor", e);
        }
    }

    private static void set(Object row, String column, Cursor c, int i) {
        for (Class<?> k = row.getClass(); k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(column);
                f.setAccessible(true);
                // Only String, int and long fields are filled in this stub; LitePal also fills
                // boolean, float, double, Date and other mapped types, which keep their defaults
                // here.
                if (f.getType() == String.class) {
                    f.set(row, c.getString(i));
                } else if (f.getType() == int.class) {
                    f.setInt(row, c.getInt(i));
                } else if (f.getType() == long.class) {
                    f.setLong(row, c.getLong(i));
                }
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

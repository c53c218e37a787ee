package com.privetec.carinsurance.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.privetec.carinsurance.model.BaseAreaBean;

import java.util.List;

/**
 * Saves regions into a table of the local database (DBHelper); a region already there (same id) is
 * replaced.
 */
public class SQLHelper {

    public static boolean insert(Context context, String table, List<? extends BaseAreaBean> list) {
        DBHelper helper = new DBHelper(context);
        SQLiteDatabase db = helper.getDB();
        boolean success = true;
        db.beginTransaction();
        try {
            for (BaseAreaBean bean : list) {
                ContentValues values = new ContentValues();
                values.put("id", bean.id);
                values.put("name", bean.name);
                values.put("type", bean.getType());
                // the first level has no parent, and its table no parent columns
                if (bean.pId != null) {
                    values.put("pId", bean.pId);
                    values.put("pName", bean.pName);
                }
                db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            success = false;
        } finally {
            db.endTransaction();
            helper.closeDB();
        }
        return success;
    }
}

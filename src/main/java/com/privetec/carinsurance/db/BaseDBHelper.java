/*
 * Base SQLiteOpenHelper that keeps one cached database handle: openDB fills it with a writable
 * database, closeDB closes it, and getDB closes any current handle before reopening, so a handle
 * returned by an earlier getDB call is closed by the next one.
 */
package com.privetec.carinsurance.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite
 *
 */
public abstract class BaseDBHelper extends SQLiteOpenHelper {

    /**
     * Used only by the context-only constructor, together with version 1.
     */
    private static final String DB_NAME = "sqLite.db";

    private SQLiteDatabase db;

    public BaseDBHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public BaseDBHelper(Context context, String name) {
        this(context, name, 1);
    }

    public BaseDBHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public BaseDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                         int version) {
        super(context, name, factory, version);
    }

    public void openDB() {
        db = getWritableDatabase();
    }

    public void closeDB() {
        if (db != null)
            db.close();
    }

    public SQLiteDatabase getDB() {
        if (db != null)
            db.close();
        openDB();
        return db;
    }

}

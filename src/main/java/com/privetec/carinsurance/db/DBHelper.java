/*
 * Concrete helper for the city cache database: the default constructor opens CarInsurance.db at
 * version 1, and onCreate builds three cache tables whose names match the TableConfig constants.
 */
package com.privetec.carinsurance.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Sqlite 帮助类
 *
 */
public class DBHelper extends BaseDBHelper {

    /**
     * Hides the base class's sqLite.db name; only this class's constructors use it.
     */
    private static final String DB_NAME = "CarInsurance.db";

    private static final int version = 1;


    /**
     * 创建一级缓存表数据
     */

    public static final String CREATE_TABLE_FIRST = "CREATE TABLE IF NOT EXISTS 'first_city' (id text PRIMARY KEY,"
            + "name text,"
            + "type integer)";

    /**
     * 创建两级缓存表数据
     */
    public static final String CREATE_TABLE_TWO = "CREATE TABLE IF NOT EXISTS 'two_city' (id text  PRIMARY KEY, "
            + "name text,"
            + "pId text,"
            + "pName text,"
            + "type integer)";

    /**
     * 创建三级级缓存表数据
     */

    public static final String CREATE_TABLE_THREE = "CREATE TABLE IF NOT EXISTS 'three_city' (id text PRIMARY KEY,"
            + "name text,"
            + "pId text,"
            + "pName text,"
            + "type integer)";

    public DBHelper(Context context) {

        this(context, DB_NAME);
    }

    public DBHelper(Context context, String name) {

        super(context, name, version);
    }

    /**
     * Runs when the database file is first created; IF NOT EXISTS keeps each statement harmless if
     * its table already exists, and two_city and three_city add pId and pName to first_city's
     * columns.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(CREATE_TABLE_FIRST);
        database.execSQL(CREATE_TABLE_TWO);
        database.execSQL(CREATE_TABLE_THREE);
    }

    /**
     * Does nothing, so raising version leaves existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}

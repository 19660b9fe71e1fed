/*
 * Opens a SQLite database file named exam.db at schema version 1 and hands out a writable handle.
 * Its create and upgrade callbacks are empty, so no tables are made here.
 */
package com.galretix.dscp.exam.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBManager extends SQLiteOpenHelper
{
    private static final String DATABASE_NAME = "exam.db";
    private static final int DATABASE_VERSION = 1;

    public DBManager(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public SQLiteDatabase getDB()
    {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {}
}

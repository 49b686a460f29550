/*
 * Opens the SQLite file shared by the picture and use-record tables, at a path under the directory
 * returned by MFileUtil.createFileDir.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.oa.utils.MFileUtil;

/**
 * 数据库操作
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The path is computed once, when the class loads, so the application context must already be
     * available by then.
     */
    private static String DATABASE_NAME = MFileUtil.createFileDir(MyAppliaction.getContext(), MFileUtil.dbFileName) + "/ZhiJian.db";
    private static int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(PicRecordTable.SQL_CREATE_TABLE);
        db.execSQL(UseRecordTable.SQL_CREATE_TABLE);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // The create statements use IF NOT EXISTS, so rerunning them on every open is harmless and
        // ensures both tables exist even in an existing file.
        db.execSQL(PicRecordTable.SQL_CREATE_TABLE);
        db.execSQL(UseRecordTable.SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

/*
 * Stores picture records (status, event id, user id, file path, time, history id) in the picstable
 * table. A single instance, created on the first getInstance call through the holder class, owns
 * its own DatabaseHelper. Every public method is synchronized on that instance and opens the
 * database, runs one operation and closes it in finally. Calls from different threads therefore
 * run one at a time, and no connection stays open between calls. Exceptions raised inside each try
 * block are printed and swallowed, not passed to the caller.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.oa.model.PicsModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库添加数据记录
 */
public class PicRecordTable {
    private static final String TABLE_NAME = "picstable";

    /**
     * SQLite assigns _id on insert, and delete and update take it back as a String.
     */
    private static final String PICS_ID = "_id";
    private static final String PICS_STATUS = "status";
    private static final String PICS_EVENT_ID = "eventId";
    private static final String PICS_USER_ID = "userId";
    private static final String PICS_FILE = "filePath";
    private static final String PICS_TIME = "time";
    private static final String PICS_HISTORY_ID = "historyId";

    public static final String SQL_CREATE_TABLE = "create table IF NOT EXISTS " + TABLE_NAME
            + "(_id integer primary key autoincrement,"
            + PICS_STATUS + " integer,"
            + PICS_EVENT_ID + " text,"
            + PICS_USER_ID + " text,"
            + PICS_FILE + " text,"
            + PICS_TIME + " text,"
            + PICS_HISTORY_ID + " text)";

    private DatabaseHelper dbHelper;

    private PicRecordTable() {
        dbHelper = new DatabaseHelper(MyAppliaction.getContext());
    }

    private static class InnerDB {
        /**
         * Built the first time getInstance touches InnerDB, which the JVM initializes exactly
         * once.
         */
        private static PicRecordTable instance = new PicRecordTable();
    }

    public static PicRecordTable getInstance() {
        return InnerDB.instance;
    }

    /**
     * 添加数据
     */
    public synchronized void insert(PicsModel d) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // A null model still opens and closes the database but inserts nothing.
            if (d != null) {
                ContentValues values = new ContentValues();
                values.put(PICS_STATUS, d.getStatus()); //状态
                values.put(PICS_EVENT_ID, d.getEventId());
                values.put(PICS_USER_ID, d.getUserId());
                values.put(PICS_FILE, d.getFilePath());
                values.put(PICS_TIME, d.getTime()); //时间
                values.put(PICS_HISTORY_ID, d.getHistoryId()); //临时的历史id
                db.insert(TABLE_NAME, null, values);
                NLogUtil.e("插入数据成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 删除单条数据
     */
    public synchronized void delete(String id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "delete from " + PicRecordTable.TABLE_NAME + " where " + PICS_ID //"_id"
                + " = ?";
        try {
            // The id is bound as a parameter, and SQLite converts a numeric string to match the
            // integer _id: "7" removes the row whose _id is 7, and an id with no match removes
            // nothing.
            db.execSQL(sql, new Object[]{id});
            NLogUtil.e("删除单条成功");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 清空数据
     */
    public synchronized void clearAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            String sql = "delete from " + PicRecordTable.TABLE_NAME;
            // Removes every row but keeps the table, and the autoincrement counter is not reset,
            // so new ids continue past the old maximum.
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 修改数据（替换图片的路径）
     */
    public synchronized void update(String file, String id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String[] whereValue = {id};
        try {
            ContentValues values = new ContentValues();
            values.put("filePath", file);
            // Only filePath changes; other columns stay as they were, and an id with no row
            // changes nothing.
            db.update(TABLE_NAME, values, "_id=?", whereValue);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    //查询表是否有数据
    public synchronized boolean isNull() {
        int count = 0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            String sql = "select * from " + TABLE_NAME;
            // Every row is selected, but only the count is used.
            Cursor cu = db.rawQuery(sql, null);
            try {
                count = cu.getCount();
            } finally {
                cu.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        // Returns true for an empty table and also when the query fails, since count then stays 0.
        return count == 0;
    }

    public synchronized List<PicsModel> queryData() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_NAME;
        List<PicsModel> list = new ArrayList<>();
        Cursor cu = null;
        try {
            cu = db.rawQuery(sql, null);
            while (cu.moveToNext()) {
                PicsModel de = new PicsModel();
                // Column indexes are looked up by name for each row, so the column order in the
                // table does not matter.
                de.setId(cu.getInt(cu.getColumnIndex(PICS_ID)));
                de.setStatus(cu.getInt(cu.getColumnIndex(PICS_STATUS)));
                de.setEventId(cu.getString(cu.getColumnIndex(PICS_EVENT_ID)));
                de.setUserId(cu.getString(cu.getColumnIndex(PICS_USER_ID)));
                de.setFilePath(cu.getString(cu.getColumnIndex(PICS_FILE)));
                de.setTime(cu.getString(cu.getColumnIndex(PICS_TIME)));
                de.setHistoryId(cu.getString(cu.getColumnIndex(PICS_HISTORY_ID)));
                list.add(de);
            }
            NLogUtil.e("图片记录   " + list.size());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu != null) {
                cu.close();
            }
            if (db != null) {
                db.close();
            }
        }
        // The list is never null; after an error it holds the rows read before the error.
        return list;
    }
}

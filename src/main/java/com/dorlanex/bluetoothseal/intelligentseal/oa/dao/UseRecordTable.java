/*
 * Stores seal-use records in recordtable: status, event and user ids, mac, point, adress, use
 * number, reason, time and history id. It is built like PicRecordTable: a lazily created singleton
 * with its own DatabaseHelper, and synchronized methods that each open the database, run one
 * operation and close it in finally. Exceptions inside the try blocks are printed rather than
 * thrown. insert writes the rows and queryData reads them back as UseRecordModel objects, while
 * delete removes one row by _id and clearAll removes them all.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.oa.model.UseRecordModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库使用章的记录
 */
public class UseRecordTable {
    private static final String TABLE_NAME = "recordtable";
    /**
     * SQLite assigns this autoincrement key on insert, and callers pass it back as a String to
     * delete a row.
     */
    private static final String USE_RECORD_ID = "_id";
    private static final String USE_RECORD_STATUS = "status";
    private static final String USE_RECORD_EVENT_ID = "eventId";
    private static final String USE_RECORD_USER_ID = "userId";
    private static final String USE_RECORD_MAC = "mac";
    private static final String USE_RECORD_POINT = "point";
    private static final String USE_RECORD_ADRESS = "adress";
    /**
     * useNumber and status are integer columns, and all the others are text.
     */
    private static final String USE_RECORD_USENUMBER = "useNumber";
    private static final String USE_RECORD_REASON = "reason";
    private static final String USE_RECORD_TIME = "time";
    private static final String USE_RECORD_HISTORY_ID = "historyId";

    public static final String SQL_CREATE_TABLE = "create table IF NOT EXISTS " + TABLE_NAME
            + "(_id integer primary key autoincrement,"
            + USE_RECORD_STATUS + " integer,"
            + USE_RECORD_EVENT_ID + " text,"
            + USE_RECORD_USER_ID + " text,"
            + USE_RECORD_MAC + " text,"
            + USE_RECORD_POINT + " text,"
            + USE_RECORD_ADRESS + " text,"
            + USE_RECORD_USENUMBER + " integer,"
            + USE_RECORD_REASON + " text,"
            + USE_RECORD_TIME + " text,"
            + USE_RECORD_HISTORY_ID + " text)";

    private DatabaseHelper dbHelper;

    private UseRecordTable() {
        dbHelper = new DatabaseHelper(MyAppliaction.getContext());
    }

    private static class InnerDB {
        /**
         * Created on the first getInstance call, when the JVM initializes InnerDB, so the
         * DatabaseHelper is not built before it is needed.
         */
        private static UseRecordTable instance = new UseRecordTable();
    }

    public static UseRecordTable getInstance() {
        return InnerDB.instance;
    }

    /**
     * 添加数据
     */
    public synchronized void insert(UseRecordModel d) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // A null record skips the insert, but the database is still opened and closed.
            if (d != null) {
                ContentValues values = new ContentValues();
                values.put(USE_RECORD_STATUS, d.getStatus()); //状态
                values.put(USE_RECORD_EVENT_ID, d.getEventId());
                values.put(USE_RECORD_USER_ID, d.getUserId());
                values.put(USE_RECORD_MAC, d.getMac()); //mac地址
                values.put(USE_RECORD_POINT, d.getPoint());
                values.put(USE_RECORD_ADRESS, d.getAdress());
                // The use number is stored as an integer and read back with getInt in queryData.
                values.put(USE_RECORD_USENUMBER, d.getUseNumber());
                values.put(USE_RECORD_REASON, d.getReason());
                values.put(USE_RECORD_TIME, d.getTime()); //时间
                values.put(USE_RECORD_HISTORY_ID, d.getHistoryId()); //临时的历史id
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
        String sql = "delete from " + UseRecordTable.TABLE_NAME + " where " + USE_RECORD_ID //"_id"
                + " = ?";
        try {
            // The id is a bound parameter, and SQLite type affinity lets a numeric string such as
            // "12" match the integer _id 12; an id with no match deletes nothing.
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
            String sql = "delete from " + UseRecordTable.TABLE_NAME;
            // Every row is removed but the table remains, and the autoincrement counter is not
            // reset, so new ids continue after the old maximum.
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 修改数据
     */
    public synchronized void update() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String value = "条件";
        String[] whereValue = {value};
        try {
            ContentValues values = new ContentValues();
            values.put("password", "修改的内容");
            db.update(TABLE_NAME, values, "username=?", whereValue);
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
            // Every row is loaded only so that its count can be read.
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
        // Returns true for an empty table and also when the query throws, since count then remains
        // 0.
        return count == 0;
    }

    //查询所有数据
    public synchronized List<UseRecordModel> queryData() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_NAME;
        List<UseRecordModel> list = new ArrayList<>();
        Cursor cu = null;
        try {
            cu = db.rawQuery(sql, null);
            // Each row becomes one UseRecordModel, added in the order SQLite returns the rows.
            while (cu.moveToNext()) {
                UseRecordModel de = new UseRecordModel();
                // Columns are found by name for each row, so adding or reordering columns does not
                // shift these reads.
                de.setId(cu.getInt(cu.getColumnIndex(USE_RECORD_ID)));
                de.setStatus(cu.getInt(cu.getColumnIndex(USE_RECORD_STATUS)));
                de.setEventId(cu.getString(cu.getColumnIndex(USE_RECORD_EVENT_ID)));
                de.setUserId(cu.getString(cu.getColumnIndex(USE_RECORD_USER_ID)));
                de.setMac(cu.getString(cu.getColumnIndex(USE_RECORD_MAC)));
                de.setPoint(cu.getString(cu.getColumnIndex(USE_RECORD_POINT)));
                de.setAdress(cu.getString(cu.getColumnIndex(USE_RECORD_ADRESS)));
                de.setUseNumber(cu.getInt(cu.getColumnIndex(USE_RECORD_USENUMBER)));
                de.setReason(cu.getString(cu.getColumnIndex(USE_RECORD_REASON)));
                de.setTime(cu.getString(cu.getColumnIndex(USE_RECORD_TIME)));
                de.setHistoryId(cu.getString(cu.getColumnIndex(USE_RECORD_HISTORY_ID)));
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
        // The list is never null; after an error it holds whatever rows were read before the
        // error.
        return list;
    }

}

/*
 * Keeps a local SQLite record of pictures to upload in the zjpicstable table, one row per picture
 * with status, file path, time, a usealId key and an upload path. All callers share one instance
 * whose synchronized methods run one at a time. Each call opens the database from the helper, runs
 * one statement and closes it in finally, so no connection is held between calls. Errors are
 * printed and swallowed: writes do nothing, isNull answers true, and queries return whatever rows
 * were read.
 */
package com.dorlanex.bluetoothseal.intelligentseal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.oa.model.PicsModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传记录
 */

public class PicUpRecordTable {
    /**
     * Schema for the table; inserts and cursor reads find columns through the PICS_* constants, so
     * those names must match these. IF NOT EXISTS lets it run again on an existing database
     * without error.
     */
    public final static String SQL_CREATE_TABLE = "create table IF NOT EXISTS zjpicstable(" +
            "_id integer primary key autoincrement," +
            "status integer," +
            "filePath text," +
            "time text," +
            "usealId text," +
            "upPath text)";
    private MyOpenHelper dbHelper;
    private static final String TABLE_NAME = "zjpicstable";
    private static final String PICS_ID = "_id";
    private static final String PICS_STATUS = "status";
    private static final String PICS_FILE = "filePath";
    private static final String PICS_TIME = "time";
    private static final String PICS_USEAL_ID = "usealId";
    private static final String PICS_UP_PATH = "upPath";

    /**
     * Holder class: the JVM creates the instance when InnerDB is first touched, on the first
     * getInstance call, and class initialization does this only once even across threads.
     */
    private static class InnerDB {
        private static PicUpRecordTable instance = new PicUpRecordTable();
    }

    private PicUpRecordTable() {
        dbHelper = new MyOpenHelper(MyAppliaction.getContext());
    }

    public static PicUpRecordTable getInstance() {
        return InnerDB.instance;
    }


    /**
     * Maps one PicsModel onto a new row and leaves _id out so SQLite assigns it; the model's
     * historyId is what goes into usealId. A null model inserts nothing, but the database is still
     * opened and closed.
     */
    public synchronized void insert(PicsModel model) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            if (model != null) {
                ContentValues cv = new ContentValues();
                cv.put(PICS_STATUS, model.getStatus());
                cv.put(PICS_FILE, model.getFilePath());
                cv.put(PICS_TIME, model.getTime());
                cv.put(PICS_USEAL_ID, model.getHistoryId());
                cv.put(PICS_UP_PATH, model.getUpPath());
                // SQLiteDatabase.insert returns -1 on failure instead of throwing, so the success
                // log below prints even when no row was added.
                db.insert(TABLE_NAME, null, cv);
                NLogUtil.e("插入数据成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 根据usealId删除记录
     */
    public synchronized void delete(String usealId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "delete from " + TABLE_NAME + " where " + PICS_USEAL_ID + " = ?";
        try {
            // Every row with this usealId is removed, not only one. String.valueOf turns a null
            // argument into the text "null", which never matches a row whose usealId is SQL NULL.
            db.execSQL(sql, new Object[]{String.valueOf(usealId)});
            NLogUtil.e("删除单条成功");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 根据文件路径删除记录
     */
    public synchronized void delete_pic(String filePath) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "delete from " + TABLE_NAME + " where " + PICS_FILE + " = ?";
        try {
            // Same matching as delete, keyed on the exact filePath text.
            db.execSQL(sql, new Object[]{String.valueOf(filePath)});
            NLogUtil.e("删除单条成功");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 删除表中所有数据
     */
    public synchronized void clearAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // Empties the table but keeps it; with AUTOINCREMENT, new _id values still do not
            // reuse those of removed rows.
            db.execSQL("delete from " + TABLE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 根据id更新文件路径
     */
    public synchronized void update(String filePath, String id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(PICS_FILE, filePath);
            // id is bound as text against the integer _id; SQLite's affinity turns "5" into 5 so
            // row 5 is updated, while a non-numeric id matches no row and changes nothing.
            db.update(TABLE_NAME, values, PICS_ID + "=?", new String[]{id});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 判断表是否为空，查询出错时也视为空
     */
    public synchronized boolean isNull() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            String sql = "select * from " + TABLE_NAME;
            // Reads every row only to count them; the finally block still closes the cursor when
            // the method returns early.
            cursor = db.rawQuery(sql, null);
            int count = cursor.getCount();
            if (count == 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return false;
    }

    /**
     * 查询所有数据
     */
    public synchronized List<PicsModel> queryData() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        // Created before the try so a list is always returned: empty for an empty table, or
        // holding the rows read before a failure.
        List<PicsModel> list = new ArrayList<PicsModel>();
        String sql = "SELECT * FROM " + TABLE_NAME;
        try {
            cursor = db.rawQuery(sql, null);
            PicsModel model;
            while (cursor.moveToNext()) {
                model = new PicsModel();
                // The usealId column is read back into historyId, the reverse of what insert does.
                model.setId(cursor.getInt(cursor.getColumnIndex(PICS_ID)));
                model.setStatus(cursor.getInt(cursor.getColumnIndex(PICS_STATUS)));
                model.setFilePath(cursor.getString(cursor.getColumnIndex(PICS_FILE)));
                model.setTime(cursor.getString(cursor.getColumnIndex(PICS_TIME)));
                model.setHistoryId(cursor.getString(cursor.getColumnIndex(PICS_USEAL_ID)));
                model.setUpPath(cursor.getString(cursor.getColumnIndex(PICS_UP_PATH)));
                list.add(model);
            }
            NLogUtil.e("图片记录   " + list.size());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * 按usealId查询数据
     */
    public synchronized List<PicsModel> queryData(String usealId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        List<PicsModel> list = new ArrayList<PicsModel>();
        String sql = "select * from " + TABLE_NAME + " where " + PICS_USEAL_ID + " = ?";
        try {
            // Same row mapping as the unfiltered query, limited to rows with this usealId; a null
            // argument is bound as the text "null".
            cursor = db.rawQuery(sql, new String[]{String.valueOf(usealId)});
            PicsModel model;
            while (cursor.moveToNext()) {
                model = new PicsModel();
                model.setId(cursor.getInt(cursor.getColumnIndex(PICS_ID)));
                model.setStatus(cursor.getInt(cursor.getColumnIndex(PICS_STATUS)));
                model.setFilePath(cursor.getString(cursor.getColumnIndex(PICS_FILE)));
                model.setTime(cursor.getString(cursor.getColumnIndex(PICS_TIME)));
                model.setHistoryId(cursor.getString(cursor.getColumnIndex(PICS_USEAL_ID)));
                model.setUpPath(cursor.getString(cursor.getColumnIndex(PICS_UP_PATH)));
                list.add(model);
            }
            NLogUtil.e("图片记录   " + list.size());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

}

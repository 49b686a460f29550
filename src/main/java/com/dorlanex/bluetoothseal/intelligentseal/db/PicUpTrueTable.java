/*
 * Stores the upload path for each usealId in the zjpicsturetable table, in the same way as the
 * picture record table: one shared instance, synchronized methods, and a database opened and
 * closed within each call. Lookups, updates and deletes all key on usealId, whatever their
 * parameter is named. Failures are printed and otherwise ignored.
 */
package com.dorlanex.bluetoothseal.intelligentseal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.oa.model.PicUpTure;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;

/**
 * 图片上传路径
 */

public class PicUpTrueTable {
    public final static String SQL_CREATE_TABLES = "create table IF NOT EXISTS zjpicsturetable(" +
            "_id integer primary key autoincrement," +
            "usealId text," +
            "upPath text)";
    private MyOpenHelper dbHelper;
    private static final String TABLE_NAME = "zjpicsturetable";
    private static final String PICS_ID = "_id";
    private static final String PICS_USEAL_ID = "usealId";
    private static final String PICS_UP_PATH = "upPath";

    private static class InnerDB {
        private static PicUpTrueTable instance = new PicUpTrueTable();
    }

    private PicUpTrueTable() {
        dbHelper = new MyOpenHelper(MyAppliaction.getContext());
    }

    public static PicUpTrueTable getInstance() {
        return InnerDB.instance;
    }


    /**
     * The PicUpTure's userId goes into usealId. Nothing blocks a second row for the same key, so
     * one path per usealId holds only if callers insert after isNull returns true and use updata
     * otherwise.
     */
    public synchronized void insert(PicUpTure pic) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            if (pic != null) {
                ContentValues cv = new ContentValues();
                cv.put(PICS_USEAL_ID, pic.getUserId());
                cv.put(PICS_UP_PATH, pic.getUpPath());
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
     * 根据单条记录usealId删除
     */
    public synchronized void delete(String filePath) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "delete from " + TABLE_NAME + " where " + PICS_USEAL_ID + " = ?";
        try {
            // The argument is matched against usealId, and every matching row is deleted.
            db.execSQL(sql, new Object[]{String.valueOf(filePath)});
            NLogUtil.e("删除单条成功");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 更新数据
     */
    public synchronized void updata(String usealId, String uppath) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "update " + TABLE_NAME + " set " + PICS_UP_PATH + " = ?"
                + " where " + PICS_USEAL_ID + " = ?";
        try {
            // Bind order follows the placeholders, upPath first, then usealId. Every matching row
            // is changed, and when none match, nothing is inserted.
            db.execSQL(sql, new Object[]{String.valueOf(uppath), String.valueOf(usealId)});
            NLogUtil.e("更新单条成功");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 判断指定usealId是否没有记录，查询出错时也视为没有
     */
    public synchronized boolean isNull(String usealId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "select * from " + TABLE_NAME + " where " + PICS_USEAL_ID + " = ?";
        try {
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(usealId)});
            int count = cursor.getCount();
            // Closed before the count check, so both return paths below run after the cursor is
            // released.
            cursor.close();
            if (count == 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        } finally {
            db.close();
        }
        return false;
    }

    /**
     * 按usealId查询上传路径
     */
    public synchronized String queryData(String filePath) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        // Stays the empty string when no row matches or the query fails, so callers get "" rather
        // than null.
        String upPath = "";
        String sql = "select * from " + TABLE_NAME + " where " + PICS_USEAL_ID + " = ?";
        try {
            cursor = db.rawQuery(sql, new String[]{String.valueOf(filePath)});
            // Each pass overwrites upPath, so with several rows for one usealId the last row the
            // cursor yields wins: rows holding a then b give b.
            while (cursor.moveToNext()) {
                upPath = cursor.getString(cursor.getColumnIndex(PICS_UP_PATH));
            }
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
        return upPath;
    }

}

/*
 * Stores alarm reports in the report table and returns them as WaringRecordModel objects. insert
 * takes each field as a separate string, getReportData reads every row back including its _id, and
 * delete removes one report by that _id.
 */
package com.dorlanex.bluetoothseal.intelligentseal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlanex.bluetoothseal.intelligentseal.model.datamodel.WaringRecordModel;

import java.util.ArrayList;
import java.util.List;

public class DbReport {

    /**
     * 插入数据
     */
    public static void insert(SQLiteDatabase db, String mac, String type, String status, String time, String phone, String place, String adress) {
        ContentValues values = new ContentValues();
        values.put(DbConstant.REPORT_MAC, mac);
        values.put(DbConstant.REPORT_TYPE, type);
        values.put(DbConstant.REPORT_STATUS, status);
        values.put(DbConstant.REPORT_TIME, time);
        values.put(DbConstant.REPORT_PHONE, phone);
        values.put(DbConstant.REPORT_PLACE, place);
        values.put(DbConstant.REPORT_ADRESS, adress);
        // There is no check for duplicates; each call adds a row with a new _id.
        db.insert(DbConstant.TABLE_NAME_REPORT, null, values);
    }

    /**
     * 删除数据
     */
    public static void delete(SQLiteDatabase db, String id){
        // The id is bound as text, but _id has integer affinity, so SQLite compares it as a
        // number: "5" matches row 5.
        db.execSQL("delete from " + DbConstant.TABLE_NAME_REPORT + " where "
                + DbConstant.REPORT_ID +" = ?", new Object[] { id });
    }

    /**
     * 判断数据是否为空
     */
    public static boolean isNull(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("select * from " + DbConstant.TABLE_NAME_REPORT,
                null);
        int i = cursor.getCount();
        cursor.close();
        return i == 0;
    }

    /**
     * 获取数据
     */
    public static List<WaringRecordModel> getReportData(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("select * from " + DbConstant.TABLE_NAME_REPORT,
                null);
        List<WaringRecordModel> list=new ArrayList<>();
        // Each row becomes one model; an empty table gives an empty list, not null.
        while (cursor.moveToNext()) {
            WaringRecordModel recordModel=new WaringRecordModel();
            // _id is an integer column; getString returns it as text such as "5", which is the
            // form delete expects back.
            recordModel.setId(cursor.getString(cursor.getColumnIndex(DbConstant.REPORT_ID)));
            recordModel.setMac(cursor.getString(cursor.getColumnIndex(DbConstant.REPORT_MAC)));
            recordModel.setType(cursor.getString(cursor.getColumnIndex(DbConstant.REPORT_TYPE)));
            recordModel.setStatus(cursor.getString(cursor.getColumnIndex(DbConstant.REPORT_STATUS)));
            recordModel.setTime(cursor.getString(cursor.getColumnIndex(DbConstant.REPORT_TIME)));
            recordModel.setPhone(cursor.getString(cursor.getColumnIndex(DbConstant.REPORT_PHONE)));
            recordModel.setPlace(cursor.getString(cursor.getColumnIndex(DbConstant.REPORT_PLACE)));
            recordModel.setAdress(cursor.getString(cursor.getColumnIndex(DbConstant.REPORT_ADRESS)));
            list.add(recordModel);
        }
        cursor.close();
        return list;
    }

}

/*
 * Keeps offline seal-use tallies in the nowifiRecord table, where each row ties a caller-supplied
 * id to a count and a file path, both stored as text. insert adds rows, update replaces their
 * count, delete and deleteByPath remove them by id or by path, and select returns all of them.
 */
package com.dorlanex.bluetoothseal.intelligentseal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.NotnetRecordEntity;

import java.util.ArrayList;
import java.util.List;

public class DbNonetRecord {

	/**
	 * 插入数据
	 */
	public static void insert(SQLiteDatabase db, String id, String number, String path) {
		ContentValues values = new ContentValues();
		values.put(DbConstant.NO_WIFI_RECORD_ID,id);
		values.put(DbConstant.NO_WIFI_RECORD_NUMBER,number);
		values.put(DbConstant.NO_WIFI_RECORD_PATH,path);
		db.insert(DbConstant.TABLE_NAME_NOWIFI_RECORD, null, values);
	}

	/**
	 * 更新数量
	 */
	public static void update(SQLiteDatabase db, String number, String hashId) {
		// The count is replaced, not added to, and every row sharing hashId gets the same value.
		// "number" is written out here and must match DbConstant.NO_WIFI_RECORD_NUMBER.
		db.execSQL("update " + DbConstant.TABLE_NAME_NOWIFI_RECORD + " set number=?"
				+ " where " + DbConstant.NO_WIFI_RECORD_ID + " = ?", new Object[] { number, hashId });
	}

	/**
	 * 删除数据
	 */
	public static void deleteByPath(SQLiteDatabase db, String path){
		// Removes every row whose path is exactly this string, whatever its id.
		db.execSQL("delete from " + DbConstant.TABLE_NAME_NOWIFI_RECORD + " where "
				+ DbConstant.NO_WIFI_RECORD_PATH +" = ?", new Object[] { path });
	}

	/**
	 * 删除数据
	 */
	public static void delete(SQLiteDatabase db, String id){
		db.execSQL("delete from " + DbConstant.TABLE_NAME_NOWIFI_RECORD + " where "
				+ DbConstant.NO_WIFI_RECORD_ID +" = ?", new Object[] { id });
	}

	/**
	 * 查询数据
	 */
	public static List<NotnetRecordEntity> select(SQLiteDatabase db) {
		// There is no WHERE and no ORDER BY, so the list holds every row in whatever order SQLite
		// returns them.
		Cursor cursor = db.rawQuery("select * from " + DbConstant.TABLE_NAME_NOWIFI_RECORD, null);
		List<NotnetRecordEntity> list=new ArrayList<>();

		while (cursor.moveToNext()) {
			NotnetRecordEntity recordEntity=new NotnetRecordEntity();
			recordEntity.setId(cursor.getString(cursor.getColumnIndex(DbConstant.NO_WIFI_RECORD_ID)));
			recordEntity.setNumber(cursor.getString(cursor.getColumnIndex(DbConstant.NO_WIFI_RECORD_NUMBER)));
			recordEntity.setPath(cursor.getString(cursor.getColumnIndex(DbConstant.NO_WIFI_RECORD_PATH)));
			list.add(recordEntity);
		}
		cursor.close();
		return list;
	}

}

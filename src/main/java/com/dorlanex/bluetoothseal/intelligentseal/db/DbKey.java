/*
 * Stores, removes and reads the key and iv saved for each device mac in the mackey table, working
 * on an SQLiteDatabase that the caller opens and closes.
 */
package com.dorlanex.bluetoothseal.intelligentseal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DbKey {

	/**
	 * 插入数据
	 * 
	 * @param db
	 * @param mac
	 * @param key
	 * @param iv
	 */
	public static void insert(SQLiteDatabase db, String mac, String key,
			String iv) {
		ContentValues values = new ContentValues();
		values.put(DbConstant.KEY_KEY, key);
		values.put(DbConstant.KEY_MAC, mac);
		values.put(DbConstant.KEY_IV, iv);
		// Adds a new row on every call, even when the mac already has one; a caller that needs a
		// single row per mac checks isNull or calls delete first.
		db.insert(DbConstant.TABLE_NAME_KEY, null, values);
	}

	/**
	 * 删除数据
	 * 
	 * @param db
	 * @param mac
	 */
	public static void delete(SQLiteDatabase db, String mac) {
		db.execSQL("delete from " + DbConstant.TABLE_NAME_KEY + " where "
				+ DbConstant.KEY_MAC + " = ?", new Object[] { mac });
	}

	public static boolean isNull(SQLiteDatabase db, String mac) {
		Cursor cursor = db.rawQuery("select " + DbConstant.KEY_IV + ","
				+ DbConstant.KEY_KEY + " from " + DbConstant.TABLE_NAME_KEY
				+ " where " + DbConstant.KEY_MAC + "=? ",
				new String[] { mac });
		int i = cursor.getCount();
		cursor.close();
		return i == 0;
	}

	/**
	 * 查询数据
	 * 
	 * @param db
	 * @param mac
	 * @return "key,iv"
	 */
	public static String getKey(SQLiteDatabase db, String mac) {
		Cursor cursor = db.rawQuery("select " + DbConstant.KEY_IV + ","
				+ DbConstant.KEY_KEY + " from " + DbConstant.TABLE_NAME_KEY
				+ " where " + DbConstant.KEY_MAC + "=? ",
				new String[] { mac });
		String key = null;
		String iv = null;
		// If several rows share the mac, the last one read wins; if none does, key and iv stay
		// null and the result is the text "null,null".
		while (cursor.moveToNext()) {
			key = cursor.getString(cursor.getColumnIndex(DbConstant.KEY_KEY));
			iv = cursor.getString(cursor.getColumnIndex(DbConstant.KEY_IV));
		}
		cursor.close();
		return key + "," + iv;
	}

}

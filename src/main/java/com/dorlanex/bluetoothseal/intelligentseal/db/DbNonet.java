/*
 * Saves, deletes and looks up offline seal-use entries in the nowifi table; each entry is a
 * NotnetEntity holding a device's key, iv, mac and name, plus the reason, phone and pwd it was
 * issued for. insert maps the entity's fields to columns, select maps rows back field by field,
 * and delete drops entries by their caller-supplied id.
 */
package com.dorlanex.bluetoothseal.intelligentseal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.NotnetEntity;

import java.util.ArrayList;
import java.util.List;

public class DbNonet {

	/**
	 * 插入数据
	 */
	public static void insert(SQLiteDatabase db, NotnetEntity rlEntity) {
		ContentValues values = new ContentValues();
		values.put(DbConstant.NO_WIFI_ID,rlEntity.getNowifiId());
		values.put(DbConstant.NO_WIFI_KEY,rlEntity.getAscKey());
		values.put(DbConstant.NO_WIFI_IV,rlEntity.getIvp());
		values.put(DbConstant.NO_WIFI_MAC,rlEntity.getMac());
		values.put(DbConstant.NO_WIFI_NAME,rlEntity.getDeviceName());
		values.put(DbConstant.NO_WIFI_PHONE,rlEntity.getPhone());
		values.put(DbConstant.NO_WIFI_PWD,rlEntity.getPwd());
		values.put(DbConstant.NO_WIFI_REASON,rlEntity.getReason());
		// The id comes from the entity, not from SQLite; the column has no uniqueness, so
		// inserting the same id twice keeps both rows.
		db.insert(DbConstant.TABLE_NAME_NOWIFI, null, values);
	}

	/**
	 * 删除数据
	 */
	public static void delete(SQLiteDatabase db, String id){
		// Removes every row with this id, which may be more than one.
		db.execSQL("delete from " + DbConstant.TABLE_NAME_NOWIFI + " where "
				+ DbConstant.NO_WIFI_ID +" = ?", new Object[] { id });
	}

	/**
	 * 查询数据
	 */
	public static List<NotnetEntity> select(SQLiteDatabase db, String phone, String pwd) {
		// Filters by the permit's phone and pwd. String.valueOf(null) gives the text "null", so a
		// null pwd matches only rows whose pwd is that text, not NULL rows.
		Cursor cursor = db.rawQuery("select * from " + DbConstant.TABLE_NAME_NOWIFI
				+ " where " + DbConstant.NO_WIFI_PHONE + " = ? and " + DbConstant.NO_WIFI_PWD + " = ?",
				new String[] { String.valueOf(phone), String.valueOf(pwd) });
		List<NotnetEntity> list=new ArrayList<>();

		// Each matching row becomes a new NotnetEntity; when nothing matches, the result is an
		// empty list, never null.
		while (cursor.moveToNext()) {
			NotnetEntity rlEntity = new NotnetEntity();
			rlEntity.setNowifiId(cursor.getString(cursor.getColumnIndex(DbConstant.NO_WIFI_ID)));
			rlEntity.setAscKey(cursor.getString(cursor.getColumnIndex(DbConstant.NO_WIFI_KEY)));
			rlEntity.setIvp(cursor.getString(cursor.getColumnIndex(DbConstant.NO_WIFI_IV)));
			rlEntity.setMac(cursor.getString(cursor.getColumnIndex(DbConstant.NO_WIFI_MAC)));
			rlEntity.setDeviceName(cursor.getString(cursor.getColumnIndex(DbConstant.NO_WIFI_NAME)));
			rlEntity.setPhone(cursor.getString(cursor.getColumnIndex(DbConstant.NO_WIFI_PHONE)));
			rlEntity.setPwd(cursor.getString(cursor.getColumnIndex(DbConstant.NO_WIFI_PWD)));
			rlEntity.setReason(cursor.getString(cursor.getColumnIndex(DbConstant.NO_WIFI_REASON)));
			list.add(rlEntity);
		}
		cursor.close();
		return list;
	}

}

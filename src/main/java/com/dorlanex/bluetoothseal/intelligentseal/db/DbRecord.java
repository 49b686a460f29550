/*
 * Queues seal-use records in the record table and hands them back one at a time, oldest first by
 * _id. insertRecord maps a NoPhotoRecord to columns, isNull tells whether any record is left,
 * getRecord reads the oldest, getImageRecord lists the photo URLs for a use time, and deleteRecord
 * removes records by that time. Every method is static synchronized, so calls through this class
 * lock DbRecord.class and never overlap one another; other code using the same database is not
 * held back.
 */
package com.dorlanex.bluetoothseal.intelligentseal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlanex.bluetoothseal.intelligentseal.entity.NoPhotoRecord;

import java.util.ArrayList;

public class DbRecord {

	/**
	 *
	 * 插入数据
	 *
	 * @param db
	 * @param r
	 */
	public synchronized static void insertRecord(SQLiteDatabase db, NoPhotoRecord r) {
		ContentValues values = new ContentValues();
		values.put(DbConstant.RECORD_NAME, r.getName());
		values.put(DbConstant.RECORD_PHONE, r.getPhone());
		values.put(DbConstant.RECORD_APPLYID, r.getApplyId());
		values.put(DbConstant.RECORD_ERROR_NUM, r.getErrorNumber());
		values.put(DbConstant.RECORD_EVENT_TYPE, r.getEventType());
		values.put(DbConstant.RECORD_MAC, r.getMac());
		values.put(DbConstant.RECORD_PHOTO_URL, r.getAfterPhotoUrl());
		values.put(DbConstant.RECORD_PLACE, r.getPlace());
		values.put(DbConstant.RECORD_REASON, r.getReason());
		values.put(DbConstant.RECORD_SEAL_NAME, r.getSealName());
		values.put(DbConstant.RECORD_TIME, r.getUseTime());
		values.put(DbConstant.RECORD_USENUM, r.getUseDeviceNum());
		// Each insert gets a fresh _id. Because _id is autoincrement, the new value is larger than
		// any earlier one, which keeps getRecord's oldest-first order.
		db.insert(DbConstant.TABLE_NAME_RECORD, null, values);
	}

	public synchronized static boolean isNull(SQLiteDatabase db) {
		Cursor cursor = db.rawQuery("select * from " + DbConstant.TABLE_NAME_RECORD,
				null);
		int i = cursor.getCount();
		cursor.close();
		return i == 0;
	}

	/**
	 *
	 * 获取单条记录
	 * @param db
	 * @return
	 */
	public synchronized static NoPhotoRecord getRecord(SQLiteDatabase db) {

		// Only the row with the lowest _id is read, so the oldest pending record comes first.
		Cursor cursor = db.query(DbConstant.TABLE_NAME_RECORD, new String[]{DbConstant.RECORD_NAME,DbConstant.RECORD_PHONE,
						DbConstant.RECORD_APPLYID,DbConstant.RECORD_ERROR_NUM,DbConstant.RECORD_EVENT_TYPE,DbConstant.RECORD_MAC,
						DbConstant.RECORD_PHOTO_URL,DbConstant.RECORD_PLACE ,DbConstant.RECORD_REASON,DbConstant.RECORD_SEAL_NAME,
						DbConstant.RECORD_TIME,DbConstant.RECORD_USENUM},
				null, null, null, null, DbConstant.RECORD_ID + " asc", "1");
		// The record is created before the loop, so an empty table still returns an object: the
		// loop never runs and every field keeps its default. A caller cannot tell this from a real
		// record except by checking isNull first.
		NoPhotoRecord r = new NoPhotoRecord();
		// With a limit of one, this loop runs at most once.
		while (cursor.moveToNext()) {
			String name = cursor.getString(cursor
					.getColumnIndex(DbConstant.RECORD_NAME));
			String phone = cursor.getString(cursor
					.getColumnIndex(DbConstant.RECORD_PHONE));
			String applyId = cursor.getString(cursor
					.getColumnIndex(DbConstant.RECORD_APPLYID));
			String errorNumber = cursor.getString(cursor
					.getColumnIndex(DbConstant.RECORD_ERROR_NUM));
			String eventType = cursor.getString(cursor
					.getColumnIndex(DbConstant.RECORD_EVENT_TYPE));
			String mac = cursor.getString(cursor
					.getColumnIndex(DbConstant.RECORD_MAC));
			String afterPhotoUrl = cursor.getString(cursor
					.getColumnIndex(DbConstant.RECORD_PHOTO_URL));
			String place = cursor.getString(cursor
					.getColumnIndex(DbConstant.RECORD_PLACE));
			String reason = cursor.getString(cursor
					.getColumnIndex(DbConstant.RECORD_REASON));
			String sealName = cursor.getString(cursor
					.getColumnIndex(DbConstant.RECORD_SEAL_NAME));
			String useTime = cursor.getString(cursor
					.getColumnIndex(DbConstant.RECORD_TIME));
			String useNum = cursor.getString(cursor
					.getColumnIndex(DbConstant.RECORD_USENUM));
			r.setPhone(phone);
			r.setName(name);
			r.setAfterPhotoUrl(afterPhotoUrl);
			r.setApplyId(applyId);
			r.setErrorNumber(errorNumber);
			r.setEventType(eventType);
			r.setMac(mac);
			r.setPlace(place);
			r.setReason(reason);
			r.setUseTime(useTime);
			r.setUseDeviceNum(useNum);
			r.setSealName(sealName);
		}
		cursor.close();
		return r;
	}
	/**
	 *
	 * 获取list集合
	 * @param db
	 * @return
	 */
	public synchronized static ArrayList<String> getImageRecord(SQLiteDatabase db,String useTime) {
		ArrayList<String> urllist = new ArrayList<>();
		// Every row with this exact useTime adds its URL to the list, nulls included; a null
		// useTime is bound as the text "null".
		Cursor cursor = db.rawQuery("select " + DbConstant.RECORD_PHOTO_URL + " from " + DbConstant.TABLE_NAME_RECORD
						+ " where " + DbConstant.RECORD_TIME + " = ?",
				new String[] { String.valueOf(useTime) });
		while (cursor.moveToNext()) {
			String str = cursor.getString(cursor
					.getColumnIndex(DbConstant.RECORD_PHOTO_URL));
			urllist.add(str);
		}
		cursor.close();
		return urllist;
	}


	/**
	 *
	 * 删除数据
	 */
	public synchronized static void deleteRecord(SQLiteDatabase db, String number, String useTime){
		// Deletes all rows whose useTime equals the argument, so several records stamped with the
		// same time are removed together, including any that getRecord has not yet read.
		db.execSQL("delete from " + DbConstant.TABLE_NAME_RECORD + " where "
				+ DbConstant.RECORD_TIME +" = ?", new Object[] { useTime });
	}
}

/*
 * Keeps the logged-in user's profile in the user table: insert writes a User's fields, getUser
 * reads them back, update2 and update3 change columns on the row whose phone equals
 * Constants.user_phone, and delete removes the row with _id 1. The updates need
 * Constants.user_phone to hold the stored phone before they run; otherwise they match no row and
 * change nothing.
 */
package com.dorlanex.bluetoothseal.intelligentseal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.entity.User;

public class DbUser {


	/**
	 * 用户登录信息
	 */

	/**
	 * 插入数据
	 */
	public static void insert(SQLiteDatabase db, User u) {
		ContentValues values = new ContentValues();
		values.put(DbConstant.NAME, u.getName());
		values.put(DbConstant.PHONE, u.getPhone());
		values.put(DbConstant.COMPANY, u.getCompany());
		// The User getters and the columns have different names: getJob fills zhiwu and
		// getHeadImgUrl fills url.
		values.put(DbConstant.ZHIWU, u.getJob());
		values.put(DbConstant.GONGHAO, u.getGonghao());
		values.put(DbConstant.URL, u.getHeadImgUrl());
		values.put(DbConstant.LIMIT, u.getLimit());
		values.put(DbConstant.BOSSPHONE, u.getBossPhone());
		db.insert(DbConstant.TABLE_NAME, null, values);
	}

	/**
	 * 更新数据2
	 */
	public static void update2(SQLiteDatabase db, String company,String limit,String bossPhone) {
		db.execSQL("update " + DbConstant.TABLE_NAME + " set "
				+ DbConstant.COMPANY + "=?," +DbConstant.LIMIT+"=?,"+DbConstant.BOSSPHONE+"=?"+" where "
				+ DbConstant.PHONE +"=?", new String[]{company,limit,bossPhone,Constants.user_phone});
	}

	/**
	 * 更新数据3
	 * @param db
	 * @param name
	 * @param value
	 */
	public static void update3(SQLiteDatabase db, String name, String value) {
		// name goes into the statement text as the column to set and is not bound, so it must be a
		// user column name such as DbConstant.URL; only value and the phone are bound.
		db.execSQL("update " + DbConstant.TABLE_NAME + " set "+name+"=? where "
				+ DbConstant.PHONE +"=?", new String[]{value, Constants.user_phone});
	}

	/**
	 * 判断数据是否为空
	 */
	public static boolean isNull(SQLiteDatabase db) {
		Cursor cursor = db.rawQuery("select * from " + DbConstant.TABLE_NAME,
				null);
		int i = cursor.getCount();
		cursor.close();
		return i == 0;
	}

	/**
	 * 获取数据
	 */
	public static User getUser(SQLiteDatabase db) {
		Cursor cursor = db.rawQuery("select * from " + DbConstant.TABLE_NAME,
				null);
		User u=new User();
		cursor.getCount();
		// Every row overwrites the same User, so with more than one row the last one read wins.
		// With no rows the loop is skipped and a blank User comes back, not null.
		while (cursor.moveToNext()) {
			String name = cursor.getString(cursor
					.getColumnIndex(DbConstant.NAME));
			String BOSSPHONE = cursor.getString(cursor
					.getColumnIndex(DbConstant.BOSSPHONE));
			String LIMIT = cursor.getString(cursor
					.getColumnIndex(DbConstant.LIMIT));
			String url = cursor.getString(cursor
					.getColumnIndex(DbConstant.URL));
			String company = cursor.getString(cursor
					.getColumnIndex(DbConstant.COMPANY));
			String zhiwu = cursor.getString(cursor
					.getColumnIndex(DbConstant.ZHIWU));
			String gonghao = cursor.getString(cursor
					.getColumnIndex(DbConstant.GONGHAO));
			String phone = cursor.getString(cursor
					.getColumnIndex(DbConstant.PHONE));
			u.setBossPhone(BOSSPHONE);
			u.setLimit(LIMIT);
			u.setHeadImgUrl(url);
			u.setName(name);
			u.setCompany(company);
			u.setJob(zhiwu);
			u.setGonghao(gonghao);
			u.setPhone(phone);
		}
		cursor.close();
		return u;
	}

	/**
	 * 条件删除数据
	 *
	 */
	public static void delete(SQLiteDatabase db) {
		db.execSQL("delete  from " + DbConstant.TABLE_NAME+" where "+DbConstant.ID+"=?", new Object[] { 1 });
	}



}

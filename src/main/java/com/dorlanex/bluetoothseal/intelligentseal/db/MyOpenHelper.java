/*
 * Creates and opens the app's SQLite database and makes sure its tables exist. The user and mackey
 * tables are made only when the file is first created. The rest are made on every open with IF NOT
 * EXISTS, so a table added to onOpen appears in existing databases without a version change.
 */
package com.dorlanex.bluetoothseal.intelligentseal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库创建和打开时建表
 */
public class MyOpenHelper extends SQLiteOpenHelper {
	public MyOpenHelper(Context context) {
		super(context, DbConstant.DATABASE_NAME, null, DbConstant.DATABASE_VERSION);
	}
	// 数据库第一次被创建时onCreate会被调用
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DbManger.getUserTable());
		db.execSQL(DbManger.getKeyTable());
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		db.execSQL(DbManger.getRecordTable());
		db.execSQL(DbManger.getApplyTable());
		db.execSQL(DbManger.getReportTable());
		db.execSQL(DbManger.getUploadPicTable());
		db.execSQL(DbManger.getLocalPicTable());
		// These two picture tables are written inline rather than built by DbManger, and their
		// column names are not in DbConstant.
		db.execSQL("create table IF NOT EXISTS zjpicstable("
				+ "_id integer primary key autoincrement,"
				+ "status integer,"
				+ "filePath text,"
				+ "time text,"
				+ "usealId text,"
				+ "upPath text)");

		db.execSQL("create table IF NOT EXISTS zjpicsturetable("
				+ "_id integer primary key autoincrement,"
				+ "usealId text,"
				+ "upPath text)");

		db.execSQL(DbManger.createNotnetTable());
		db.execSQL(DbManger.createNotnetRecordTable());
	}

	// 如果DATABASE_VERSION值被改为2,系统发现现有数据库版本不同,即会调用onUpgrade
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}

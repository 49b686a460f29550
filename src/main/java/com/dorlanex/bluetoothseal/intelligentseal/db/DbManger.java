/*
 * Keeps one shared MyOpenHelper and builds the CREATE TABLE text for each table from the names in
 * DbConstant; MyOpenHelper runs that text in onCreate or onOpen. Each builder starts with "create
 * table IF NOT EXISTS", so running it against a database that already has the table does nothing
 * and never changes the existing columns. Every column other than the integer keys is declared
 * char(n); SQLite gives such columns text affinity and does not enforce n, so char(20) does not
 * cut off a longer value.
 */
package com.dorlanex.bluetoothseal.intelligentseal.db;

import android.content.Context;

/**
 * 此类进行管理所有的数据库操作
 */
public class DbManger {
	/**
	 * Created on the first getIntance call and reused for the rest of the process.
	 */
	private static MyOpenHelper mMySqliteHelper;

	public static MyOpenHelper getIntance(Context context) {
		if (mMySqliteHelper == null) {
			// Only the first call builds the helper, so the Context passed then is the one it
			// keeps; later calls ignore their argument.
			mMySqliteHelper = new MyOpenHelper(context);
		}
		return mMySqliteHelper;
	}

	// 用户
	/**
	 * 获取用户表建表语句
	 * 
	 * @return
	 */
	public static String getUserTable() {

		StringBuilder sb = new StringBuilder();
		sb.append("create table IF NOT EXISTS ");
		sb.append(DbConstant.TABLE_NAME + "( ");

		sb.append(DbConstant.ID
				+ " Integer primary key autoincrement," + DbConstant.NAME+ " char(20),");
		sb.append(DbConstant.PHONE +" char(20)," +
				DbConstant.COMPANY + " char(30)," +
				DbConstant.ZHIWU +" char(20),"
		+ DbConstant.GONGHAO +" char(20)," +
				DbConstant.URL + " char(20)," +
				DbConstant.LIMIT + " char(20)," +
				DbConstant.BOSSPHONE +" char(20)");
		sb.append(")");
		// The result reads "create table IF NOT EXISTS user( _id Integer primary key
		// autoincrement,name char(20),phone char(20),company char(30)," and so on, ending with
		// "bossPhone char(20))". Every column piece ends with a comma except the last, as SQL
		// requires.
		return sb.toString();
	}

	/**
	 * 获取使用记录建表语句
	 * 
	 * @return
	 */
	public static String getRecordTable() {

		StringBuilder sb = new StringBuilder();
		sb.append("create table IF NOT EXISTS ");
		sb.append(DbConstant.TABLE_NAME_RECORD + "( ");

		sb.append(DbConstant.RECORD_ID
				+ " Integer primary key autoincrement," + DbConstant.RECORD_NAME+ " char(20),");
		sb.append(DbConstant.RECORD_SEAL_NAME +" char(20)," +
				DbConstant.RECORD_REASON + " char(50)," +
				DbConstant.RECORD_PHONE +" char(20),"
				+ DbConstant.RECORD_APPLYID +" char(20)," +
				DbConstant.RECORD_PLACE + " char(20)," +
				DbConstant.RECORD_USENUM + " char(20)," +
				DbConstant.RECORD_MAC + " char(20),"
				+ DbConstant.RECORD_TIME +" char(20)," +
				DbConstant.RECORD_PHOTO_URL + " char(20)," +
				DbConstant.RECORD_EVENT_TYPE + " char(20)," +
				DbConstant.RECORD_ERROR_NUM+" char(20)");
		sb.append(")");
		return sb.toString();
	}

	/**
	 * 获取mac密钥表建表语句
	 * 
	 * @return
	 */
	public static String getKeyTable() {

		StringBuilder sb = new StringBuilder();
		sb.append("create table IF NOT EXISTS ");
		sb.append(DbConstant.TABLE_NAME_KEY + "( ");

		sb.append(DbConstant.KEY_ID
				+ " Integer primary key autoincrement," + DbConstant.KEY_MAC+ " char(20),");
		sb.append(DbConstant.KEY_KEY +" char(20)," +
				DbConstant.KEY_IV + " char(20)");
		sb.append(")");
		// Besides _id there are only mac, key and iv, and nothing makes mac unique, which is why
		// DbKey can hold several rows for one mac.
		return sb.toString();
	}

	/**
	 * 获取报批单记录建表语句
	 * 
	 * @return
	 */
	public static String getApplyTable() {

		StringBuilder sb = new StringBuilder();
		sb.append("create table IF NOT EXISTS ");
		sb.append(DbConstant.TABLE_NAME_APPLY + "( ");

		sb.append(DbConstant.APPLY_ID
				+ " Integer primary key autoincrement," + DbConstant.APPLY_NAME+ " char(20),");
		sb.append(DbConstant.APPLY_SEAL_NAME +" char(20)," +
				DbConstant.APPLY_REASON + " char(50)," +
				DbConstant.APPLY_PHONE +" char(20),"
				+ DbConstant.APPLY_COPY_MAN +" char(20)," +
				DbConstant.APPLY_USENUM + " char(20)," +
				DbConstant.APPLY_MAC + " char(20)," +
				DbConstant.APPLY_TIME + " char(20),"
				+ DbConstant.APPLY_CHECK_MAN_JSON +" char(200)," +
				DbConstant.APPLY_TYPE + " char(20)," +
				DbConstant.APPLY_BEIZHU+" char(100)");
		sb.append(")");
		return sb.toString();
	}

	/**
	 * 获取报警记录建表语句
	 * 
	 * @return
	 */
	public static String getReportTable() {

		StringBuilder sb = new StringBuilder();
		sb.append("create table IF NOT EXISTS ");
		sb.append(DbConstant.TABLE_NAME_REPORT + "( ");

		sb.append(DbConstant.REPORT_ID
				+ " Integer primary key autoincrement,");
		sb.append(DbConstant.REPORT_MAC + " char(20)," +
				DbConstant.REPORT_TYPE +" char(20)," +
				DbConstant.REPORT_STATUS + " char(20),"
				+ DbConstant.REPORT_TIME +" char(30)," +
				DbConstant.REPORT_PHONE +" char(20),"
				+ DbConstant.REPORT_PLACE +" char(100)," +
				DbConstant.REPORT_ADRESS + " char(100)");
		sb.append(")");
		return sb.toString();
	}


	/**
	 * 获取已经上传成功的图片的属性表
	 * 
	 * @return
	 */
	public static String getUploadPicTable() {

		StringBuilder sb = new StringBuilder();
		sb.append("create table IF NOT EXISTS ");
		sb.append(DbConstant.TABLE_NAME_PIC + "( ");

		sb.append(DbConstant.PIC_ID
				+ " Integer primary key autoincrement,");
		// usesealid, path and status are all text here, while zjpicstable in MyOpenHelper stores
		// its status as an integer.
		sb.append(DbConstant.PIC_USESEALID + " char(50)," +
				DbConstant.PIC_PATH +" char(300)," +
				DbConstant.PIC_STATUS + " char(100)");
		sb.append(")");
		return sb.toString();
	}


	/**
	 * 获取未上传的图片的属性表
	 * 
	 * @return
	 */
	public static String getLocalPicTable() {

		StringBuilder sb = new StringBuilder();
		sb.append("create table IF NOT EXISTS ");
		sb.append(DbConstant.TABLE_NAME_LOCAL_PIC + "( ");

		sb.append(DbConstant.LOCAL_PIC_ID
				+ " Integer primary key autoincrement,");
		sb.append(DbConstant.LOCAL_PIC_USESEALID + " char(50)," +
				DbConstant.LOCAL_PIC_PATH +" char(300)," +
				DbConstant.LOCAL_PIC_TIME +" char(50)," +
				DbConstant.LOCAL_PIC_STATUS + " char(100)");
		sb.append(")");
		return sb.toString();
	}


	/**
	 * 创建离线用章表
	 * @return
     */
	public static String createNotnetTable() {
		StringBuilder builder = new StringBuilder();
		// Unlike the tables above, _id here is char(30) text that the caller supplies and is
		// neither a key nor unique. Two rows can share it, and a delete by _id removes both;
		// SQLite still keeps its own hidden rowid.
		builder.append("create table IF NOT EXISTS ")
				.append(DbConstant.TABLE_NAME_NOWIFI + "( ")
				.append(DbConstant.NO_WIFI_ID + " char(30),")
				.append(DbConstant.NO_WIFI_KEY + " char(20),")
				.append(DbConstant.NO_WIFI_IV + " char(20),")
				.append(DbConstant.NO_WIFI_MAC + " char(20),")
				.append(DbConstant.NO_WIFI_NAME + " char(50),")
				.append(DbConstant.NO_WIFI_REASON + " char(100),")
				.append(DbConstant.NO_WIFI_PHONE + " char(20),")
				.append(DbConstant.NO_WIFI_PWD + " char(50)");
		builder.append(")");
		return builder.toString();
	}
	/**
	 * 创建离线用章纪录表
	 * @return
	 */
	public static String createNotnetRecordTable() {
		StringBuilder builder = new StringBuilder();
		// _id is again caller-supplied text with no key constraint, as in createNotnetTable.
		builder.append("create table IF NOT EXISTS ")
				.append(DbConstant.TABLE_NAME_NOWIFI_RECORD + "( ")
				.append(DbConstant.NO_WIFI_RECORD_ID + " char(30),")
				.append(DbConstant.NO_WIFI_RECORD_NUMBER + " char(20),")
				.append(DbConstant.NO_WIFI_RECORD_PATH + " char(500)")
				;
		builder.append(")");
		return builder.toString();
	}

}

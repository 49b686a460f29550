/*
 * Holds the SQLite file name and version plus the table and column names that the other classes in
 * this package paste into SQL and ContentValues, so a name changed here changes both the schema
 * built by DbManger and every query that uses it. Each table has its own group of constants, but
 * many groups repeat the same column text: "_id", "phone", "mac", "name", "reason" and "sealName"
 * appear in several tables, and "useTime" is the time column of both record and report. Renaming a
 * constant does not rename the column in an existing database, because each table is created only
 * if it is absent.
 */
package com.dorlanex.bluetoothseal.intelligentseal.db;

/**
 * The column for role rights is "limits", not "limit", so it can appear unquoted in statements
 * such as the one in DbUser.update2, where the bare word LIMIT would be read as the SQL keyword.
 * The offline table names its key and iv columns "ascKey" and "ivp", while the mackey table uses
 * "macskey" and "iv", so rows cannot be copied between the two by column name alone.
 */
public class DbConstant {

	/**
	 * A directory path that ends in a slash, so a file name can be appended directly, as in
	 * DATABASE_PATH + DATABASE_NAME.
	 */
	public static final String DATABASE_PATH = "/storage/emulated/0/zhijian/db/";
	/**
	 * A bare file name; SQLiteOpenHelper resolves it inside the app's own database directory.
	 */
	public static final String DATABASE_NAME = "zhijian.db";
	/**
	 * MyOpenHelper passes this to SQLiteOpenHelper. Raising it makes existing installs run
	 * onUpgrade instead of onCreate, so the tables built only in onCreate (user and mackey) are
	 * not built again. The tables made in onOpen are checked on every open, whatever the version.
	 */
	public static final int DATABASE_VERSION = 1;

	/** 用户表 */
	public static final String TABLE_NAME = "user";
	/** 主键 */
	public static final String ID = "_id";
	/** 用户姓名 */
	public static final String NAME = "name";
	/**
	 * 用户电话 PHONE
	 */
	public static final String PHONE = "phone";
	/**
	 * 公司名称
	 */
	public static final String COMPANY =  "company";
	/**
	 * 职务 ZHIWU
	 */
	public static final String ZHIWU = "zhiwu";
	/**
	 * 工号 GONGHAO
	 */
	public static final String GONGHAO = "gonghao";
	/**
	 * 头像地址 URL
	 */
	public static final String URL = "url";
	/**
	 * 角色权限 LIMIT
	 */
	public static final String LIMIT = "limits";
	/**
	 * 老板电话 BOSSPHONE
	 */
	public static final String BOSSPHONE = "bossPhone";

	/** 记录表 */
	public static final String TABLE_NAME_RECORD = "record";
	/** 主键 */
	public static final String RECORD_ID = "_id";
	/** 用户姓名 */
	public static final String RECORD_NAME = "name";
	/**
	 * 印章名字
	 */
	public static final String RECORD_SEAL_NAME =  "sealName";
	/**
	 * 用章事由 REASON
	 */
	public static final String RECORD_REASON = "reason";
	/**
	 * 用户电话 PHONE
	 */
	public static final String RECORD_PHONE = "phone";
	/**
	 * 报批单号 APPLYID
	 */
	public static final String RECORD_APPLYID = "applyId";
	/**
	 * 用章地点 PLACE
	 */
	public static final String RECORD_PLACE = "place";
	/**
	 * 用章份数 USEDEVICENUM
	 */
	public static final String RECORD_USENUM = "useDeviceNum";
	/**
	 * 设备mac地址 MAC
	 */
	public static final String RECORD_MAC = "mac";
	/**
	 * 用章时间 USETIME
	 */
	public static final String RECORD_TIME = "useTime";
	/**
	 * 用章后照片地址 AFTERPHOTOURL
	 */
	public static final String RECORD_PHOTO_URL = "afterPhotoUrl";
	/**
	 * 事件类型 EVENTTYPE
	 */
	public static final String RECORD_EVENT_TYPE = "eventType";
	/**
	 * 异常次数 ERRORNUMBER
	 */
	public static final String RECORD_ERROR_NUM = "errorNumber";

	/** mac密钥表 */
	public static final String TABLE_NAME_KEY = "mackey";
	/**
	 * 主键
	 */
	public static final String KEY_ID = "_id";
	/**
	 * 钥匙
	 */
	public static final String KEY_KEY =  "macskey";
	/**
	 * mac地址
	 */
	public static final String KEY_MAC = "mac";
	/**
	 * iv数据
	 */
	public static final String KEY_IV = "iv";

	/** apply表 */
	public static final String TABLE_NAME_APPLY = "apply";
	/** 主键 */
	public static final String APPLY_ID = "_id";
	/** 用户姓名 */
	public static final String APPLY_NAME = "name";
	/**
	 * 印章名字
	 */
	public static final String APPLY_SEAL_NAME =  "sealName";
	/**
	 * 用章事由 REASON
	 */
	public static final String APPLY_REASON = "reason";
	/**
	 * 用户电话 PHONE
	 */
	public static final String APPLY_PHONE = "phone";
	/**
	 * 申请人员 COPYMANJSON
	 */
	public static final String APPLY_COPY_MAN = "copyManJson";
	/**
	 * 申请份数 APPLYDEVICENUM
	 */
	public static final String APPLY_USENUM = "applyDeviceNum";
	/**
	 * mac地址 MAC
	 */
	public static final String APPLY_MAC = "mac";
	/**
	 * 申请时间 APPLYTIME
	 */
	public static final String APPLY_TIME = "applyTime";
	/**
	 * 申请人员(json) APPLYCHECKJSON
	 */
	public static final String APPLY_CHECK_MAN_JSON = "applyCheckJson";
	/**
	 * 申请备注 BEIZHU
	 */
	public static final String APPLY_BEIZHU = "beizhu";
	/**
	 * 申请状态 TYPE
	 */
	public static final String APPLY_TYPE = "type";

	/** report表 */
	public static final String TABLE_NAME_REPORT = "report";
	/** 主键 */
	public static final String REPORT_ID = "_id";
	/**
	 * 报警的地址
	 */
	public static final String REPORT_ADRESS = "adress";
	/**
	 * 报警的类型
	 */
	public static final String REPORT_TYPE = "type";
	/**
	 * 报警的时间
	 */
	public static final String REPORT_TIME = "useTime";
	/**
	 * 报警的印章
	 */
	public static final String REPORT_PLACE = "place";
	/**
	 * 报警的印章蓝牙mac地址
	 */
	public static final String REPORT_MAC = "mac";
	/**
	 * 报警人的电话
	 */
	public static final String REPORT_PHONE = "phone";
	/**
	 * 状态
	 */
	public static final String REPORT_STATUS = "status";

	/** 对应状态的所有图片 */
	public static final String TABLE_NAME_PIC = "uploadPic";
	/** 主键 */
	public static final String PIC_ID = "_id";
	/**
	 * 用章id
	 */
	public static final String PIC_USESEALID = "usesealid";
	/**
	 * 图片路径
	 */
	public static final String PIC_PATH = "path";
	/**
	 * 状态
	 */
	public static final String PIC_STATUS = "status";

	/** 对应状态的所有图片 */
	public static final String TABLE_NAME_LOCAL_PIC = "localPic";
	/** 主键 */
	public static final String LOCAL_PIC_ID = "_id";
	/**
	 * 用章id
	 */
	public static final String LOCAL_PIC_USESEALID = "usesealid";
	/**
	 * 图片路径
	 */
	public static final String LOCAL_PIC_PATH = "path";
	/**
	 * 图片保存时间
	 */
	public static final String LOCAL_PIC_TIME = "time";
	/**
	 * 状态
	 */
	public static final String LOCAL_PIC_STATUS = "status";

	/** 离线用章表 */
	public static final String TABLE_NAME_NOWIFI = "nowifi";
	/** 主键 */
	public static final String NO_WIFI_ID = "_id";
	/** 蓝牙Key */
	public static final String NO_WIFI_KEY =  "ascKey";
	/** 蓝牙iv偏移 */
	public static final String NO_WIFI_IV = "ivp";
	/** mac地址 */
	public static final String NO_WIFI_MAC = "mac";
	/** 蓝牙名称 */
	public static final String NO_WIFI_NAME = "deviceName";
	/** 用章reason */
	public static final String NO_WIFI_REASON = "reason";
	/** 用章Phone */
	public static final String NO_WIFI_PHONE = "phone";
	/** 用章pwd (当前用户电话) */
	public static final String NO_WIFI_PWD = "pwd";

	/** 离线用章纪录表 */
	public static final String TABLE_NAME_NOWIFI_RECORD = "nowifiRecord";
	/** 主键 */
	public static final String NO_WIFI_RECORD_ID = "_id";
	/** 数量 */
	public static final String NO_WIFI_RECORD_NUMBER =  "number";
	/** 路径 */
	public static final String NO_WIFI_RECORD_PATH = "path";



}

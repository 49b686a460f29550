package com.dorlanex.bluetoothseal.intelligentseal.oa;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OaConstants {

    public static String point = ""; //用章点
    public static int userType = 2; //用户类型 1:手机用户 2：印控用户
    public static String adress = ""; //用章地点
    public static double latitude; //纬度
    public static double longitude; //经度
    public static String useSealId = "0"; //印章在服务器的id
    public static String mac = ""; //设备MAC地址
    public static String bluetoothMac = ""; //蓝牙地址
    public static String deviceName = ""; //设备名称
    public static String admin = ""; //管理员
    public static List<String> pics = new ArrayList<>(); //用章图片路径
    public static List<File> picsFile = new ArrayList<>(); //用章图片file
    public static String useReason = ""; //用章事由
    public static String useTime = ""; //用章时间
    public static String userId = ""; //用户id
    public static String useCount = "1"; //用章次数
    public static int rerallyUseCount = 0; //用章次数
    public static String key; //AES密钥
    public static String iv; //AES向量
    public static String evetntId = ""; //申请事件id
    public static String serverBinVersion = ""; //服务器bin固件版本号
    public static String currentVersion = ""; //当前flash固件版本号
    public static String serverMD5Value = ""; //服务器bin固件md5值
    public static String company = ""; //用户所在组织
}

/*
 * Holds the values that the command builders copy into their maps. Every String field except
 * md5Str starts as "", so copying an unset field sends an empty string rather than null. count
 * starts at 1, while the other ints, including st, start at 0.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa.ble;

import java.io.Serializable;

public class DeviceBleModel implements Serializable {
    public String sealName = "";
    public String sealType = "";
    public String wifiname = ""; // wifi名称
    public String wifipass = ""; // wifi密码

    public String applyId = ""; // 申请单Id
    public int applyCount = 0; //  剩余印次
    public String weihuReason = ""; // 维护申请原因
    public String userType = "";
    public String point = ""; // 用印地点
    public String useSealId = ""; // 当前使用印章的Id
    public String version = ""; // 版本号、升级用
    public String time = "";
    public String bossPhone = "";
    public String userPhone = ""; // 用户电话
    public int useCount = 0; // 已用印次
    public int maxCount = 0; // 最大可用印次
    public String applyReason = "";

    public String md5Str; // 用于升级
    public int count = 1;

    public int st;


}

/*
 * Holds, as public mutable fields with no accessors or checks, the values that the BluetoothParms
 * builders copy into device command maps. String fields start as empty strings, so a builder
 * reading an unset field gets "" rather than null; the exception is md5Str, which starts null. The
 * int fields start at 0, except count, which starts at 1.
 */
package com.dorlanex.bluetoothseal.intelligentseal.bluetooth;

import java.io.Serializable;

public class DeviceBleModel implements Serializable {

    /**
     * 印章名称
     */
    public String sealName = "";
    /**
     * 印章类型
     */
    public String sealType = "";
    /**
     * wifi名称
     */
    public String wifiname = "";
    /**
     * wifi密码
     */
    public String wifipass = "";
    /**
     * 申请ID
     */
    public String applyId = "";
    /**
     * 申请的数目
     */
    public int applyCount = 0;
    /**
     * 维护原因
     */
    public String weihuReason = "";
    /**
     * 用户类型
     */
    public String userType = "";
    /**
     * 地点
     */
    public String point = "";
    /**
     * 印章id
     */
    public String useSealId = "";
    /**
     * 软件版本
     */
    public String version = "";
    /**
     * 时间戳
     */
    public String time = "";
    /**
     * 老板号码
     */
    public String bossPhone = "";
    /**
     * 本人的手机号码
     */
    public String userPhone = "";
    /**
     * 已使用的次数
     */
    public int useCount = 0;
    /**
     * 总共可以使用的次数
     */
    public int maxCount = 0;
    /**
     * 申请的原因
     */
    public String applyReason = "";

    public int count = 1;

    /**
     * 保护时间
     */
    public int st;

    /**
     * 升级文件的MD5值
     */
    public String md5Str;
}

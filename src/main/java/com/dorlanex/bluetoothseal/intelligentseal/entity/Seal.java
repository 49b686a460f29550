/*
 * Describes one seal device as the server lists it, plus local state the app keeps for it.
 * Annotated fields come from their JSON keys. Gson still reads and writes the unannotated ones
 * under their field names, such as id, isChecked, isYun, GPRSType, serverBinVersion and the
 * warning fields. Besides the no-argument constructor, two constructors set name, isChecked and
 * isYun, and one of them also sets mac, leaving every other field at its default.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 这个类的主要功能是，列表获取到从服务器返回的字段数据
 */
public class Seal implements Serializable {

    @SerializedName("deviceVersion")
    private String deviceVersion;

    @SerializedName("deviceElectricity")
    private String deviceElectricity;

    /**
     * A String here, while NoUploadPhoto keeps version as an int.
     */
    @SerializedName("version")
    private String version;

    // 网络生成时间
    private String timeNow;

    // 最后一次网络请求时采取的请求方式
    private int GPRSType = 0;

    public int getManangerFlag() {
        return ManangerFlag;
    }

    public void setManangerFlag(int manangerFlag) {
        ManangerFlag = manangerFlag;
    }

    /**
     * Declared after its accessors, it starts at 0 and maps under the exact key ManangerFlag.
     */
    private int ManangerFlag = 0;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * No annotation, so Gson matches it to a JSON key named id.
     */
    private String id;

    @SerializedName("mac")
    private String mac;

    // 印名字
    @SerializedName("name")
    private String name;

    // 印的备注
    @SerializedName("deviceNameRemark")
    private String beizhu;

    @SerializedName("wifiName")
    private String wifiName;

    @SerializedName("wifiMac")
    private String wifiMac;

    // 最后一次使用的 时间
    @SerializedName("lastTime")
    private String lastTime;

    @SerializedName("ip")
    private String ip;

    // 部门名字
    @SerializedName("departName")
    private String compamy;

    // 印老板
    @SerializedName("bossPhone")
    private String sealBoss;

    // 设备类型
    @SerializedName("deviceType")
    private String deviceType;

    // 管理员的个数
    @SerializedName("managerNumber")
    private String adminCount;

    /**
     * Local list state that no annotation names; Gson still includes these four fields under their
     * own names.
     */
    private boolean isChecked;
    private boolean isYun;
    private String comparaChar;
    private String headChar;

    /**
     * Int from the JSON key second, kept apart from NoUploadPhoto.bidSecond, which has its own
     * default of 60.
     */
    @SerializedName("second")
    private int second;

    /**
     * These three flags are Strings that start as "0", so a response without the key leaves "0"
     * rather than null; NoUploadPhoto keeps sealedBid as a boolean instead.
     */
    @SerializedName("applyFlag")
    private String applyFlag = "0";

    @SerializedName("photoFlag")
    private String photoFlag = "0";

    @SerializedName("sealedBid")
    private String sealedBid = "0";

    /**
     * Set through setters with no JSON annotation; update starts false and the two Strings start
     * null.
     */
    private String serverBinVersion;
    private String serverMD5Value;
    private boolean update;


    public String getApplyFlag() {
        return applyFlag;
    }

    public void setApplyFlag(String applyFlag) {
        this.applyFlag = applyFlag;
    }

    public String getPhotoFlag() {
        return photoFlag;
    }

    public void setPhotoFlag(String photoFlag) {
        this.photoFlag = photoFlag;
    }

    public String getSealedBid() {
        return sealedBid;
    }

    public void setSealedBid(String sealedBid) {
        this.sealedBid = sealedBid;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    /**
     * Returns the value of the JSON key departName, stored in compamy.
     */
    public String getCompamy() {
        return compamy;
    }

    public void setCompamy(String compamy) {
        this.compamy = compamy;
    }

    public String getHeadChar() {
        return headChar;
    }

    public void setHeadChar(String headChar) {
        this.headChar = headChar;
    }


    /**
     * Because this constructor exists, Gson can use it, so the field initializers above run before
     * JSON values are applied.
     */
    public Seal() {

    }

    /**
     * Builds an entry from a name and two flags without server data; mac, id and the rest stay
     * null or at their defaults.
     */
    public Seal(String name, boolean isChecked, boolean isYun) {
        this.name = name;
        this.isChecked = isChecked;
        this.isYun = isYun;
    }

    /**
     * Same as the three-argument form but also records mac.
     */
    public Seal(String name, boolean isChecked, boolean isYun, String mac) {
        this.name = name;
        this.isChecked = isChecked;
        this.isYun = isYun;
        this.mac = mac;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTimeNow() {
        return timeNow;
    }

    public void setTimeNow(String timeNow) {
        this.timeNow = timeNow;
    }

    public int getGPRSType() {
        return GPRSType;
    }

    public void setGPRSType(int GPRSType) {
        this.GPRSType = GPRSType;
    }

    public String getDeviceElectricity() {
        return deviceElectricity;
    }

    public void setDeviceElectricity(String deviceElectricity) {
        this.deviceElectricity = deviceElectricity;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }


    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getSealBoss() {
        return sealBoss;
    }

    public void setSealBoss(String sealBoss) {
        this.sealBoss = sealBoss;
    }

    /**
     * Returns the JSON managerNumber value as a String even though it is a count, so callers must
     * parse it before doing arithmetic.
     */
    public String getAdminCount() {
        return adminCount;
    }

    public void setAdminCount(String adminCount) {
        this.adminCount = adminCount;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isYun() {
        return isYun;
    }

    public void setYun(boolean yun) {
        isYun = yun;
    }

    public String getComparaChar() {
        return comparaChar;
    }

    public void setComparaChar(String comparaChar) {
        this.comparaChar = comparaChar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServerBinVersion() {
        return serverBinVersion;
    }

    public void setServerBinVersion(String serverBinVersion) {
        this.serverBinVersion = serverBinVersion;
    }

    public String getServerMD5Value() {
        return serverMD5Value;
    }

    public void setServerMD5Value(String serverMD5Value) {
        this.serverMD5Value = serverMD5Value;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    /**
     * Alarm state with no annotation, starting at 0 and matched by Gson under the keys warnLock
     * and warnType.
     */
    private int warnLock;
    private int warnType;

    public int getWarnLock() {
        return warnLock;
    }

    public void setWarnLock(int warnLock) {
        this.warnLock = warnLock;
    }

    public int getWarnType() {
        return warnType;
    }

    public void setWarnType(int warnType) {
        this.warnType = warnType;
    }


    /**
     * Int defaulting to 0 with no annotation, read and written by Gson under the key faceType.
     */
    private int faceType;

    public int getFaceType() {
        return faceType;
    }

    public void setFaceType(int faceType) {
        this.faceType = faceType;
    }
}

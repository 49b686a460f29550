/*
 * Holds one seal application record together with its photo-upload state. Gson fills it from
 * server JSON, and setters add local flags. Fields with @SerializedName read the named JSON key.
 * The other fields are still read and written by Gson under their own field names, so renaming any
 * field changes the JSON it matches. The accessors only store and return values. The class is
 * Serializable, so a whole record can travel as one object, for example inside UapSealNeed.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NoUploadPhoto implements Serializable {

    /**
     * Starts as an empty string rather than null, so a record built by the no-argument
     * constructor, or parsed from JSON without a facePath key, gives callers "" to test.
     */
    private String facePath = "";   // 下载人脸照片路径
    private int faceType;           // 人脸或是手机上拍摄的照片

    /**
     * The JSON key deviceNameRemark lands in sealBeiZhu here, while Seal, NoUse and Record store
     * the same key in a field named beizhu.
     */
    @SerializedName("deviceNameRemark")
    private String sealBeiZhu;

    @SerializedName("deviceVersion")
    private String deviceVersion;

    /**
     * Unlike deviceVersion, this int has no annotation, so Gson matches it to a JSON key named
     * version; NoUse and Seal keep version as a String.
     */
    private int version;

    private boolean socketOrHttp;

    private String protectLimit;

    private String protectApplyId;

    // 此条申请下的所有已上传的照片和未上传的照片的结合
    @SerializedName("newArray")
    private List<ChildNoUpload> childNoUploadList;

    private String useSealId;
    private int useNum;      // 当前用印的个数

    // 印申请Id
    @SerializedName("applyId")
    private String applyId;

    // 实际用印时间
    @SerializedName("useDeviceTime")
    private String useDeviceTime;

    @SerializedName("mac")
    private String mac;
    @SerializedName("macName")
    private String macName;
    @SerializedName("number")
    private int number;
    @SerializedName("personName")
    private String personName;
    @SerializedName("photoUrl")
    private String photoUrl;
    /**
     * The JSON key is reson, as in NoUse and Record, and the field is reason, so only the
     * annotation ties them together.
     */
    @SerializedName("reson")
    private String reason;
    /**
     * The JSON key createTime is stored in time, lackNumber in photoNumber and staffPhone in
     * userPhone, so trace a server key by its annotation, not by the field name.
     */
    @SerializedName("createTime")
    private String time;
    @SerializedName("lackNumber")
    private int photoNumber;
    @SerializedName("staffPhone")
    private String userPhone;

    // 是否是手动打开的蓝牙
    private boolean handOrAuto = false;

    /**
     * Gson names the JSON key after the field, so this flag is read and written as isBluetooth
     * even though the setter is setBluetooth.
     */
    private boolean isBluetooth = false;

    // 是否进行暗投模式
    private boolean sealedBid = false;

    //  暗投时间
    private int bidSecond = 60;

    private String places = "";
    private String useDevicePerson = "";

    // 报警数据状态
    private int warnLock;
    private int warnType;

    // 是否包含持印管理人标识
    private boolean isMonitor = false;
    public String getSealBeiZhu() {
        return sealBeiZhu;
    }

    public void setSealBeiZhu(String sealBeiZhu) {
        this.sealBeiZhu = sealBeiZhu;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean isSocketOrHttp() {
        return socketOrHttp;
    }

    public void setSocketOrHttp(boolean socketOrHttp) {
        this.socketOrHttp = socketOrHttp;
    }

    public String getProtectLimit() {
        return protectLimit;
    }

    public void setProtectLimit(String protectLimit) {
        this.protectLimit = protectLimit;
    }

    public String getProtectApplyId() {
        return protectApplyId;
    }

    public void setProtectApplyId(String protectApplyId) {
        this.protectApplyId = protectApplyId;
    }

    /**
     * Gson fills this list from the JSON array newArray, and it stays null when that key is
     * absent. The getter returns the stored list itself, so changes made through it change this
     * record.
     */
    public List<ChildNoUpload> getChildNoUploadList() {
        return childNoUploadList;
    }

    public void setChildNoUploadList(List<ChildNoUpload> childNoUploadList) {
        this.childNoUploadList = childNoUploadList;
    }
    public boolean isHandOrAuto() {
        return handOrAuto;
    }

    public void setHandOrAuto(boolean handOrAuto) {
        this.handOrAuto = handOrAuto;
    }

    public String getUseSealId() {
        return useSealId;
    }

    public void setUseSealId(String useSealId) {
        this.useSealId = useSealId;
    }

    public int getUseNum() {
        return useNum;
    }

    public void setUseNum(int useNum) {
        this.useNum = useNum;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getUseDeviceTime() {
        return useDeviceTime;
    }

    public void setUseDeviceTime(String useDeviceTime) {
        this.useDeviceTime = useDeviceTime;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMacName() {
        return macName;
    }

    public void setMacName(String macName) {
        this.macName = macName;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getPhotoNumber() {
        return photoNumber;
    }

    public void setPhotoNumber(int photoNumber) {
        this.photoNumber = photoNumber;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public boolean isBluetooth() {
        return isBluetooth;
    }

    public void setBluetooth(boolean bluetooth) {
        isBluetooth = bluetooth;
    }

    public boolean isSealedBid() {
        return sealedBid;
    }

    public void setSealedBid(boolean sealedBid) {
        this.sealedBid = sealedBid;
    }

    /**
     * Starts at 60 and keeps that value unless a JSON bidSecond key or setBidSecond replaces it.
     */
    public int getBidSecond() {
        return bidSecond;
    }

    public void setBidSecond(int bidSecond) {
        this.bidSecond = bidSecond;
    }

    public String getPlaces() {
        return places;
    }

    public void setPlaces(String places) {
        this.places = places;
    }

    public String getUseDevicePerson() {
        return useDevicePerson;
    }

    public void setUseDevicePerson(String useDevicePerson) {
        this.useDevicePerson = useDevicePerson;
    }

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

    public String getFacePath() {
        return facePath;
    }

    public void setFacePath(String facePath) {
        this.facePath = facePath;
    }

    public int getFaceType() {
        return faceType;
    }

    public void setFaceType(int faceType) {
        this.faceType = faceType;
    }

    /**
     * Declared after the accessors above but serialized like any other field, under the key
     * photoType.
     */
    private int photoType;

    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

    /**
     * As with isBluetooth, the JSON key follows the field name isMonitor, while the setter is
     * setMonitor.
     */
    public boolean isMonitor() {
        return isMonitor;
    }

    public void setMonitor(boolean monitor) {
        isMonitor = monitor;
    }
}

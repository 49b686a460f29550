/*
 * Carries the state of one seal use. It combines fields Gson reads from the server (application,
 * seal device, network addresses, use and photo counts, times) with fields that track use status,
 * the person using the device, the applicant, warnings and the face result. Gson reads and writes
 * every field, annotated or not, under its SerializedName value or its field name, and the class
 * is also Java-serializable. Fields with initializers keep those values when Gson builds the
 * object through the implicit no-argument constructor and the key is absent.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Event implements Serializable {
    /**
     * Starts as "0" and stays "0" when the JSON has no sealedBid key.
     */
    @SerializedName("sealedBid")
    private String sealedBid = "0";//亿企印编号
    @SerializedName("applyId")
    private String applyId;//申请ID
    /**
     * The names cross here: JSON key applyTime fills chenckedTime, while JSON key time fills the
     * field applyTime two lines below.
     */
    @SerializedName("applyTime")
    private String chenckedTime;
    @SerializedName("lastTime")
    private String lastTime;
    @SerializedName("time")
    private String applyTime;
    @SerializedName("reson")
    private String sealReason;//申请原因
    /**
     * ip, wifiMac and mac are three separate keys, held as plain text with no format check.
     */
    @SerializedName("ip")
    private String sealIp;
    @SerializedName("wifiMac")
    private String wifiMac;
    @SerializedName("mac")
    private String sealMac;
    @SerializedName("deviceName")
    private String sealName;//印章名称
    /**
     * JSON useNum fills sealCount and photoNumber fills needPhoto, so these counts are read
     * through getSealCount and getNeedPhoto.
     */
    @SerializedName("useNum")
    private int sealCount;
    @SerializedName("photoNumber")
    private int needPhoto;
    @SerializedName("timeNow")
    private String timeNow;
    @SerializedName("useNo")
    private int useNo;
    /**
     * Unlike the photo counts, photoFlag is kept as text.
     */
    @SerializedName("photoFlag")
    private String photoFlag;
    /**
     * A key separate from photoNumber above; both are ints and read 0 when absent.
     */
    @SerializedName("needPhotoNo")
    private int needPhotoNo;
    @SerializedName("version")
    private String version;
    @SerializedName("deviceVersion")
    private String deviceVersion;
    @SerializedName("deviceNameRemark")
    private String beizhu;

    //用印的状态 是否在使用
    private int useSealStatus = 0;
    //用印类型 0亿企印自动 1蓝牙自动 2临时二维码手动
    private int useType = 0;

    //使用设备人
    private String useDevicePerson = "";
    //申请人
    private String applyPerson = "";
    @SerializedName("second")
    private int second;
    private int warnLock;//控制警告的显示
    /**
     * Has no annotation and starts at 0; like warnLock, Gson still maps it under its field name.
     */
    private int examWarnLock;
    //0陌生 1黑名单 2白名单 3员工
    private int faceType;
    /**
     * An int here, while CopyMe reads the same JSON key into a String; a non-numeric value makes
     * Gson fail to parse an Event.
     */
    @SerializedName("applyType")
    private int applyType;
    /**
     * warnType and photoType start at 0 and are changed only through their setters; this class
     * puts no limit on their values.
     */
    private int warnType;
    private int photoType;

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getNeedPhotoNo() {
        return needPhotoNo;
    }

    public void setNeedPhotoNo(int needPhotoNo) {
        this.needPhotoNo = needPhotoNo;
    }

    public int getUseNo() {
        return useNo;
    }

    public void setUseNo(int useNo) {
        this.useNo = useNo;
    }

    public String getTimeNow() {
        return timeNow;
    }

    public void setTimeNow(String timeNow) {
        this.timeNow = timeNow;
    }

    public int getNeedPhoto() {
        return needPhoto;
    }

    public void setNeedPhoto(int needPhoto) {
        this.needPhoto = needPhoto;
    }

    public int getSealCount() {
        return sealCount;
    }

    public void setSealCount(int sealCount) {
        this.sealCount = sealCount;
    }

    public String getSealName() {
        return sealName;
    }

    public void setSealName(String sealName) {
        this.sealName = sealName;
    }

    public String getSealMac() {
        return sealMac;
    }

    public void setSealMac(String sealMac) {
        this.sealMac = sealMac;
    }

    public String getSealIp() {
        return sealIp;
    }

    public void setSealIp(String sealIp) {
        this.sealIp = sealIp;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getSealReason() {
        return sealReason;
    }

    public void setSealReason(String sealReason) {
        this.sealReason = sealReason;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getChenckedTime() {
        return chenckedTime;
    }

    public void setChenckedTime(String chenckedTime) {
        this.chenckedTime = chenckedTime;
    }

    public String getPhotoFlag() {
        return photoFlag;
    }

    public void setPhotoFlag(String photoFlag) {
        this.photoFlag = photoFlag;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public String getSealedBid() {
        return sealedBid;
    }

    public void setSealedBid(String sealedBid) {
        this.sealedBid = sealedBid;
    }

    public int getUseSealStatus() {
        return useSealStatus;
    }

    public void setUseSealStatus(int useSealStatus) {
        this.useSealStatus = useSealStatus;
    }

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public String getUseDevicePerson() {
        return useDevicePerson;
    }

    public void setUseDevicePerson(String useDevicePerson) {
        this.useDevicePerson = useDevicePerson;
    }

    public String getApplyPerson() {
        return applyPerson;
    }

    public void setApplyPerson(String applyPerson) {
        this.applyPerson = applyPerson;
    }

    public int getWarnLock() {
        return warnLock;
    }

    public void setWarnLock(int warnLock) {
        this.warnLock = warnLock;
    }

    public int getExamWarnLock() {
        return examWarnLock;
    }

    public void setExamWarnLock(int examWarnLock) {
        this.examWarnLock = examWarnLock;
    }

    public int getWarnType() {
        return warnType;
    }

    public void setWarnType(int warnType) {
        this.warnType = warnType;
    }

    public int getFaceType() {
        return faceType;
    }

    public void setFaceType(int faceType) {
        this.faceType = faceType;
    }

    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }
}

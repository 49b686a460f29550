/*
 * Carries one row of a server list of seal applications. Gson maps each annotated JSON key to a
 * field, and the field name often differs from the key. Every field is annotated, and the
 * accessors only store and return values. Several keys cross over: JSON time fills applyTime, JSON
 * applyTime fills chenckedTime and JSON useNum fills sealCount, so trace data by the annotation.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 这个类的主要功能是，列表获取到从服务器返回的字段数据
 */
public class NoUse implements Serializable {

    @SerializedName("deviceVersion")
    private String deviceVersion;

    /**
     * Kept as a String here, while NoUploadPhoto holds version as an int.
     */
    @SerializedName("version")
    private String version;

    @SerializedName("applyPhone")
    private String applyPhone;

    @SerializedName("applyType")
    private int applyType;

    @SerializedName("timeNow")
    private String timeNow;

    // 未上传照片的张数
    @SerializedName("photoNumber")
    private int needPhoto;

    // 设备印的总个数
    @SerializedName("useNum")
    private int sealCount;

    // 申请时间
    @SerializedName("time")
    private String applyTime;

    // 印的名字
    @SerializedName("deviceName")
    private String sealName;

    // 批准时间
    @SerializedName("applyTime")
    private String chenckedTime;

    // 最后一次使用的 时间
    @SerializedName("lastTime")
    private String lastTime;

    // 需要上传的照片的总张数
    @SerializedName("needPhotoNo")
    private int needPhotoNo;

    /**
     * Int from the JSON key useNo, held apart from sealCount, which reads useNum.
     */
    @SerializedName("useNo")
    private int useNo;

    // 申请用印的理由
    @SerializedName("reson")
    private String sealReason;

    // 印的basemac地址
    @SerializedName("mac")
    private String sealMac;

    /**
     * Stored from the JSON key ip, while sealMac and wifiMac read mac and wifiMac.
     */
    @SerializedName("ip")
    private String sealIp;

    // 申请id
    @SerializedName("applyId")
    private String applyId;

    // wifi的mac地址
    @SerializedName("wifiMac")
    private String wifiMac;

    /**
     * Same JSON key deviceNameRemark that NoUploadPhoto stores in sealBeiZhu.
     */
    @SerializedName("deviceNameRemark")
    private String beizhu;

    public String getApplyPhone() {
        return applyPhone;
    }

    public void setApplyPhone(String applyPhone) {
        this.applyPhone = applyPhone;
    }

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

    /**
     * Returns the value of the JSON key photoNumber; getNeedPhotoNo returns the separate key
     * needPhotoNo, so the two counts are distinct server values.
     */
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

    /**
     * The JSON key time feeds this field, not the key applyTime.
     */
    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    /**
     * The JSON key applyTime feeds this field, so getApplyTime and getChenckedTime return values
     * from different keys.
     */
    public String getChenckedTime() {
        return chenckedTime;
    }

    public void setChenckedTime(String chenckedTime) {
        this.chenckedTime = chenckedTime;
    }
}

/*
 * Holds one application record that Gson reads from JSON: the applicant, the seal device name and
 * remark, the reason, creation time, status and expiry, whether the device is used, and a contact
 * phone. It also holds the isShow and isChecked flags. Only some fields carry SerializedName. The
 * others (applyHeadImg, applyName, isShow, isChecked, examType, endStatus) are mapped by Gson
 * under their own field names, so they stay null or false unless the JSON uses those exact keys or
 * a setter fills them.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyCheck implements Serializable {

    @SerializedName("applyId")
    private String applyId;
    private String applyHeadImg;
    private String applyName;
    @SerializedName("deviceName")
    private String applySeal;
    /**
     * A boolean, so a missing useDevice key reads as false.
     */
    @SerializedName("useDevice")
    private boolean useDevice;

    /**
     * These accessors come before the reducePhone field they use, which Java allows because a
     * field may be declared anywhere in the class body.
     */
    public String getReducePhone() {
        return reducePhone;
    }

    public void setReducePhone(String reducePhone) {
        this.reducePhone = reducePhone;
    }

    @SerializedName("reducePhone")//减少人员的联系方式
    private String reducePhone;


    public boolean isUseDevice() {
        return useDevice;
    }

    public void setUseDevice(boolean useDevice) {
        this.useDevice = useDevice;
    }

    /**
     * Reads the key reson, while CopyMe fills its applyReason from useReson.
     */
    @SerializedName("reson")
    private String applyReason;
    /**
     * Filled from createTime here, whereas CopyMe fills its applyTime from time, so the two
     * classes do not share a time key.
     */
    @SerializedName("createTime")
    private String applyTime;
    @SerializedName("status")
    private String status;
    private boolean isShow;
    private boolean isChecked;
    private String examType;
    /**
     * Unlike in CopyMe, endStatus has no examineStatus annotation, so Gson fills it only from a
     * key named endStatus.
     */
    private String endStatus;
    @SerializedName("expiryTime")
    private String expiryTime;
    @SerializedName("deviceNameRemark")
    private String beizhu;
    @SerializedName("deviceVersion")
    private String deviceVersion;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getExamType() {
        return examType;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getApplyHeadImg() {
        return applyHeadImg;
    }

    public void setApplyHeadImg(String applyHeadImg) {
        this.applyHeadImg = applyHeadImg;
    }

    public String getApplySeal() {
        return applySeal;
    }

    public void setApplySeal(String applySeal) {
        this.applySeal = applySeal;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getEndStatus() {
        return endStatus;
    }

    public void setEndStatus(String endStatus) {
        this.endStatus = endStatus;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }
}

/*
 * Holds one application record that Gson reads from JSON: the applicant, the reason, the seal
 * device with its MAC, remark and version, plus times and statuses. Several Java names differ from
 * their JSON keys, so the SerializedName values, not the field names, must match the incoming
 * keys. The two flags isChecked and isShow have no annotation. Gson still maps them by field name,
 * so they stay false unless the JSON carries those exact keys or a setter changes them.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CopyMe implements Serializable {
    @SerializedName("applyId")
    private String applyId;
    /**
     * JSON key photoUrl fills applyHeadImg; renaming the Java field is harmless, but changing the
     * annotation value stops that key from being read.
     */
    @SerializedName("photoUrl")
    private String applyHeadImg;
    @SerializedName("name")
    private String applyName;
    /**
     * The key is spelled useReson, and Gson matches it exactly, so the annotation must keep that
     * spelling.
     */
    @SerializedName("useReson")
    private String applyReason;
    @SerializedName("deviceName")
    private String applySeal;
    @SerializedName("time")
    private String applyTime;
    @SerializedName("applyType")
    private String applyType;
    @SerializedName("examType")
    private String examType;
    @SerializedName("expiryTime")
    private String expiryTime;
    /**
     * The examineStatus key lands in endStatus, while status below is a separate key with its own
     * value.
     */
    @SerializedName("examineStatus")
    private String endStatus;
    /**
     * No annotation, so Gson uses the key isChecked; the accessors are isChecked and setChecked
     * because the field name already starts with is.
     */
    private boolean isChecked;
    private boolean isShow;
    @SerializedName("status")
    private String status;
    @SerializedName("reducePhone")//减少人员的联系方式
    private String reducePhone;
    @SerializedName("mac")
    private String mac;
    /**
     * A boxed Long, so it is null when the key is absent; unboxing getTimestamp() into a long then
     * throws NullPointerException.
     */
    @SerializedName("timestamp")
    private Long timestamp;
    @SerializedName("deviceVersion")
    private String deviceVersion;
    /**
     * The remark key deviceNameRemark is read into beizhu, which getBeizhu returns.
     */
    @SerializedName("deviceNameRemark")
    private String beizhu;

    public String getReducePhone() {
        return reducePhone;
    }

    public void setReducePhone(String reducePhone) {
        this.reducePhone = reducePhone;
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

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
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

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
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

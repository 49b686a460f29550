/*
 * Holds one usage record from a server list, filled by Gson through the annotated keys and exposed
 * by plain accessors. Field names often differ from keys: JSON deviceName goes to name, JSON name
 * to useName and JSON usePhone to number.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 这个类的主要功能是，列表获取到从服务器返回的字段数据
 */
public class Record implements Serializable{

    /**
     * An int here, while Seal stores deviceType from the same key as a String.
     */
    @SerializedName("deviceType")
    private int deviceType;

    // 创建时间
    @SerializedName("createTime")
    private String time;

    /**
     * The device name comes from deviceName, while the JSON key name holds the person's name and
     * goes to useName.
     */
    @SerializedName("deviceName")
    private String name;

    /**
     * This field holds the string from usePhone, not a count; useNumber below holds the int.
     */
    @SerializedName("usePhone")
    private String number;

    @SerializedName("reson")
    private String reason;

    @SerializedName("type")
    private int type;

    // 主申请Id
    @SerializedName("applyId")
    private long applyId;

    @SerializedName("useNumber")
    private int useNumber;

    // 用印地点
    @SerializedName("place")
    private String place;

    // 此印用到人的头像的路径
    @SerializedName("personPhotoUrl")
    private String headUrl;

    // 用印使用人名字
    @SerializedName("name")
    private String useName;

    @SerializedName("deviceVersion")
    private String deviceVersion;

    @SerializedName("deviceNameRemark")
    private String beizhu;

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

    public String getUseName() {
        return useName;
    }

    public void setUseName(String useName) {
        this.useName = useName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public int getUseNumber() {
        return useNumber;
    }

    public void setUseNumber(int useNumber) {
        this.useNumber = useNumber;
    }

    /**
     * applyId is a long here, while NoUse and NoUploadPhoto keep it as a String. Gson reads a JSON
     * number or numeric string into it and throws on a string that is not a number.
     */
    public long getApplyId() {
        return applyId;
    }

    public void setApplyId(long applyId) {
        this.applyId = applyId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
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
}

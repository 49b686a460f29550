/*
 * Mutable holder of twelve String fields describing one use record, each with a matching getter
 * and setter and no other logic. The only constructor is the implicit no-argument one, so a record
 * is built by calling setters one at a time. Any field left unset reads back as null. Every value
 * is kept as text, so a caller that needs a number must parse it.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

/**
 * 未上传照片的用章记录（本地表）
 */
public class NoPhotoRecord {
    /**
     * No setter here checks its argument; null or empty values are stored exactly as given.
     */
    private String applyId;
    private String name;
    private String phone;
    private String mac;
    private String sealName;
    private String reason;
    private String place;
    private String useTime;
    private String useDeviceNum;
    private String errorNumber;
    private String eventType;
    /**
     * afterPhotoUrl stays null until setAfterPhotoUrl supplies a url.
     */
    private String afterPhotoUrl;

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSealName() {
        return sealName;
    }

    public void setSealName(String sealName) {
        this.sealName = sealName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getUseDeviceNum() {
        return useDeviceNum;
    }

    public void setUseDeviceNum(String useDeviceNum) {
        this.useDeviceNum = useDeviceNum;
    }

    public String getErrorNumber() {
        return errorNumber;
    }

    public void setErrorNumber(String errorNumber) {
        this.errorNumber = errorNumber;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getAfterPhotoUrl() {
        return afterPhotoUrl;
    }

    public void setAfterPhotoUrl(String afterPhotoUrl) {
        this.afterPhotoUrl = afterPhotoUrl;
    }
}

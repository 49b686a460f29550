/*
 * Serializable bean for a picture record: eventType, the two int counts imageNumber and
 * normalNumber, and strings for photoUrl, time, mac, admin, applyPhone, deviceName, useSealId and
 * durId. Every field has a plain getter and setter with no validation. Only eventType starts with
 * a non-default value; the counts start at 0 and the strings at null.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel;

import java.io.Serializable;

public class NoUploadPicModel implements Serializable {
    /**
     * Every new instance starts at 6, so callers need not set it, but setEventType can still
     * overwrite it with any int.
     */
    private int eventType = 6;
    /**
     * No relation between imageNumber and normalNumber is enforced here, and either may hold any
     * int, including negatives.
     */
    private int imageNumber;
    private int normalNumber;
    /**
     * A single string, so each record holds one photoUrl.
     */
    private String photoUrl;
    private String time;
    private String mac;
    private String admin;
    private String applyPhone;
    private String deviceName;
    private String useSealId;
    private String durId;

    public String getDurId() {
        return durId;
    }

    public void setDurId(String durId) {
        this.durId = durId;
    }

    public String getUseSealId() {
        return useSealId;
    }

    public void setUseSealId(String useSealId) {
        this.useSealId = useSealId;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getApplyPhone() {
        return applyPhone;
    }

    public void setApplyPhone(String applyPhone) {
        this.applyPhone = applyPhone;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getImageNumber() {
        return imageNumber;
    }

    public void setImageNumber(int imageNumber) {
        this.imageNumber = imageNumber;
    }

    public int getNormalNumber() {
        return normalNumber;
    }

    public void setNormalNumber(int normalNumber) {
        this.normalNumber = normalNumber;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}

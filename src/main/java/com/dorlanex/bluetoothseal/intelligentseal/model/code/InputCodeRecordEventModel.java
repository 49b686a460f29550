/*
 * Serializable holder for one code-input record event, with eleven values stored as strings and
 * exposed through plain getters and setters that neither check nor convert anything, so any unset
 * value stays null.
 */
package com.dorlanex.bluetoothseal.intelligentseal.model.code;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding,
 * removing or retyping a field makes older serialized copies unreadable.
 */
@SuppressWarnings("serial")
public class InputCodeRecordEventModel implements Serializable {

    /**
     * Times, counts and types are kept as text, so callers must parse second, useSealTime, number
     * or reallyUseNu themselves; no format is validated here.
     */
    private String second, // 最晚时间
            deviceName, // 设备名称
            photoUrl, // 头像地址
            dataUrl, // 对接地址
            thingsId, myId, useSealTime, useType, mac, number, reallyUseNu;

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    /**
     * The accessors are spelled ThingsID while the field is thingsId, so a search for only one
     * spelling misses the other.
     */
    public String getThingsID() {
        return thingsId;
    }

    public void setThingsID(String thingsID) {
        this.thingsId = thingsID;
    }

    public String getMyId() {
        return myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public String getUseSealTime() {
        return useSealTime;
    }

    public void setUseSealTime(String useSealTime) {
        this.useSealTime = useSealTime;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getReallyUseNu() {
        return reallyUseNu;
    }

    public void setReallyUseNu(String reallyUseNu) {
        this.reallyUseNu = reallyUseNu;
    }

}

/*
 * Mutable bean for one offline authorization, bundling device identity, credential strings, a
 * phone and a reason. Getters and setters move each value in and out unchanged, and Serializable
 * lets the whole object go through Java serialization.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newentity;

import java.io.Serializable;

/**
 * 离线授权
 */
public class NotnetEntity implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping a field makes copies serialized earlier unreadable.
     */
    private String nowifiId;
    private String mac;
    private String deviceName;
    private String pwd;
    /**
     * The key and IV strings are stored exactly as given; nothing here checks their length or
     * converts them.
     */
    private String ascKey;
    private String ivp;
    private String phone;
    private String reason;
    private boolean fisrt;

    public String getNowifiId() {
        return nowifiId;
    }

    public void setNowifiId(String nowifiId) {
        this.nowifiId = nowifiId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getAscKey() {
        return ascKey;
    }

    public void setAscKey(String ascKey) {
        this.ascKey = ascKey;
    }

    public String getIvp() {
        return ivp;
    }

    public void setIvp(String ivp) {
        this.ivp = ivp;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isFisrt() {
        return fisrt;
    }
}

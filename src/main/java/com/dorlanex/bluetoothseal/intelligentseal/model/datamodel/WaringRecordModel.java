/*
 * Mutable row of string fields, time and MAC included, whose setters store each value unchecked.
 */
package com.dorlanex.bluetoothseal.intelligentseal.model.datamodel;

/**
 * 报警记录（本地表）
 */
public class WaringRecordModel {
    private String id;
    private String type;
    private String mac;
    private String phone;
    private String place;
    /**
     * place and adress are separate strings; nothing here keeps them consistent.
     */
    private String adress;
    /**
     * time is free text, so sorting by it works only if every writer uses the same format.
     */
    private String time;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

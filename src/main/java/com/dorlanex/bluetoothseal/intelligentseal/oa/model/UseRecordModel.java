/*
 * Plain bean for one seal-use record row: the user, the seal mac, the eventId and historyId it
 * belongs to, reason, point, adress and time strings, a use count and an int status. It has only
 * getters and setters, so any checks on these values happen in the code that fills it.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa.model;

/**
 * 用印记录（本地表）
 */
public class UseRecordModel {
    private int id;
    private String userId;
    private String eventId;
    private String historyId;
    private String mac;
    private String reason;
    private String point;
    /**
     * Spelled adress here, and the getter and setter keep that spelling, so renaming the field
     * also changes the accessor names.
     */
    private String adress;
    private String time;
    private int useNumber;
    /**
     * A bare int; records that never set it read 0.
     */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getHistoryId() {
        return historyId;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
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

    public int getUseNumber() {
        return useNumber;
    }

    public void setUseNumber(int useNumber) {
        this.useNumber = useNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

/*
 * One person's entry in a detail group: name, phone, head image, reason, time, status text and two
 * int fields. Every field except type has a setter, so type is never assigned by this class's own
 * code.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

/**
 * 详情分组下的一个人
 */
public class CopyMeDetailList {
    private String name;
    private String phone;
    private String headImg;
    private String reason;
    private String time;
    private String status;
    /**
     * level and type are primitives, so they read 0 rather than null when never assigned.
     */
    private int level;
    private int type;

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

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getType() {
        return type;
    }
}

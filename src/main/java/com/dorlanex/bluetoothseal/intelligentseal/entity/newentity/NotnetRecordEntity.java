/*
 * Plain mutable row of three strings: an id, a number and a path. Setters store values as given,
 * null included, and nothing checks that the path exists.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newentity;

/**
 * 离线用章记录（本地表）
 */
public class NotnetRecordEntity {
    private String id;
    private String number;
    private String path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

/*
 * Carries an offline record's id, number and path. The id is fixed by the constructor, while
 * number and path can be replaced later.
 */
package com.dorlanex.bluetoothseal.intelligentseal.model.datamodel;

/**
 * 待上传的离线用章记录
 */
public class NowifiModel {
    private String nowifiId;
    private String number;
    private String path;

    public NowifiModel(String nowifiId, String number, String path) {
        this.nowifiId = nowifiId;
        this.number = number;
        this.path = path;
    }

    public String getNowifiId() {
        return nowifiId;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Stored as given, null included.
     */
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

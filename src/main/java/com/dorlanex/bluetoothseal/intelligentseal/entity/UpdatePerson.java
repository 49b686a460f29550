/*
 * Holds a small server response in which Gson fills type, noPhotoNum, auditing and companyName
 * from matching JSON keys, and plain accessors return them.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 这个类的主要功能是，列表获取到从服务器返回的字段数据
 */
public class UpdatePerson implements Serializable{

    /**
     * type arrives as a String, not an int as in Record, so compare it as text.
     */
    @SerializedName("type")
    private String type;

    @SerializedName("noPhotoNum")
    private int noPhotoNum;

    @SerializedName("auditing")
    private int auditing;

    @SerializedName("companyName")
    private String companyName;

    public int getAuditing() {
        return auditing;
    }

    public void setAuditing(int auditing) {
        this.auditing = auditing;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getNoPhotoNum() {
        return noPhotoNum;
    }

    public void setNoPhotoNum(int noPhotoNum) {
        this.noPhotoNum = noPhotoNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

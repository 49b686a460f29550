/*
 * Groups seal uses under one seal name, with a reason, the lackNum count and a list of
 * ChildNoUpload items. It has no Gson annotations and is filled only through setters.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import java.util.List;

public class NoUpload {
    private String sealName;
    private String reason;
    private int lackNum;
    private List<ChildNoUpload> childNoUploadList;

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

    public int getLackNum() {
        return lackNum;
    }

    public void setLackNum(int lackNum) {
        this.lackNum = lackNum;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null until setChildNoUploadList
     * runs.
     */
    public List<ChildNoUpload> getChildNoUploadList() {
        return childNoUploadList;
    }

    public void setChildNoUploadList(List<ChildNoUpload> childNoUploadList) {
        this.childNoUploadList = childNoUploadList;
    }
}

/*
 * Plain bean for one uploaded-photo row, holding a user id and an upload path, with getters and
 * setters only.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa.model;

/**
 * 已上传的照片（本地表）
 */
public class PicUpTure {
    private String userId;
    private String upPath;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUpPath() {
        return upPath;
    }

    public void setUpPath(String upPath) {
        this.upPath = upPath;
    }
}

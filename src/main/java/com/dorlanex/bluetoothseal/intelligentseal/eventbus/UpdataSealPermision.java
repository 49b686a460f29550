/*
 * Event carrying photoFlag as a string plus the three ints faceType, warnLock and warnType, each
 * with a plain getter and setter.
 */
package com.dorlanex.bluetoothseal.intelligentseal.eventbus;

/**
 * 用于刷新主界面权限按钮状态
 */

public class UpdataSealPermision {
    /**
     * Starts as the string "0", which the no-argument constructor keeps, while the three ints
     * start at 0.
     */
    private String photoFlag = "0";
    private int faceType;
    private int warnLock;
    private int warnType;

    public UpdataSealPermision() {
    }

    /**
     * The parameter order is photoFlag, warnLock, faceType, warnType, which differs from the field
     * order. For example, ("1", 2, 3, 4) gives warnLock 2, faceType 3 and warnType 4.
     */
    public UpdataSealPermision(String photoFlag, int warnLock, int faceType, int warnType) {
        this.photoFlag = photoFlag;
        this.warnLock = warnLock;
        this.faceType = faceType;
        this.warnType = warnType;
    }

    public String getPhotoFlag() {
        return photoFlag;
    }

    public void setPhotoFlag(String photoFlag) {
        this.photoFlag = photoFlag;
    }

    public int getWarnLock() {
        return warnLock;
    }

    public void setWarnLock(int warnLock) {
        this.warnLock = warnLock;
    }

    public int getFaceType() {
        return faceType;
    }

    public void setFaceType(int faceType) {
        this.faceType = faceType;
    }

    public int getWarnType() {
        return warnType;
    }

    public void setWarnType(int warnType) {
        this.warnType = warnType;
    }
}

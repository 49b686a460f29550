/*
 * Serializable bean holding string id, name, remark and mac plus five int settings, each exposed
 * through a plain getter and setter. Only the implicit no-argument constructor exists, so every
 * value comes from setters; the ints start at 0 and the strings at null. MonitorEvent wraps one of
 * these instances.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel;

import java.io.Serializable;

public class MonitorModel implements Serializable {

    /**
     * Held as a string, unlike the int id in IpModel.
     */
    private String id;
    private String name;
    private String remark;
    /**
     * Any int is accepted here, and a new instance holds 0.
     */
    private int monitorFlag;
    private String mac;
    //人脸库
    private int faceType;
    //摄像头
    private int photoType;
    //报警通知的锁
    private int warnLock;
    //报警类型
    private int warnType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getMonitorFlag() {
        return monitorFlag;
    }

    public void setMonitorFlag(int monitorFlag) {
        this.monitorFlag = monitorFlag;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getFaceType() {
        return faceType;
    }

    public void setFaceType(int faceType) {
        this.faceType = faceType;
    }

    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

    public int getWarnLock() {
        return warnLock;
    }

    public void setWarnLock(int warnLock) {
        this.warnLock = warnLock;
    }

    public int getWarnType() {
        return warnType;
    }

    public void setWarnType(int warnType) {
        this.warnType = warnType;
    }
}

/*
 * Mutable Serializable record of four strings (pofName, pofId, mac, useTime), each read and
 * written through a plain getter and setter with no checks. A fresh instance holds null in all
 * four until they are set.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel;

import java.io.Serializable;

/**
 * 归档实体类
 */

public class GuiDangModel implements Serializable {
    private String pofName;
    private String pofId;
    private String mac;
    /**
     * Kept as a string, so this class neither parses nor checks any time format.
     */
    private String useTime;

    public String getPofId() {
        return pofId;
    }

    public void setPofId(String pofId) {
        this.pofId = pofId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPofName() {
        return pofName;
    }

    public void setPofName(String pofName) {
        this.pofName = pofName;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }


}

/*
 * Serializable bean pairing a companyId with a readIp and a writeIp, plus an int id and an int
 * del. It can be built empty and filled through setters, or built in one step by the five-argument
 * constructor, whose arguments follow the field order. Neither path checks its values.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel;

import java.io.Serializable;

public class IpModel implements Serializable{
    private String companyId;
    private int del;
    private int id;
    private String readIp;
    private String writeIp;

    /**
     * Leaves the strings null and del and id at 0 until the setters run.
     */
    public IpModel() {

    }

    public IpModel(String companyId, int del, int id, String readIp, String writeIp) {
        this.companyId = companyId;
        this.del = del;
        this.id = id;
        this.readIp = readIp;
        this.writeIp = writeIp;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReadIp() {
        return readIp;
    }

    public void setReadIp(String readIp) {
        this.readIp = readIp;
    }

    public String getWriteIp() {
        return writeIp;
    }

    public void setWriteIp(String writeIp) {
        this.writeIp = writeIp;
    }
}

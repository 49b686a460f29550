/*
 * Four strings (mac, flowId, afName, afRemark) and an int type, each behind a plain getter and
 * setter that store values without checks. Being Serializable, all five fields are carried along
 * when an instance is serialized.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel;

import java.io.Serializable;

/**
 * Function: 审批结果传递实体
 */
public class ApprovalModel implements Serializable {

    private String mac;
    private String flowId;
    private String afName;
    private String afRemark;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getAfName() {
        return afName;
    }

    public void setAfName(String afName) {
        this.afName = afName;
    }

    public String getAfRemark() {
        return afRemark;
    }

    public void setAfRemark(String afRemark) {
        this.afRemark = afRemark;
    }

    /**
     * Declared after the string accessors, this int reads 0 until setType is called.
     */
    private
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

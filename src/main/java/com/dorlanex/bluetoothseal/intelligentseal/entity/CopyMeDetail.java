/*
 * Groups a list of CopyMeDetailList entries under a classification and a type. classification and
 * detailList can be replaced after creation, but type has only a getter. detailList is stored by
 * reference, so changes the caller makes to that list show through.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import java.util.List;

/**
 * 详情分组
 */
public class CopyMeDetail {
    private String classification;
    private String type;
    private List<CopyMeDetailList> detailList;

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public String getType() {
        return type;
    }

    public List<CopyMeDetailList> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<CopyMeDetailList> detailList) {
        this.detailList = detailList;
    }
}

/*
 * Read-only, serializable request row: an id, an admin, arrivePhone, a creation time, a photo link
 * and a seal id, all strings. With no setters, each value stays null unless its field is written
 * directly.
 */
package com.dorlanex.bluetoothseal.intelligentseal.model.datamodel;

import java.io.Serializable;

/**
 * 远程盖章申请
 */
public class YuanCModel implements Serializable {
    private String id;
    private String admin;
    private String arrivePhone;
    private String createTime;
    private String photoUrl;
    private String useSealId;

    public String getId() {
        return id;
    }

    public String getAdmin() {
        return admin;
    }

    public String getArrivePhone() {
        return arrivePhone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getUseSealId() {
        return useSealId;
    }
}

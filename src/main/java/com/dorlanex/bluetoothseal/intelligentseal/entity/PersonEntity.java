/*
 * Read-only holder of eleven fields for one person: ten Strings and an int type, with getters
 * only. The class never assigns or defaults them, so the Strings read null until filled from
 * outside the class's own code.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

/**
 * 登录返回的个人信息
 */
public class PersonEntity {
    private String tkingId;
    private String oaPhotoUrl;
    /**
     * oaPhotoUrl and oaReadPhotoUrl are separate fields, each returned by its own getter.
     */
    private String oaReadPhotoUrl;
    private String name;
    private String photoUrl;
    private String showPhone;
    private String job;
    private String gender;
    private String departName;
    private String companyName;
    /**
     * type is a primitive, so an absent value reads 0 rather than null.
     */
    private int type;

    public String getTkingId() {
        return tkingId;
    }

    public String getOaPhotoUrl() {
        return oaPhotoUrl;
    }

    public String getOaReadPhotoUrl() {
        return oaReadPhotoUrl;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getShowPhone() {
        return showPhone;
    }

    public String getJob() {
        return job;
    }

    public String getGender() {
        return gender;
    }

    public String getDepartName() {
        return departName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getType() {
        return type;
    }
}

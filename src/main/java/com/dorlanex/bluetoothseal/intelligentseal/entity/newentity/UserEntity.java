/*
 * Read-only snapshot combining the user's personal and company details, app version text and
 * several integer counters. Only getters exist, so strings stay null and counters stay 0 unless
 * the fields are written directly.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newentity;

/**
 * 个人信息和提醒数量
 */
public class UserEntity {
    private String name;
    private String photoUrl;
    private String email;
    private String companyId;
    private String companyName;
    private String type;
    private String bossPhone;
    private String job;
    private String gender;
    private String logo;
    /**
     * Both version values are plain strings; nothing here compares them, so any update check must
     * work on the raw text.
     */
    private String androidVersion;
    private String serverAppVersion;
    private String updateContent;
    /**
     * The int counters default to 0 when unset, so a missing value cannot be told apart from a
     * real zero.
     */
    private int auditing;
    private int applyPeopleNo;
    private int lockNumber;
    private int videoNumber;
    private int toUpdate;

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getType() {
        return type;
    }

    public String getBossPhone() {
        return bossPhone;
    }

    public String getJob() {
        return job;
    }

    public String getGender() {
        return gender;
    }

    public String getLogo() {
        return logo;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getServerAppVersion() {
        return serverAppVersion;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public int getAuditing() {
        return auditing;
    }

    public int getApplyPeopleNo() {
        return applyPeopleNo;
    }

    public int getLockNumber() {
        return lockNumber;
    }

    public int getVideoNumber() {
        return videoNumber;
    }

    public int getToUpdate() {
        return toUpdate;
    }
}

/*
 * Serializable user data with five constructors for different callers: an empty one, name and
 * phone, name with a checked flag and phone, the same plus an id, and a full profile. Every field
 * can be changed through a setter except level and sealVersion, which only the full constructor
 * assigns. Because delete starts true and checked starts false, the shorter constructors produce
 * users that are deletable and unchecked.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import java.io.Serializable;

/**
 * 用户（当前登录用户、审批人、抄送人）
 */
public class User implements Serializable {
    private String id;
    private String name;
    private String phone;
    private String company;
    private String companyId;
    private String headImgUrl;
    private String email;
    private String job;
    private String gender;
    private String gonghao;//工号
    private String bossPhone;
    private int level;//审批级别
    private String limit;//权限
    /**
     * This initializer runs before every constructor body. All constructors except the full one
     * leave delete true, and the full one overwrites it with its argument.
     */
    private boolean delete = true;//可删除
    private String sealVersion;
    /**
     * Only the three- and four-argument constructors and setChecked assign checked; every other
     * constructor leaves it false.
     */
    private boolean checked;

    public User() {
    }

    public User(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public User(String name, boolean checked, String phone) {
        this.name = name;
        this.checked = checked;
        this.phone = phone;
    }

    public User(String id, String name, boolean checked, String phone) {
        // Chains to the three-argument constructor for name, checked and phone, then adds the id.
        // For example, new User("7", "A", true, "p") gives id "7", checked true and delete true.
        this(name, checked, phone);
        this.id = id;
    }

    public User(String id, String name, String phone, String company, String companyId, String headImgUrl, String email,
                String job, String gender, String gonghao, String bossPhone, int level, String limit, boolean delete,
                String sealVersion) {
        // Sets every field except checked, which stays false; delete takes the caller's value
        // instead of the default true.
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.company = company;
        this.companyId = companyId;
        this.headImgUrl = headImgUrl;
        this.email = email;
        this.job = job;
        this.gender = gender;
        this.gonghao = gonghao;
        this.bossPhone = bossPhone;
        this.level = level;
        this.limit = limit;
        this.delete = delete;
        this.sealVersion = sealVersion;
    }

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGonghao() {
        return gonghao;
    }

    public void setGonghao(String gonghao) {
        this.gonghao = gonghao;
    }

    public String getBossPhone() {
        return bossPhone;
    }

    public void setBossPhone(String bossPhone) {
        this.bossPhone = bossPhone;
    }

    /**
     * level has no setter, so it keeps the value given to the full constructor, or 0 for users
     * built any other way.
     */
    public int getLevel() {
        return level;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    /**
     * sealVersion likewise has no setter and stays null unless the full constructor supplied it.
     */
    public String getSealVersion() {
        return sealVersion;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

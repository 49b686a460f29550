/*
 * Person entry for seal administration. name, phone, url and type have getters only, while the
 * manager flag and the two character fields headChar and comparaChar can be changed through
 * setters.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

/**
 * 印章管理员
 */
public class EditSealAdmin {
    private String name;
    private String phone;
    private String url;
    private int type;
    /**
     * manager is false until setManager(true) is called.
     */
    private boolean manager;
    private String headChar;
    private String comparaChar;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public String getHeadChar() {
        return headChar;
    }

    public void setHeadChar(String headChar) {
        this.headChar = headChar;
    }

    public String getComparaChar() {
        return comparaChar;
    }

    public void setComparaChar(String comparaChar) {
        this.comparaChar = comparaChar;
    }
}

/*
 * Staff entry whose identity fields are fixed once filled. Type, two character keys and a
 * selection flag have setters and can be rewritten on the same instance. Serializable, so the
 * whole entry can be serialized.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel;

import java.io.Serializable;

public class StaffModel implements Serializable {
    private String id;
    private String name;
    private String phone;
    private String photoUrl;
    private String admin;
    private String type;
    /**
     * headChar and comparaChar are stored as given. Nothing here derives them from name, so
     * whoever sets them decides their content.
     */
    private String headChar;
    private String comparaChar;
    /**
     * Starts false; setSelect changes only this instance.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getAdmin() {
        return admin;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

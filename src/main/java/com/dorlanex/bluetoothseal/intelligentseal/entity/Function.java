/*
 * Serializable, fully mutable holder of a display name, an int pic and a type string; pic defaults
 * to 0 and the Strings to null until set.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import java.io.Serializable;

/**
 * 首页功能
 */
public class Function implements Serializable {
    private String name;
    private int pic;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

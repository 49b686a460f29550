/*
 * Read-only name and phone pair for one person, with getters only.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

/**
 * 抄送人
 */
public class CopyGeShi {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}

/*
 * Read-only holder of a person's name, phone and url; no setter or constructor here assigns them.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

/**
 * 用章人
 */
public class ApplyUser {
    private String name;
    private String phone;
    private String url;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getUrl() {
        return url;
    }
}

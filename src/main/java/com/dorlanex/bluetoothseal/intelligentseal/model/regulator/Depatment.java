/*
 * Holds a supervising department's code and display name; both fields are read-only here, with no
 * setter or constructor.
 */
package com.dorlanex.bluetoothseal.intelligentseal.model.regulator;

/**
 * 监管部门
 */
public class Depatment {
    private String departCode;
    private String departName;

    public String getDepartCode() {
        return departCode;
    }

    public String getDepartName() {
        return departName;
    }
}

/*
 * Holds one supervisor's name and phone number plus list-display state. headChar and comparaChar
 * are set from outside, and selected is only written through setSelected; name and phone have no
 * setters.
 */
package com.dorlanex.bluetoothseal.intelligentseal.model.regulator;

/**
 * 监管人
 */
public class Regulator {
    private String name;
    private String phoneNumber;
    private String headChar;
    private String comparaChar;
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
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

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Read-only place, address and time, all plain strings with no parsing; any field that is never
 * set reads as null.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel;

public class AdressModel {
    private String place;
    private String address;
    private String time;

    public String getPlace() {
        return place;
    }

    public String getAddress() {
        return address;
    }

    public String getTime() {
        return time;
    }
}

/*
 * Wraps a list of IpModel in data; with no setter, data stays null until the field is written
 * directly.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newentity;

import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.IpModel;

import java.util.List;

public class IpEntity {
    private List<IpModel> data;

    public List<IpModel> getData() {
        return data;
    }
}

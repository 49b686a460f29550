/*
 * Wraps a list of VersionModel in data; with only a getter, the list stays null until something
 * writes the field.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newentity;

import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.VersionModel;

import java.util.List;

public class VersionEntity {
    private List<VersionModel> data;

    public List<VersionModel> getData() {
        return data;
    }
}

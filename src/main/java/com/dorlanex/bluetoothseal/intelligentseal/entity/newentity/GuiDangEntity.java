/*
 * Wraps a list of GuiDangModel in data; with only a getter, data stays null until something writes
 * the field.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newentity;

import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.GuiDangModel;

import java.util.List;

public class GuiDangEntity {
    private List<GuiDangModel> data;

    public List<GuiDangModel> getData() {
        return data;
    }
}

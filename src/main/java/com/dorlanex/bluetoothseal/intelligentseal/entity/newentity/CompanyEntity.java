/*
 * Wraps a list of CompanyModel in data; with no setter, data stays null until something writes the
 * field.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newentity;

import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.CompanyModel;

import java.util.List;

public class CompanyEntity {
    private List<CompanyModel> data;

    public List<CompanyModel> getData() {
        return data;
    }
}

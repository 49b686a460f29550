/*
 * Holds a single name fixed at construction, with no accessor exposed here.
 */
package com.dorlanex.bluetoothseal.intelligentseal.model.datamodel;

/**
 * 首页列表的一行
 */
public class EmptyModel {
    private String name;

    public EmptyModel(String name) {
        this.name = name;
    }
}

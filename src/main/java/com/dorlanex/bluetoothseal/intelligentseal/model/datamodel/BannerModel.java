/*
 * Holds a single name fixed at construction, with no accessor exposed here.
 */
package com.dorlanex.bluetoothseal.intelligentseal.model.datamodel;

/**
 * 首页列表的一行
 */
public class BannerModel {
    private String name;

    public BannerModel(String name) {
        this.name = name;
    }
}

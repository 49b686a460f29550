/*
 * Holds a title and a URL; with getters only, both stay null unless something writes the fields
 * directly.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

/**
 * 安装视频
 */
public class Video {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}

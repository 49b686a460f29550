/*
 * Mutable holder of one post-use photo record. It keeps time, imageNum, lat and lon as Strings, an
 * int reallyCount, and a list of ImageItem from the image picker library. The class does not tie
 * imageNum, reallyCount or the list size to one another; callers keep them consistent.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 用章后拍照记录
 */
public class RecordAfterSeal {
    private String time;
    private String imageNum;
    private String lat;
    private String lon;
    private int reallyCount;
    /**
     * The list is stored and returned by reference, so a caller that changes it changes the
     * record; it is null until setImageItemArrayList is called.
     */
    private ArrayList<ImageItem> imageItemArrayList;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImageNum() {
        return imageNum;
    }

    public void setImageNum(String imageNum) {
        this.imageNum = imageNum;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public int getReallyCount() {
        return reallyCount;
    }

    public void setReallyCount(int reallyCount) {
        this.reallyCount = reallyCount;
    }

    public ArrayList<ImageItem> getImageItemArrayList() {
        return imageItemArrayList;
    }

    public void setImageItemArrayList(ArrayList<ImageItem> imageItemArrayList) {
        this.imageItemArrayList = imageItemArrayList;
    }
}

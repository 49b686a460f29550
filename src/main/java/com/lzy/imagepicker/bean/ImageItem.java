package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * 一张图片的信息，path 为本地路径或网络地址
 */
public class ImageItem implements Serializable {

    public String name;       //图片的名字
    public String path;       //图片的路径
    public long size;         //图片的大小
    public String mimeType;   //图片的类型
    public long addTime;      //图片的创建时间
}

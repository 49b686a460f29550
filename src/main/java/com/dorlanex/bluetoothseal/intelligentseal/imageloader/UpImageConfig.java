/*
 * Upload state kept in static fields and shared by every caller; CodeUpImageRunable reads and
 * overwrites uploadPicPath and appends to upFileList.
 */
package com.dorlanex.bluetoothseal.intelligentseal.imageloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：
 * 里面存储的是上传的图片路径
 */


public class UpImageConfig {

    public static String localPicPath = "";
    public static String uploadPicPath = "";
    public static String uploadPicPath_flag = "";
    public static String uploadPicPathnowifi = "";
    public static boolean isUpLoadPic = false;
    public static List<File> upFileList = new ArrayList<>();


}

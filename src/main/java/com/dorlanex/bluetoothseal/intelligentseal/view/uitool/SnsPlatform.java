/*
 * Plain mutable holder for one share-board entry, filled by ShareBoard.createSnsPlatform.
 */
package com.dorlanex.bluetoothseal.intelligentseal.view.uitool;

/**
 * 分享面板上的一个平台：显示文字和图标都是资源名，keyword 是平台名
 */
public class SnsPlatform {
    public String mShowWord;
    public String mKeyword;
    public String mIcon;
    public String mGrayIcon;
    public int mIndex;
}

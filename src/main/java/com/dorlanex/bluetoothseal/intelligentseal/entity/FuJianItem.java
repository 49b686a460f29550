/*
 * Serializable attachment entry that pairs an int id with a file name and a selection flag; all
 * three fields can be changed.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import java.io.Serializable;

/**
 * 附件
 */
public class FuJianItem implements Serializable {
    private int fileId;
    private String fileName;//文件完整路径
    /**
     * fileSelect starts false, so a new item stays unselected until setFileSelect(true) is called.
     */
    private boolean fileSelect;

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isFileSelect() {
        return fileSelect;
    }

    public void setFileSelect(boolean fileSelect) {
        this.fileSelect = fileSelect;
    }
}

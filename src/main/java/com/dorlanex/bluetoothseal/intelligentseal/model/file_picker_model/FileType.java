/*
 * Immutable pair of a file-type title and an int icon style, attached to a FileEntity through
 * setFileType.
 */
package com.dorlanex.bluetoothseal.intelligentseal.model.file_picker_model;

/**
 * 文件类型：标题（如 "IMG"）和图标
 */
public class FileType {
    private String title;
    private int iconStyle;

    public FileType(String title, int iconStyle) {
        this.title = title;
        this.iconStyle = iconStyle;
    }

    public String getTitle() {
        return title;
    }

    public int getIconStyle() {
        return iconStyle;
    }
}

/*
 * Describes one picked file: its name, path, a byte size captured when it is built, the File
 * itself, and a FileType that is set afterwards. Two entities are equal when their paths match, so
 * a set or list lookup treats the same path picked twice as one entry.
 */
package com.dorlanex.bluetoothseal.intelligentseal.model.file_picker_model;

import java.io.File;

/**
 * 选择的文件，按路径判断是否同一个
 */
public class FileEntity {
    private String name;
    private String path;
    private String size;
    private File file;
    private FileType fileType;

    public FileEntity(String name, String path, File file) {
        this.name = name;
        this.path = path;
        this.file = file;
        // file must be non-null; the size is the decimal byte count read once here, e.g. "2048",
        // and a file that does not exist gives "0".
        this.size = String.valueOf(file.length());
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public File getFile() {
        return file;
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    @Override
    public boolean equals(Object o) {
        // With a null path this returns false for every argument, the same object included.
        return o instanceof FileEntity && path != null && path.equals(((FileEntity) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}

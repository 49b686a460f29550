/*
 * Helpers over java.io for the external storage root, recursive deletion, stream copying, size
 * lookup, and listing a folder's files as FuJianItem entries. All paths arrive as strings.
 * copyFile alone declares IOException.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

import android.os.Environment;

import com.dorlanex.bluetoothseal.intelligentseal.entity.FuJianItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地文件工具
 */
public class FileUtil {

    /**
     * 外部存储根目录
     */
    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 删除文件或整个目录
     */
    public static boolean DeleteFolder(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        // listFiles gives null for a plain file, so only directories recurse. Children go first
        // because File.delete fails on a non-empty directory. A child that fails to delete shows
        // only as the parent's final delete returning false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static void copyFile(String from, String to) throws IOException {
        InputStream in = new FileInputStream(from);
        OutputStream out;
        // If the output cannot be opened, the input that is already open is closed before
        // rethrowing.
        try {
            out = new FileOutputStream(to);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4 KB chunks until read returns -1; an existing target is overwritten.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * 文件不存在时为 0
     */
    public static long getFileSize(String path) {
        return new File(path).length();
    }

    /**
     * 目录下的全部文件，fileName 为文件的完整路径，目录不存在时为空列表
     */
    public static List<FuJianItem> showFilePathAll(String dir) {
        List<FuJianItem> list = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return list;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                FuJianItem item = new FuJianItem();
                // The id is the index in the raw listing, so ids skip the positions of
                // directories: files at positions 0 and 2 get ids 0 and 2. listFiles guarantees no
                // order.
                item.setFileId(i);
                item.setFileName(files[i].getAbsolutePath());
                list.add(item);
            }
        }
        return list;
    }
}

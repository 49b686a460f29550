/*
 * Formats a byte count as a short human-readable size in binary units from B to TB.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util.file_picker_util;

import java.text.DecimalFormat;

/**
 * 文件选择用的工具
 */
public class FileUtils {

    /**
     * 字节数转为可读的大小，如 1.5 MB
     */
    public static String getReadableFileSize(long size) {
        // Zero and negative sizes return early, because log10 is undefined for them.
        if (size <= 0) {
            return "0 B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // The exponent of 1024 picks the unit. For example, 1536 gives log ratio 1.06, so group 1
        // and "1.5 KB"; 1023 stays in group 0 and prints "1,023 B".
        int group = (int) (Math.log10(size) / Math.log10(1024));
        group = Math.min(group, units.length - 1);
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }
}

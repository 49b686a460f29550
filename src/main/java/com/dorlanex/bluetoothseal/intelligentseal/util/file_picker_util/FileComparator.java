package com.dorlanex.bluetoothseal.intelligentseal.util.file_picker_util;

import java.io.File;
import java.util.Comparator;

public class FileComparator implements Comparator<File> {

    @Override
    public int compare(File f1, File f2) {
        // The same reference compares equal without touching the file system.
        if (f1 == f2) {
            return 0;
        }
        // Directories come before files, and then each group is ordered by name.
        if (f1.isDirectory() && f2.isFile()) {
            // Show directories above files
            return -1;
        }
        if (f1.isFile() && f2.isDirectory()) {
            // Show files below directories
            return 1;
        }
        // Sort by name, ignoring case
        return f1.getName().compareToIgnoreCase(f2.getName());
    }
}

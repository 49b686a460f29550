/*
 * Browses the external storage tree one directory at a time, listing the documents and images in
 * the current directory and leaving out names that start with a dot. Tapping a directory moves
 * currentDir into it and reloads. Tapping the path label climbs one level, but never above the
 * storage root. Tapped files go to the base class selection logic. Reloads run on a worker thread
 * that reads currentDir, so each move starts a fresh load and the base class drops any older one
 * that finishes late.
 */
package com.dorlanex.bluetoothseal.intelligentseal.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dorlanex.bluetoothseal.intelligentseal.model.file_picker_model.FileEntity;
import com.dorlanex.bluetoothseal.intelligentseal.util.file_picker_util.FileComparator;
import com.dorlanex.bluetoothseal.intelligentseal.util.file_picker_util.FileSelectFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 全部文件：从存储根目录逐级浏览，点目录进入，点路径返回上一级
 */
public class FileAllFragment extends FilePickerBaseFragment {
    /**
     * Fixed at construction; it is both the starting directory and the upper limit for climbing.
     */
    private final File root = Environment.getExternalStorageDirectory();
    private File currentDir = root;

    public static Fragment newInstance() {
        return new FileAllFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        tvPath.setVisibility(View.VISIBLE);
        tvPath.setText(currentDir.getAbsolutePath());
        tvPath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // File.equals compares paths, so climbing stops at the exact root path.
                if (!currentDir.equals(root)) {
                    openDir(currentDir.getParentFile());
                }
            }
        });
        return view;
    }

    private void openDir(File dir) {
        currentDir = dir;
        tvPath.setText(currentDir.getAbsolutePath());
        refresh();
    }

    @Override
    protected List<FileEntity> loadFiles() {
        List<FileEntity> list = new ArrayList<>();
        // Only the current directory is listed. Unlike collect, this does not descend, and a
        // directory appears only if the filter lets it through.
        File[] files = currentDir.listFiles(new FileSelectFilter(concat(DOC_TYPES, IMG_TYPES)));
        if (files != null) {
            Arrays.sort(files, new FileComparator());
            for (File file : files) {
                if (!file.getName().startsWith(".")) {
                    list.add(toEntity(file));
                }
            }
        }
        return list;
    }

    @Override
    protected void onFileClick(FileEntity entity) {
        if (entity.getFile().isDirectory()) {
            openDir(entity.getFile());
        } else {
            super.onFileClick(entity);
        }
    }
}

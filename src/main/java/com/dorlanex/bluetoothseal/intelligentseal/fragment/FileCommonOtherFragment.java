/*
 * Lists images from the public camera and pictures folders, each walked recursively by collect.
 * Camera results come first, then pictures, and a missing folder adds nothing. Only IMG_TYPES pass
 * the filter, so documents stored there are left out.
 */
package com.dorlanex.bluetoothseal.intelligentseal.fragment;

import android.os.Environment;

import androidx.fragment.app.Fragment;

import com.dorlanex.bluetoothseal.intelligentseal.model.file_picker_model.FileEntity;
import com.dorlanex.bluetoothseal.intelligentseal.util.file_picker_util.FileSelectFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 常用图片：相机和图片目录里的图片
 */
public class FileCommonOtherFragment extends FilePickerBaseFragment {

    public static Fragment newInstance() {
        return new FileCommonOtherFragment();
    }

    @Override
    protected List<FileEntity> loadFiles() {
        FileSelectFilter filter = new FileSelectFilter(IMG_TYPES);
        List<FileEntity> list = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), filter, list);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), filter, list);
        return list;
    }
}

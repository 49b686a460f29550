/*
 * Lists documents found anywhere under a fixed set of download and messaging-app folders on
 * external storage. Each folder is walked recursively by collect in array order, so results come
 * grouped by folder. A folder that does not exist yields null from listFiles and adds nothing.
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
 * 常用文件：下载、文档和微信 / QQ / 钉钉收到的文件目录里的文档
 */
public class FileCommonFragment extends FilePickerBaseFragment {

    public static Fragment newInstance() {
        return new FileCommonFragment();
    }

    @Override
    protected List<FileEntity> loadFiles() {
        File root = Environment.getExternalStorageDirectory();
        String[] dirs = {Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_DOCUMENTS,
                "tencent/MicroMsg/Download", "Android/data/com.tencent.mm/MicroMsg/Download",
                "tencent/QQfile_recv", "Android/data/com.tencent.mobileqq/Tencent/QQfile_recv", "DingTalk"};
        // Only DOC_TYPES is used here, so images in these folders are not listed.
        FileSelectFilter filter = new FileSelectFilter(DOC_TYPES);
        List<FileEntity> list = new ArrayList<>();
        for (String dir : dirs) {
            collect(new File(root, dir), filter, list);
        }
        return list;
    }
}

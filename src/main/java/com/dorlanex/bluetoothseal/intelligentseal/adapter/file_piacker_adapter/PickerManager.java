/*
 * Process-wide holder for the file picker's state: every caller of getInstance reads and changes
 * the same selected-files list and the same maxCount.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter.file_piacker_adapter;

import com.dorlanex.bluetoothseal.intelligentseal.model.file_picker_model.FileEntity;

import java.util.ArrayList;

/**
 * 文件选择的共享状态：已选文件和最多可选数量
 */
public class PickerManager {
    private static PickerManager instance;
    //已选择的文件
    public ArrayList<FileEntity> files = new ArrayList<>();
    //最多选择的文件数
    public int maxCount = 9;

    /**
     * synchronized makes the lazy creation happen once even if two threads ask at the same time.
     */
    public static synchronized PickerManager getInstance() {
        if (instance == null) {
            instance = new PickerManager();
        }
        return instance;
    }
}

/*
 * Empty subclass that exposes the OA ImagePickerAdapter under the adapter package. The data and
 * maxImgCount arguments pass straight through to it.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

/**
 * 已选图片九宫格，与 OA 模块的 ImagePickerAdapter 相同
 */
public class ImagePickerAdapter extends com.dorlanex.bluetoothseal.intelligentseal.oa.ImagePickerAdapter {

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        super(context, data, maxImgCount);
    }
}

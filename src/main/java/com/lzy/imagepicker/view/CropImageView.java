/*
 * Only the crop frame shapes: rectangle or circle.
 */
package com.lzy.imagepicker.view;

/**
 * 裁剪框。选择页不裁剪（setCrop(false)），这里只保留裁剪框的形状。
 */
public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}

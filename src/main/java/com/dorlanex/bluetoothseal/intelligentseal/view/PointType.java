/*
 * Names the four corners of the crop quadrilateral, going clockwise from top-left.
 */
package com.dorlanex.bluetoothseal.intelligentseal.view;

/**
 * 裁剪四边形的四个角，顺序与 FackMaskView.mChoosePoints 相同
 */
public enum PointType {
    LEFT_TOP,
    RIGHT_TOP,
    RIGHT_BOTTOM,
    LEFT_BOTTOM
}

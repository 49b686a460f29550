/*
 * Accepts only non-empty strings of ideographs from U+4E00 to U+9FA5, ASCII letters and digits.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

/**
 * 名称检查：只能包含中文、字母和数字
 */
public class IsChineseOrNumber {

    public static boolean isChineseOrNumberString(String str) {
        return str != null && str.matches("^[\\u4e00-\\u9fa5A-Za-z0-9]+$");
    }
}

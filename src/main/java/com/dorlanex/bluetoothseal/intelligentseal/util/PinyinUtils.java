/*
 * getUpPinyin builds on getPinYinLine, which lazily creates one ICU transliterator and reuses it
 * for later calls.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 汉字转拼音（系统 ICU 的 Han-Latin 转换，Android 10 以下原样返回）
 */
public class PinyinUtils {
    /**
     * Built on first use and then reused.
     */
    private static Transliterator transliterator;

    /**
     * 全拼，小写无空格，如 "张三" -> "zhangsan"
     */
    public static String getPinYinLine(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String latin = text;
        // android.icu.text.Transliterator exists only from API 29; below that, the text gets only
        // space removal and lowercasing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            latin = transliterator.transliterate(text);
        }
        // Latin-ASCII strips tone marks, so Han input ends as plain a to z letters. Locale.ROOT
        // keeps lowercasing the same under locales such as Turkish.
        return latin.replace(" ", "").toLowerCase(Locale.ROOT);
    }

    /**
     * 拼音首字母大写，如 "张三" -> "Z"
     */
    public static String getUpPinyin(String text) {
        String pinyin = getPinYinLine(text);
        if (pinyin.length() == 0) {
            return "";
        }
        // Below API 29, this is the uppercased first character of the text itself, which for
        // Chinese input is the ideograph.
        return pinyin.substring(0, 1).toUpperCase(Locale.ROOT);
    }
}

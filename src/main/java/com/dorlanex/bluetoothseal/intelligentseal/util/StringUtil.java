/*
 * Small string helpers: the text length of an EditText, turning a comma list of image names into
 * ImageItem objects, a time-plus-random number, and a mobile number check.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * 字符串工具
 */
public class StringUtil {
    //与 Constants.inputFilter 相同的输入限制
    public static InputFilter inputFilter = Constants.inputFilter;

    public static int getEditTextLength(EditText editText) {
        return editText.getText().length();
    }

    /**
     * 逗号分隔的图片地址转为图片列表，地址加上图片服务器前缀
     */
    public static ArrayList<ImageItem> getImgList(String urls) {
        ArrayList<ImageItem> list = new ArrayList<>();
        if (TextUtils.isEmpty(urls)) {
            return list;
        }
        // Blank entries are skipped and each kept one is trimmed, so " a.jpg, ,b.jpg" gives two
        // items. Each item's name is the bare entry, and its path is the image host prefix plus
        // the entry.
        for (String url : urls.split(",")) {
            if (!TextUtils.isEmpty(url.trim())) {
                ImageItem item = new ImageItem();
                item.name = url.trim();
                item.path = Urls.IMAGE_URL_HOST + url.trim();
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 时间加四位随机数，用作申请编号
     */
    public static String getTimeandRandom() {
        // Gives 21 digits: the 17-digit millisecond stamp and then four random digits.
        return DateUtil.getMTimeAddRandom();
    }

    public static boolean isMobileNO(String mobile) {
        // Accepts exactly 11 digits starting with 1; spaces, dashes or a country prefix fail.
        return mobile != null && mobile.matches("^1\\d{10}$");
    }
}

/*
 * Forwards error logs unchanged to NLogUtil.e with the same tag and message.
 */
package com.dorlanex.bluetoothseal.intelligentseal.baidu.utils;

import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;

/**
 * 日志，同 NLogUtil
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        NLogUtil.e(tag, msg);
    }
}

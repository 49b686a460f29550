/*
 * Decides whether a seal counts as online. It parses both timestamps with the same pattern and
 * accepts them when they lie at most five minutes apart, in either order; a string that does not
 * parse counts as offline.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 印章在线判断
 */
public class TimeUtil {
    //最后上报时间与当前时间相差在此之内视为在线
    private static final long ONLINE_MILLIS = 5 * 60 * 1000;

    /**
     * @return lastTime 与 nowTime 相差不超过 5 分钟
     */
    public static boolean dateDiff(String lastTime, String nowTime, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
            long diff = sdf.parse(nowTime).getTime() - sdf.parse(lastTime).getTime();
            // Math.abs makes the argument order irrelevant. For example, "10:00:00" against
            // "10:05:00" gives 300000 ms, which equals the limit and passes, while "10:05:01"
            // fails.
            return Math.abs(diff) <= ONLINE_MILLIS;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }
}

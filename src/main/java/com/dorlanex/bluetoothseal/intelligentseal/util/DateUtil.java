/*
 * Formats and compares date-time strings and fetches the server clock. Each formatter is created
 * fresh by the private helper with the China locale, so none is shared between calls; this matters
 * because SimpleDateFormat is not thread-safe. The comparison methods turn a ParseException into a
 * fixed fallback value instead of throwing. httpTime is asynchronous and hands its result to a
 * ReturnDateCallBack.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

import android.content.Context;
import android.text.TextUtils;

import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.lzy.okgo.model.HttpParams;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 时间工具，时间文字统一为 yyyy-MM-dd HH:mm:ss
 */
public class DateUtil {
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * One day in milliseconds, 86,400,000; the L suffix keeps the product in long arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    public interface ReturnDateCallBack {
        void onReturn(String time);
    }

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    public static String getTime() {
        return format(TIME_FORMAT).format(new Date());
    }

    /**
     * 精确到毫秒的时间串，用于文件名和编号
     */
    public static String getMTime() {
        return format("yyyyMMddHHmmssSSS").format(new Date());
    }

    public static String getMTimeAddRandom() {
        // nextInt(9000) gives 0 to 8999, so adding 1000 always yields four digits, from 1000 to
        // 9999. Appended to the 17-digit stamp, this makes a 21-character string.
        return getMTime() + (new Random().nextInt(9000) + 1000);
    }

    public static String getYMD() {
        return format("yyyy-MM-dd").format(new Date());
    }

    public static String addZero(int year, int month, int day, int hour, int minute, int second) {
        // Zero-pads each field, so month 3 and minute 7 become 03 and 07. Values out of range,
        // such as month 13, are written as given and are not normalized.
        return String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
    }

    /**
     * 两个日期（yyyy-MM-dd）相差的天数，date2 - date1
     */
    public static int compareDate(String date1, String date2) {
        try {
            SimpleDateFormat sdf = format("yyyy-MM-dd");
            // Both dates parse to midnight, and the difference is divided by a fixed day,
            // truncating toward zero. Day 1 to day 4 of a month gives 3; the reverse order gives
            // -3. Input that cannot be parsed gives 0, the same as equal dates.
            return (int) ((sdf.parse(date2).getTime() - sdf.parse(date1).getTime()) / DAY);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 结束时间晚于开始时间为正数，相同为 0，早于为负数
     */
    public static int compareTime(String beginTime, String endTime) {
        try {
            SimpleDateFormat sdf = format(TIME_FORMAT);
            // Date.compareTo returns only -1, 0 or 1, not the size of the gap. Input that cannot
            // be parsed also gives 0, which looks the same as equal times.
            return sdf.parse(endTime).compareTo(sdf.parse(beginTime));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 导出记录的时间段检查（yyyy-MM-dd）：
     * 超过一个月（31 天）返回 0，开始时间晚于结束时间或无法解析返回 1，否则返回 2
     */
    public static int differentDaysByMillisecond(String startDate, String endDate) {
        try {
            SimpleDateFormat sdf = format("yyyy-MM-dd");
            // From the 1st to the 31st of a month is 30 days and returns 2; exactly 31 days still
            // returns 2. From the 1st of a 31-day month to the 2nd of the next month is 32 days
            // and returns 0.
            long days = (sdf.parse(endDate).getTime() - sdf.parse(startDate).getTime()) / DAY;
            if (days < 0) {
                return 1;
            }
            if (days > 31) {
                return 0;
            }
            return 2;
        } catch (ParseException e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * 从 createTime（毫秒）到现在的时长
     */
    public static String millisToTimes(long createTime) {
        // Clamped at zero, so a createTime in the future shows 0 seconds. For example, 3,725,000
        // ms elapsed is 3725 s, which gives 1 hour, 2 minutes and 5 seconds. Under one hour the
        // hour part is dropped.
        long seconds = Math.max(0, System.currentTimeMillis() - createTime) / 1000;
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        if (hour > 0) {
            return hour + "小时" + minute + "分" + second + "秒";
        }
        return minute + "分" + second + "秒";
    }

    public static String millisToTimes(String createTime) {
        if (TextUtils.isEmpty(createTime)) {
            return "";
        }
        // Only an empty string is guarded; a string that is not numeric makes parseLong throw
        // NumberFormatException to the caller.
        return millisToTimes(Long.parseLong(createTime.trim()));
    }

    /**
     * 取服务器时间（返回的 time 为毫秒），请求失败时用本机时间
     */
    public static void httpTime(Context context, final ReturnDateCallBack callBack) {
        // Both the success and the failure handler call onReturn with a formatted time string, so
        // the callback never receives null.
        new Loading().load(4, context, Urls.getTimeStamp, new HttpParams(), new CallBackLinstener() {
            @Override
            public void onsuccess(String string) {
                // Local time is set first, so a body that is malformed JSON or lacks a numeric
                // time field still yields a usable value.
                String time = getTime();
                try {
                    long millis = new JSONObject(string).getLong("time");
                    time = format(TIME_FORMAT).format(new Date(millis));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callBack.onReturn(time);
            }

            @Override
            public void onfail(String string) {
                callBack.onReturn(getTime());
            }
        });
    }
}

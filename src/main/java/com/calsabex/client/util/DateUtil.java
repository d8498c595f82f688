/*
 * Parses and reformats the "yyyy-MM-dd HH:mm:ss" timestamps. On failure, parsing falls back to 0
 * and formatting falls back to the input itself. Several methods are plain aliases of
 * parseToMillis or formatTime.
 */
package com.calsabex.client.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类，接口返回和选择器给出的时间均为"yyyy-MM-dd HH:mm:ss"
 */
public class DateUtil {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /**
     * "yyyy-MM-dd HH:mm:ss"转毫秒，无法解析时返回0
     */
    public static long parseToMillis(String time) {
        try {
            // A fresh SimpleDateFormat is built on each call, so no formatter instance is shared
            // between callers; a null time throws NullPointerException, which is caught below.
            return new SimpleDateFormat(FULL, Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            // 0 comes back for null or for text that does not fit the full pattern, e.g.
            // "2020-05-01" without a time part.
            return 0;
        }
    }

    public static long toTimeMillis(String time) {
        return parseToMillis(time);
    }

    /**
     * 去掉秒显示到分钟，如"2020-05-01 14:30:00"显示为"2020-05-01 14:30"；无法解析时原样返回
     */
    public static String formatTime(String time) {
        try {
            Date date = new SimpleDateFormat(FULL, Locale.CHINA).parse(time);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
        } catch (ParseException | NullPointerException e) {
            // Null becomes "" while any other unparseable text, such as "2020-05-01", is shown
            // unchanged.
            return time == null ? "" : time;
        }
    }

    public static String formatDate(String time) {
        return formatTime(time);
    }

    public static String format(String time) {
        return formatTime(time);
    }

    /**
     * 年月，如"2020-05"
     */
    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(date);
    }

    /**
     * 补足两位，如7显示为"07"
     */
    public static String formatTwoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}

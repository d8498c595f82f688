/*
 * Formats a future moment (the current clock plus a millisecond offset) either as Chinese display
 * text or as an API timestamp. Each call builds its own SimpleDateFormat, so no formatter is
 * shared between calls or threads.
 */
package com.calsabex.client.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 送达时间估算，duration为从现在起的毫秒数
 */
public class TimeUtils {

    /**
     * 预计送达的显示文字，如"2020年05月01日14点30前送达"
     */
    public static String formatArrivalTime(long duration) {
        // The offset is added to the current time before formatting, so a duration of 0 gives the
        // present minute.
        return new SimpleDateFormat("yyyy年MM月dd日HH点mm前", Locale.CHINA)
                .format(System.currentTimeMillis() + duration) + "送达";
    }

    /**
     * 提交给接口的预计送达时间"yyyy-MM-dd HH:mm:ss"
     */
    public static String formatPreDeliveryTime(long duration) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(System.currentTimeMillis() + duration);
    }

    /**
     * 默认24小时内送达
     */
    public static String getDefaultDeliveryTime() {
        // 24 × 60 × 60 × 1000 = 86,400,000 ms; the 1000L makes the product a long.
        return formatPreDeliveryTime(24 * 60 * 60 * 1000L);
    }
}

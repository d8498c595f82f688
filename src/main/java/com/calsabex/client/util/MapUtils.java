/*
 * Converts search points to map coordinates. It also turns route distances in meters and durations
 * in seconds into Chinese display text.
 */
package com.calsabex.client.util;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 地图坐标转换和路线距离、时间的显示
 */
public class MapUtils {

    /**
     * 搜索坐标转地图坐标
     */
    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static LatLng convertToLatLng(LatLonPoint point) {
        return toLatLng(point);
    }

    /**
     * 距离（米），如800显示为"800米"，12500显示为"12.5公里"
     */
    public static String formatDistance(int meters) {
        if (meters < 1000) {
            return meters + "米";
        }
        // From 1000 up, DecimalFormatUtil formats kilometers with one decimal, e.g. 12500 becomes
        // 12.5, then "12.5公里".
        return DecimalFormatUtil.formatOneDecimal(meters / 1000.0) + "公里";
    }

    /**
     * 时长（秒），如300显示为"5分钟"，5400显示为"1小时30分钟"
     */
    public static String formatTime(int seconds) {
        int minutes = seconds / 60;
        // Anything under 60 seconds, including 0 or negative values, shows as one minute.
        if (minutes < 1) {
            return "1分钟";
        }
        if (minutes < 60) {
            return minutes + "分钟";
        }
        int hours = minutes / 60;
        int rest = minutes % 60;
        // e.g. 7200 seconds is 120 minutes: 2 hours, rest 0, so "2小时".
        return rest == 0 ? hours + "小时" : hours + "小时" + rest + "分钟";
    }

    public static String formatDuration(int seconds) {
        return formatTime(seconds);
    }
}

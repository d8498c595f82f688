/*
 * Turns a city name into its lowercase pinyin code and that code's uppercase first letter; both go
 * through cityToCode, which strips one trailing 市 before calling PinyinUtil.
 */
package com.calsabex.client.util;

import android.text.TextUtils;

/**
 * 选城市模块用的城市编码：城市名（去掉"市"）的拼音，以及拼音的大写首字母
 */
public class CityCodeUtil {

    /**
     * 如"杭州市"得到"hangzhou"
     */
    public static String cityToCode(String city) {
        if (TextUtils.isEmpty(city)) {
            return "";
        }
        if (city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }
        return PinyinUtil.getPinyin(city);
    }

    /**
     * 如"杭州市"得到"H"
     */
    public static String cityToProvinceCode(String city) {
        String code = cityToCode(city);
        // A null or empty city gives an empty code, so "" is returned here instead of calling
        // substring on it.
        return code.isEmpty() ? "" : code.substring(0, 1).toUpperCase();
    }
}

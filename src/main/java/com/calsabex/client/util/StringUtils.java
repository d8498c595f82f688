/*
 * Groups string checks, an email check that shows a toast on failure, and storage of the located
 * city and district in preferences. Many methods are aliases. isNotEmpty, isNotNull and
 * isNullOrEmpty wrap isEmpty, while hasText, hasContent and isNotBlank wrap isBlank. Three save
 * methods wrap setCityAndDistrict.
 */
package com.calsabex.client.util;

import android.content.Context;
import android.text.TextUtils;

import com.calsabex.client.config.AppContext;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * Digits with an optional fraction, no sign and no bare point, e.g. "0.5" passes while "3.",
     * ".5" and "-1" fail.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("^\\d+(\\.\\d+)?$");

    /**
     * null或长度为0
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean isNullOrEmpty(CharSequence str) {
        return isEmpty(str);
    }

    public static boolean isNotNull(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * null、长度为0或只有空白字符
     */
    public static boolean isBlank(CharSequence str) {
        // trim removes characters up to the ASCII space, so " \t" is blank, but a string of
        // full-width spaces is not.
        return str == null || str.toString().trim().length() == 0;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    /**
     * 有非空白内容
     */
    public static boolean hasText(CharSequence str) {
        return !isBlank(str);
    }

    public static boolean hasContent(CharSequence str) {
        return !isBlank(str);
    }

    /**
     * 非负数字，可带小数，如"12"、"0.5"
     */
    public static boolean isNumber(String str) {
        return !isEmpty(str) && NUMBER_PATTERN.matcher(str).matches();
    }

    /**
     * 校验邮箱，不合法时提示原因
     */
    public static boolean isValidEmail(Context context, String email) {
        if (isEmpty(email)) {
            ToastUtil.showShortToast(context, "请输入邮箱");
            return false;
        }
        if (!EMAIL_PATTERN.matcher(email).matches()) {
            ToastUtil.showShortToast(context, "请输入正确的邮箱");
            return false;
        }
        return true;
    }

    /**
     * 保存定位得到的城市和区县，城市存在"City"下，区县存在"District"下
     */
    public static void setCityAndDistrict(String city, String district) {
        Context context = AppContext.getAppContext();
        // A null or empty city keeps the saved one, but any non-null district is written, so an
        // empty district replaces an older saved one.
        if (isNotEmpty(city)) {
            PrefsHelper.putPref(context, "City", city);
        }
        if (district != null) {
            PrefsHelper.putPref(context, "District", district);
        }
    }

    public static void saveCityAndDistrict(String city, String district) {
        setCityAndDistrict(city, district);
    }

    public static void saveCityDistrict(String city, String district) {
        setCityAndDistrict(city, district);
    }

    public static void setLocation(String city, String district) {
        setCityAndDistrict(city, district);
    }

    /**
     * 城市和区县的显示文字，如"杭州市 西湖区"；没有区县时只有城市
     */
    public static String formatCity(String city, String district) {
        String text = city == null ? "" : city;
        // The district is left off when empty or equal to the city, e.g. ("北京市", "北京市") gives
        // "北京市".
        if (!TextUtils.isEmpty(district) && !TextUtils.equals(district, city)) {
            text = text + " " + district;
        }
        return text;
    }
}

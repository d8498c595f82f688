/*
 * Converts Chinese text to lowercase ASCII pinyin with an ICU transliterator that is built once
 * and reused. It also maps sort tags to the group labels of the city list.
 */
package com.calsabex.client.util;

import android.icu.text.Transliterator;
import android.text.TextUtils;

/**
 * 城市列表的拼音和分组字母
 */
public class PinyinUtil {
    private static Transliterator transliterator;

    /**
     * 汉字转小写拼音，去掉空格和符号，如"重庆"转为"chongqing"
     */
    public static synchronized String getPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (transliterator == null) {
            // The chain maps Han to Latin using name readings, folds accents to ASCII, lowercases,
            // then removes every non-letter, which drops the spaces between syllables.
            transliterator = Transliterator.getInstance(
                    "Han-Latin/Names; Latin-ASCII; Lower; [:^Letter:] Remove");
        }
        return transliterator.transliterate(text);
    }

    /**
     * 排序标签的分组：字母开头取大写首字母，"0"为定位，"1"为热门，其它为"#"
     */
    public static String getSortKey(String orderTag) {
        if (TextUtils.isEmpty(orderTag)) {
            return "#";
        }
        String first = orderTag.substring(0, 1);
        // Only the first character counts, e.g. "hz" gives "H", "0x" gives 定位, "1a" gives 热门 and
        // "9" gives "#".
        if (first.matches("[A-Za-z]")) {
            return first.toUpperCase();
        }
        if ("0".equals(first)) {
            return "定位";
        }
        if ("1".equals(first)) {
            return "热门";
        }
        return "#";
    }
}

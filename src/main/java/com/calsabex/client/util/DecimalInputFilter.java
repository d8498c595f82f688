/*
 * Rejects any edit whose resulting text would not be digits with at most one point and two
 * decimals.
 */
package com.calsabex.client.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 重量、体积输入：只接受数字和一个小数点，小数最多两位
 */
public class DecimalInputFilter implements InputFilter {
    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Builds the text as it would read after the edit and tests it whole: typing 5 into "1.23"
        // gives "1.235" and is dropped by returning "", while "" and "3." pass and null keeps the
        // input.
        if (result.matches("\\d*(\\.\\d{0," + DECIMAL_DIGITS + "})?")) {
            return null;
        }
        return "";
    }
}

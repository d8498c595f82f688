/*
 * Adds nothing to CustomDatePicker; the constructor passes title, handler and date range straight
 * through.
 */
package com.calsabex.client.widget;

import android.content.Context;

/**
 * 证件有效期的日期选择器，同CustomDatePicker
 */
public class MyCustomDatePicker2 extends CustomDatePicker {

    public MyCustomDatePicker2(Context context, String title, ResultHandler handler, String startDate, String endDate) {
        super(context, title, handler, startDate, endDate);
    }
}

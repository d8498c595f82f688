/*
 * Adds nothing to SearchClearEditText: each of its three constructors passes its arguments
 * straight to the matching superclass constructor, so it behaves exactly like that class.
 */
package com.calsabex.client.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 搜索地址的输入框：左边搜索图标，右边清除图标，同SearchClearEditText
 */
public class SearchAddrClearEditText extends SearchClearEditText {

    public SearchAddrClearEditText(Context context) {
        super(context);
    }

    public SearchAddrClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchAddrClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

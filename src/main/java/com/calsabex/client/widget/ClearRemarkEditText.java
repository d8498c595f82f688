/*
 * A ClearEditText subtype with no behaviour of its own; each constructor only forwards to the
 * parent, which sets up the clear icon.
 */
package com.calsabex.client.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 评价备注的输入框，可一键清空，同ClearEditText
 */
public class ClearRemarkEditText extends ClearEditText {

    public ClearRemarkEditText(Context context) {
        super(context);
    }

    public ClearRemarkEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearRemarkEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

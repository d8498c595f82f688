/*
 * Only the three view constructors are defined, each passing straight to WrapHeightGridView, so
 * all measuring and layout come from that class.
 */
package com.calsabex.client.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 嵌在ScrollView里的GridView：高度展开到全部行，测量同WrapHeightGridView
 */
public class GridViewForScrollView extends WrapHeightGridView {

    public GridViewForScrollView(Context context) {
        super(context);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

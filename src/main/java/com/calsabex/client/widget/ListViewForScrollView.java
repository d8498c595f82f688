/*
 * Measures the list against a height limit that is nearly unbounded rather than the parent's, so
 * the list reports the full height of its rows and the outer scroll view does all the scrolling.
 */
package com.calsabex.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在ScrollView里的ListView：高度展开到全部条目，不再自己滚动
 */
public class ListViewForScrollView extends ListView {

    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size the spec can hold, so every row is measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec is swapped; the parent's width spec is kept as given.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

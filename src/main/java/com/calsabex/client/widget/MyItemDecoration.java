/*
 * Gives every RecyclerView item the same gap on all four sides, worked out once from screen
 * density.
 */
package com.calsabex.client.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目四周留5dp的间距
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public MyItemDecoration(Context context) {
        // 5dp rounded to pixels: density 2.75 gives 13.75 + 0.5, truncated to 14. Each item adds
        // its own gap, so neighbours sit 10dp apart.
        space = (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}

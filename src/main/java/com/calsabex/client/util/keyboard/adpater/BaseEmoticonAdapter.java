/*
 * Shared base for grid adapters over a list in which null entries are placeholder cells. It
 * answers count, item and id from data and holds sizing fields and a click listener for subclasses
 * to use in getView.
 */
package com.calsabex.client.util.keyboard.adpater;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字表情宫格的基类：为空的格子是占位格，行高按页的行数均分并限制在上下限之间
 */
public abstract class BaseEmoticonAdapter<T> extends BaseAdapter {

    public interface PageEntity {
        int getRowCount();
    }

    protected LayoutInflater inflater;
    protected List<T> data = new ArrayList<>();
    protected PageEntity pageEntity;
    protected int defaultItemHeight;
    protected int presetItemHeight;
    protected int maxItemHeight;
    protected int minItemHeight;
    protected double maxItemHeightRatio = 1.6;
    protected KeyboardBaseAdapter.OnEmoticonClickListener<T> emoticonClickListener;

    protected boolean isSplitItem(int position) {
        // A null at the position marks a placeholder; the position must be within data.
        return data.get(position) == null;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change if data is reordered.
        return position;
    }
}

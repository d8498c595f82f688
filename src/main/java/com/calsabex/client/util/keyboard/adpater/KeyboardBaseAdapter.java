/*
 * Shared base for emoticon grid adapters that treat the final cell as a delete key. It answers
 * count, item and id from emoticons and declares the click and column-count callbacks, plus the
 * sizing fields that subclasses use.
 */
package com.calsabex.client.util.keyboard.adpater;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图表情宫格的基类：最后一格是删除键，行高在itemHeight和上下限之间调整
 */
public abstract class KeyboardBaseAdapter<T> extends BaseAdapter {

    public interface OnEmoticonClickListener<T> {
        /**
         * isDelete tells the handler whether the tapped cell was the delete cell rather than an
         * emoticon.
         */
        void onEmoticonClick(T emoticon, int viewMode, boolean isDelete);
    }

    public interface ColumnCalculator {
        int getColumnCount();
    }

    protected LayoutInflater inflater;
    protected List<T> emoticons = new ArrayList<>();
    protected int imageHeight;
    protected int itemHeight;
    protected int maxHeight;
    protected int minHeight;
    protected double ratio = 1.6;
    protected ColumnCalculator columnCalculator;
    protected OnEmoticonClickListener<T> listener;

    protected boolean isDelete(int position) {
        // The last index is the delete cell whatever element sits there: with 21 emoticons,
        // position 20 is delete. With an empty list no position matches.
        return position == getCount() - 1;
    }

    @Override
    public int getCount() {
        return emoticons.size();
    }

    @Override
    public Object getItem(int position) {
        return emoticons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

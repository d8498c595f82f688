/*
 * Builds grid cells for large emoticons. getView inflates or reuses a cell, calls bindEmoticon to
 * fill it, and then calls resizeItem to set its heights; subclasses such as EmoticonAdapter supply
 * the binding. Sizing reads fields from KeyboardBaseAdapter, and the first call fills in the max
 * and min height bounds while they are still zero.
 */
package com.calsabex.client.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.util.keyboard.adpater.KeyboardBaseAdapter;
import com.calsabex.client.util.keyboard.data.Emoticon;

public class BigEmoticonAdapter extends KeyboardBaseAdapter<Emoticon> {
    protected void resizeItem(BigEmoticonHolder holder, ViewGroup parent) {
        // The image gets its own height, equal to itemHeight, only when imageHeight differs from
        // it.
        if (imageHeight != itemHeight) {
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    itemHeight);
            holder.image.setLayoutParams(itemParams);
        }

        // Zero means unset: max defaults to itemHeight times ratio and min to itemHeight, and both
        // keep those values for later calls; itemHeight 100 and ratio 1.5 give max 150 and min
        // 100.
        maxHeight = (maxHeight == 0) ? (int) (itemHeight * ratio) : maxHeight;
        minHeight = (minHeight == 0) ? itemHeight : minHeight;
        // The height of the grid's parent is divided by the column count and clamped between min
        // and max: with the bounds above and 4 columns, 600 gives 150 and stays 150, while 300
        // gives 75 and is raised to 100.
        int height = ((View) parent.getParent()).getMeasuredHeight() / columnCalculator.getColumnCount();
        height = Math.min(height, maxHeight);
        height = Math.max(height, minHeight);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                height);
        holder.rootLayout.setLayoutParams(params);
    }

    protected void bindEmoticon(int position, BigEmoticonHolder holder) {
        throw null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BigEmoticonHolder holder;
        View view;
        if (convertView == null) {
            holder = new BigEmoticonHolder();
            view = inflater.inflate(R.layout.item_emoticon_big, null);

            holder.root = view;
            holder.rootLayout = view.findViewById(R.id.ly_root);
            holder.image = view.findViewById(R.id.iv_emoticon);
            holder.content = view.findViewById(R.id.tv_content);

            view.setTag(holder);
        } else {
            holder = (BigEmoticonHolder) convertView.getTag();
            view = convertView;
        }

        bindEmoticon(position, holder);
        resizeItem(holder, parent);

        return view;
    }

    public static class BigEmoticonHolder {
        public LinearLayout rootLayout;
        public View root;
        public ImageView image;
        public TextView content;
    }
}

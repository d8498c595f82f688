/*
 * Adapter for text emoticons: each cell shows an Emoticon's content, or only a background when the
 * base class marks the position as a split item. Every bind attaches a click listener that reports
 * the emoticon, the list view mode and the split flag, and then resizes the cell. The height
 * fields, the page entity, data and the listener all come from BaseEmoticonAdapter.
 */
package com.calsabex.client.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.config.ViewMode;
import com.calsabex.client.util.keyboard.adpater.BaseEmoticonAdapter;
import com.calsabex.client.util.keyboard.data.Emoticon;

public class EmoticonAdapter2 extends BaseEmoticonAdapter<Emoticon> {

    /**
     * The text view is forced to presetItemHeight when that differs from the default height. Max
     * and min limits that are still 0 are derived from presetItemHeight on first use and then
     * kept.
     */
    protected void adjustItemHeight(EmoticonViewHolder holder,ViewGroup parent) {
        /*************Start:调整item的高度******************/
        if (defaultItemHeight!=presetItemHeight){
            LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, presetItemHeight);
            holder.contentText.setLayoutParams(contentParam);
        }

        maxItemHeight=maxItemHeight==0? (int)(presetItemHeight*maxItemHeightRatio):maxItemHeight;
        minItemHeight=minItemHeight==0? presetItemHeight:minItemHeight;
        // Cell height is the grandparent's measured height split evenly over the page's rows,
        // clamped to the range minItemHeight to maxItemHeight. Example: a preset of 100 and a
        // ratio of 1.5 give max 150 and min 100; a 600 px container with 3 rows gives 200, clamped
        // to 150. A container not yet measured (height 0) yields the minimum.
        int itemHeight = Math.max(Math.min(((View) parent.getParent()).getMeasuredHeight() / pageEntity.getRowCount(), maxItemHeight),minItemHeight);

        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
        holder.rootLayout.setLayoutParams(rootParams);
        /*************End:调整item的高度******************/
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final EmoticonViewHolder holder;
        final View view;
        if (convertView == null) {
            holder = new EmoticonViewHolder();
            // The view is inflated without a parent, so the XML root's layout params are not
            // applied; adjustItemHeight sets them after binding.
            view = inflater.inflate(R.layout.item_emoticon_text, null);
            holder.rootView = view;
            holder.rootLayout=view.findViewById(R.id.ly_root);
            holder.contentText = view.findViewById(R.id.tv_content);
            view.setTag(holder);
        } else {
            holder = (EmoticonViewHolder) convertView.getTag();
            view = convertView;
        }

        // Split cells get only the background; no text is set for them.
        final boolean isSplit=isSplitItem(position);
        final Emoticon emoticon = data.get(position);
        if (!isSplit) {
            holder.contentText.setVisibility(View.VISIBLE);

            if (emoticon != null) {
                holder.contentText.setText(emoticon.getContent());
                holder.rootLayout.setBackgroundResource(R.drawable.bg_emoticon);
            }
        } else {
            holder.rootLayout.setBackgroundResource(R.drawable.bg_emoticon);
        }
        // The listener is replaced on each bind, so it captures this position's emoticon and split
        // flag even on recycled views; the emoticon passed may be null.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (emoticonClickListener != null) {
                    emoticonClickListener.onEmoticonClick(emoticon, ViewMode.LIST_MODE, isSplit);
                }
            }
        });
        /*************Start:调整item的高度******************/
        adjustItemHeight(holder,viewGroup);
        /*************End:调整item的高度******************/
        return view;
    }

    public static class EmoticonViewHolder {
       public View rootView;
        public LinearLayout rootLayout;
        public TextView contentText;

    }


}

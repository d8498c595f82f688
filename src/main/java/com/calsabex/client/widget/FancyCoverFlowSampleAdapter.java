/*
 * Supplies AutoBean entries to a Gallery such as the cover flow. getView takes the entry at a
 * position and passes its name and picture URL to coverItem. coverItem builds a vertical layout
 * with an image above a name, or reuses a recycled one, and then binds both values.
 */
package com.calsabex.client.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.AutoBean;

import java.util.List;

/**
 * 封面流里的车型：上面图片，下面名称
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlowSampleAdapter extends BaseAdapter {
    private final Context context;
    private final List<AutoBean> autoBeans;

    public FancyCoverFlowSampleAdapter(Context context, List<AutoBean> autoBeans) {
        this.context = context;
        this.autoBeans = autoBeans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is shown.
        return autoBeans == null ? 0 : autoBeans.size();
    }

    @Override
    public AutoBean getItem(int position) {
        // Positions are expected to lie from 0 to getCount() - 1.
        return autoBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids hold only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AutoBean autoBean = getItem(position);
        return coverItem(context, convertView, autoBean.getName(), autoBean.getPicUrl());
    }

    /**
     * Builds, or rebinds, one cover: the picture from ossHost + picUrl over the name.
     */
    static View coverItem(Context context, View convertView, String name, String picUrl) {
        // A recycled view must be one this method built, because its two children are read by
        // index below.
        LinearLayout itemLayout = (LinearLayout) convertView;
        if (itemLayout == null) {
            float density = context.getResources().getDisplayMetrics().density;
            itemLayout = new LinearLayout(context);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            // Uses Gallery layout parameters for a Gallery parent; 140dp is 280 px at density 2.
            itemLayout.setLayoutParams(new Gallery.LayoutParams((int) (140 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            itemLayout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (80 * density)));
            TextView nameText = new TextView(context);
            nameText.setGravity(Gravity.CENTER);
            nameText.setTextColor(Color.DKGRAY);
            itemLayout.addView(nameText);
        }
        // Child 0 is the image and child 1 the name, in the order they were added.
        ImageView imageView = (ImageView) itemLayout.getChildAt(0);
        TextView nameText = (TextView) itemLayout.getChildAt(1);
        nameText.setText(name);
        // The URL is ossHost followed by picUrl. Glide loads it into the view and replaces any
        // earlier request on a reused view.
        Glide.with(context).load(UrlConstants.ossHost + picUrl).into(imageView);
        return itemLayout;
    }
}

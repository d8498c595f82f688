/*
 * Feeds a list of AutoBeans to a cover-flow view: the name and picture URL of each item, with the
 * recycled convertView, go to FancyCoverFlowSampleAdapter.coverItem, which returns the item view,
 * so both adapters draw items the same way.
 */
package com.calsabex.client.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calsabex.client.entity.AutoBeans;

import java.util.List;

/**
 * 封面流里的车型分类，条目同FancyCoverFlowSampleAdapter
 */
public class FancyCoverFlowsSampleAdapter extends BaseAdapter {
    private final Context context;
    private final List<AutoBeans> autoBeans;

    public FancyCoverFlowsSampleAdapter(Context context, List<AutoBeans> autoBeans) {
        this.context = context;
        this.autoBeans = autoBeans;
    }

    @Override
    public int getCount() {
        // A null list reads as zero items, so getItem and getView, which do not check for null,
        // are never asked for a position.
        return autoBeans == null ? 0 : autoBeans.size();
    }

    @Override
    public AutoBeans getItem(int position) {
        return autoBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the AutoBeans in it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AutoBeans autoBeans = getItem(position);
        return FancyCoverFlowSampleAdapter.coverItem(context, convertView, autoBeans.getName(), autoBeans.getPicUrl());
    }
}

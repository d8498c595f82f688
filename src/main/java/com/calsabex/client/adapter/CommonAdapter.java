/*
 * Generic base adapter for a list that uses a single layout. getView gets a CommonViewHolder for
 * the layout id from CommonViewHolder.get, which receives convertView and the position, calls the
 * subclass's bindView with that holder and the item, and returns the holder's item view.
 * Subclasses implement only bindView.
 */
package com.calsabex.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calsabex.client.base.CommonViewHolder;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    private List<T> items;
    private Context context;
    private int layoutId;

    public CommonAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
        LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not called for it.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public abstract void bindView(CommonViewHolder holder,T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = createHolder(position, convertView, parent);
        bindView(holder, getItem(position));
        return holder.getItemView();
    }

    private CommonViewHolder createHolder(int position, View convertView, ViewGroup parent) {
        return CommonViewHolder.get(context, convertView, parent, layoutId, position);
    }

    /**
     * The list is held by reference, so callers change it in place and then call refresh to
     * redraw.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}

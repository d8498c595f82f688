package com.calsabex.client.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * PagerAdapter that hands a page removed from the pager back to getView as convertView, as a
 * list adapter does. Pages are kept in a ViewRecycler, one pool per view type.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    static final int IGNORE_ITEM_VIEW_TYPE = AdapterView.ITEM_VIEW_TYPE_IGNORE;

    private final ViewRecycler recycler;

    public RecyclingPagerAdapter() {
        recycler = new ViewRecycler();
        recycler.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        recycler.moveToScrap();
        super.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View view = null;
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            view = recycler.getScrapView(position, viewType);
        }
        view = getView(position, view, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        int viewType = getItemViewType(position);
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            recycler.addScrapView(view, position, viewType);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Number of view types getView creates; 1 unless overridden.
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * View type of the page at this position, from 0 to getViewTypeCount() - 1, or
     * IGNORE_ITEM_VIEW_TYPE for a page that is never reused.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Makes the page for this position, reusing convertView when it is not null.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);
}

/*
 * Adapts a list of strings to grid cells, each showing one name in the tv_name text of the
 * item_app layout. The constructor keeps the given list, or an empty one when it is null. getCount
 * and getItem read that list directly, and getView inflates a cell once and then reuses it through
 * a holder stored as the view's tag.
 */
package com.calsabex.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.entity.GridViewItemClickListener;

import java.util.ArrayList;

public class AppGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<String> names = new ArrayList<>();

    public AppGridAdapter(Context context, ArrayList<String> names,
                          GridViewItemClickListener listner) {
        this.inflater = LayoutInflater.from(context);
        // A null list leaves the empty default in place, so getCount returns 0 instead of failing.
        if (names != null) {
            this.names = names;
        }
    }

    @Override
    public int getCount() {

        return names.size();
    }

    @Override
    public Object getItem(int position) {

        return names.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppGridHolder holder = null;
        View view = null;
        // A cell is inflated only when no recycled view is offered; a recycled view carries its
        // holder in the tag, so findViewById runs once per cell.
        if (convertView == null) {
            holder = new AppGridHolder();
            view = inflater.inflate(R.layout.item_app, null);
            holder.nameText = view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            holder = (AppGridHolder) convertView.getTag();
            view = convertView;
        }
        String name = names.get(position);

        holder.nameText.setText(name);

        return view;
    }

    class AppGridHolder {
        public TextView nameText;
    }
}

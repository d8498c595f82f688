/*
 * Lists driver impression names as check boxes, with checked state kept in a static map keyed by
 * position. All instances share this map, and each constructor replaces it, so every impression
 * present at construction starts unchecked. getCheckStates exposes the map so other code can read
 * or change it, and getView draws each box from it.
 */
package com.calsabex.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.calsabex.client.R;
import com.calsabex.client.entity.DriverImpressionDictsBean;

import java.util.HashMap;
import java.util.List;

public class DriverImpressionAdapter  extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<DriverImpressionDictsBean> impressions;
    private static HashMap<Integer, Boolean> checkStates;

    public DriverImpressionAdapter(Context context,List<DriverImpressionDictsBean> impressions) {
        this.impressions = impressions;
        inflater = LayoutInflater.from(context);
        checkStates = new HashMap<>();
        initCheckStates();
    }

    public static HashMap<Integer, Boolean> getCheckStates() {
        return checkStates;
    }

    private void initCheckStates(){
        for (int i = 0; i < impressions.size(); i++) {
            getCheckStates().put(i, false);
        }
    }

    @Override
    public int getCount() {
        return impressions.size();
    }

    @Override
    public Object getItem(int position) {
        return impressions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DriverImpressionHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_evaluate, null);
            // The holder looks up its check box by id once, when the row is first inflated, and is
            // then reused through the view's tag.
            holder = new DriverImpressionHolder();
            holder.checkBox = convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (DriverImpressionHolder) convertView.getTag();
        }
        holder.checkBox.setText(impressions.get(position).getImpressionName());
        // The stored Boolean is unboxed directly, so every position drawn needs an entry in the
        // map; a missing entry throws a NullPointerException.
        holder.checkBox.setChecked(getCheckStates().get(position));

        return convertView;
    }

    public static class DriverImpressionHolder {
        public CheckBox checkBox;

    }
}

/*
 * Shows appeal entries, each as text with a checkbox, and keeps the checked state of each row in a
 * static map keyed by position. The constructor replaces that map and fills it with false for
 * every current item. getView reads the map to set each checkbox, and other code reads or changes
 * entries through the static getCheckStates. Because the map is static, building a new adapter
 * replaces the states every caller sees.
 */
package com.calsabex.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.entity.AppealBean;

import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AppealAdapter extends BaseAdapter {
    private List<AppealBean> items;
    private LayoutInflater inflater = null;
    /**
     * Keys are the row positions 0 to size-1 that exist when the adapter is built.
     */
    private static HashMap<Integer, Boolean> checkStates;

    public AppealAdapter(Context context, List<AppealBean> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        checkStates = new HashMap<>();
        initCheckStates();
    }

    private void initCheckStates() {
        for (int i = 0; i < items.size(); i++) {
            getCheckStates().put(i, false);
        }
    }

    public static HashMap<Integer, Boolean> getCheckStates() {
        return checkStates;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppealHolder holder;
        final AppealBean bean = items.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_account_de_block, null);
            holder = new AppealHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AppealHolder) convertView.getTag();
        }
        holder.text.setText(bean.getAppealContent());
        // The stored Boolean is unboxed here, so every shown position needs an entry in the map,
        // as initCheckStates creates for each row present at construction.
        holder.checkBox.setChecked(getCheckStates().get(position));

        return convertView;
    }

    public static class AppealHolder {
        @ViewInject(R.id.mCheckBox)
        public CheckBox checkBox;
        @ViewInject(R.id.item_text)
        public TextView text;

        public AppealHolder(View view) {
            x.view().inject(this, view);
        }
    }
}

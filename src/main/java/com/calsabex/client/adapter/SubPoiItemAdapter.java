/*
 * Shows the names of a location's sub-points as grid cells, reusing cells through a tagged
 * ViewHolder and capping how many cells the grid asks for.
 */
package com.calsabex.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.services.poisearch.SubPoiItem;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseListAdapter;

import java.util.List;

public class SubPoiItemAdapter extends BaseListAdapter<SubPoiItem> {
    public SubPoiItemAdapter(List<SubPoiItem> list, Context context) {
        super(list, context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        SubPoiItem subPoiItem = list.get(position);
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_subpoiitem_layout,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each new or reused cell shows only its item's sub name, so reused cells never keep old
        // text.
        viewHolder.mTextView.setText(subPoiItem.getSubName());
        return convertView;
    }

    // 最多显示6项
    @Override
    public int getCount() {
        // With 9 items this returns 6 and the grid only asks for positions 0 to 5; with 4 items it
        // returns 4.
        if(list.size()<=6){
            return list.size();
        }
        return 6;
    }

    static class ViewHolder {
        TextView mTextView;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

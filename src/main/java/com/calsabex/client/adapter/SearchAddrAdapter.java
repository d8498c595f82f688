/*
 * Lists address search results, one row per AddrModel: short title, full address, one of two icons
 * and an optional grid of sub-locations. getItemView reuses rows through a tagged ViewHolder and
 * builds a SubPoiItemAdapter for each row's sub-locations. Clicks on the modify icon and on grid
 * cells go to the AddrActionListener given to the constructor.
 */
package com.calsabex.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.amap.api.services.poisearch.SubPoiItem;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseListAdapter;
import com.calsabex.client.entity.AddrModel;
import com.calsabex.client.util.StringUtils;

import java.util.List;

public class SearchAddrAdapter extends BaseListAdapter<AddrModel> {
    AddrActionListener listener;

    public SearchAddrAdapter(List<AddrModel> list, Context context,AddrActionListener listener) {
        super(list, context);
        this.listener = listener;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        AddrModel addrItem = list.get(position);
        ViewHolder holder;
        // A view is inflated only when none is offered for reuse; its holder is stored as the tag
        // so later binds skip the lookups.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_search_address_layout,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // For a null item nothing is set, so a reused view keeps what the previous row showed.
        if(addrItem != null){
            String shortAddrTitle = addrItem.getShortAddr();
            // Empty fields are set to "" explicitly because the view may come from a row that had
            // text.
            if(StringUtils.isNotEmpty(shortAddrTitle)){
                holder.poi_field_id.setText(shortAddrTitle);
            }else{
                holder.poi_field_id.setText("");
            }
            if(StringUtils.isNotEmpty(addrItem.getAddr())){
                holder.poi_value_id.setText(addrItem.getAddr());
            }else{
                holder.poi_value_id.setText("");
            }
            // Tag 1 shows modify_img and hides current_img; any other tag does the reverse.
            if(addrItem.getTag()==1){
                holder.modify_img.setVisibility(View.VISIBLE);
                holder.current_img.setVisibility(View.GONE);
            }else{
                holder.modify_img.setVisibility(View.GONE);
                holder.current_img.setVisibility(View.VISIBLE);
            }
            // Only the first row, and only when its tag is not 1, is drawn in blue; every other
            // row gets black and dark gray, which also resets colors on reused views.
            if(position==0&&addrItem.getTag()!=1){
                holder.poi_field_id.setTextColor(ContextCompat.getColor(context,R.color.default_blue));
                holder.poi_value_id.setTextColor(ContextCompat.getColor(context,R.color.default_blue));
            }else{
                holder.poi_field_id.setTextColor(ContextCompat.getColor(context,R.color.black));
                holder.poi_value_id.setTextColor(ContextCompat.getColor(context,R.color.default_dark_gray));
            }
            List<SubPoiItem> subPoiItems = addrItem.getSubPoiItems();
            // A fresh SubPoiItemAdapter is made on every bind; a null or empty list hides the
            // grid.
            if(subPoiItems!=null&&!subPoiItems.isEmpty()){
                SubPoiItemAdapter adapter = new SubPoiItemAdapter(subPoiItems, context);
                holder.mGridView.setAdapter(adapter);
                holder.mGridView.setVisibility(View.VISIBLE);
            }else{
                holder.mGridView.setVisibility(View.GONE);
            }
            holder.modify_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onModifyClick(addrItem);
                }
            });
            holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int subPosition, long id) {
                    // Reports the outer row position with the cell index; SubPoiItemAdapter shows
                    // at most six cells, so subPosition stays between 0 and 5.
                    listener.onSubItemClick(position,subPosition);
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        TextView poi_field_id;
        TextView poi_value_id;
        ImageView current_img;
        ImageView modify_img;
        GridView mGridView;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    /**
     * Row callbacks: a sub-location click as row and cell indexes, and a modify click with the
     * row's item.
     */
    public interface AddrActionListener{
        void onSubItemClick(int position,int subPosition);
        void onModifyClick(AddrModel item);
    }
}

/*
 * Supplies city names to a grid, one text cell per name. A cell is inflated only when none can be
 * recycled, and its TextView is kept in a holder stored as the view's tag.
 */
package com.calsabex.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsabex.client.R;

import java.util.ArrayList;
import java.util.List;

public class HotCityAdapter extends BaseAdapter {

    private Context context;

    private List<String> cities;

    public HotCityAdapter(Context context){
        this.context = context;
        cities = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // getCount and getItem guard against a null list, while getView indexes the list directly.
        return cities == null? 0: cities.size();
    }

    @Override
    public String getItem(int i) {
        return cities == null? null: cities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        HotCityHolder cityHolder;
        // A new cell is inflated into the grid's parent without attaching it, and its holder is
        // saved as the tag; a recycled cell reuses that holder.
        if (null == view){
            view = LayoutInflater.from(context).inflate(R.layout.cp_item_hot_city_gridview,viewGroup,false);

            cityHolder = new HotCityHolder();
            cityHolder.cityName = view.findViewById(R.id.tv_hot_city_name);
            view.setTag(cityHolder);
        }else {
            cityHolder = (HotCityHolder)view.getTag();
        }

        cityHolder.cityName.setText(cities.get(i));

        return view;
    }

    public static class HotCityHolder{
        TextView cityName;
    }
}

/*
 * List adapter that shows one city name per row, reusing inflated rows through a holder kept in
 * each row's tag; updateData replaces the contents and asks the list to redraw.
 */
package com.calsabex.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.entity.City;

import java.util.List;

public class CityAdapter2 extends BaseAdapter {

    private Context context;
    private List<City> cities;


    public CityAdapter2(Context context, List<City> cities) {
        this.cities = cities;
        this.context = context;
    }

    /**
     * 更新适配器中的数据
     */
    public void updateData(List<City> newCities) {
        // When a list is already held, that same List object is cleared and refilled, so the list
        // given to the constructor is changed in place; only a null list is replaced by newCities
        // itself.
        if (cities == null) {
            cities = newCities;
        } else {
            cities.clear();
            cities.addAll(newCities);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reads as empty. getView, unlike getItem, does not check for null and relies
        // on getCount being zero in that case.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public City getItem(int i) {
        return cities == null ? null : cities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id, so ids do not stay with a city across updateData.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        CityViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new CityViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.cp_item_search_result_listview, viewGroup, false);
            viewHolder.nameText = view.findViewById(R.id.tv_item_result_listview_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CityViewHolder) view.getTag();
        }
        viewHolder.nameText.setText(cities.get(i).getName());
        return view;
    }

    public static class CityViewHolder {
        TextView nameText;
    }
}

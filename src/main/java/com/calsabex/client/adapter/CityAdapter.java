/*
 * Backs a city picker list with three row kinds: position 0 shows the location state, position 1
 * shows a grid of hot cities, and each later position shows one city with an optional letter
 * header. The constructor inserts a placeholder city at index 0 for the location row, which
 * changes the caller's list in place. setLocateState updates the location text and redraws, and
 * setClickListener receives taps from all three row kinds. getSectionPosition maps a sort letter
 * to the first row that has it, so a side index can jump there.
 */
package com.calsabex.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.entity.City;
import com.calsabex.client.util.PinyinUtil;
import com.calsabex.client.widget.WrapHeightGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CityAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<City> cities;
    private String locatedCity;
    /**
     * Location states: 111 means locating, 666 means failed and 888 means located, matching the
     * texts chosen in getView; the adapter starts out locating.
     */
    private int locateState = 111;
    private CityClickListener clickListener;
    /**
     * Both are rebuilt from scratch on every getSectionPosition call; the TreeMap keeps the letter
     * keys sorted.
     */
    private Map<String, Integer> positions;
    private String[] sectionTags;

    public CityAdapter(Context context, List<City> cities) {
        this.context = context;
        this.cities = cities;
        inflater = LayoutInflater.from(context);
        if (cities == null) {
            // A null list is replaced by a new empty one so the location placeholder can still be
            // inserted.
            this.cities = cities = new ArrayList<>();
        }
        //首项是定位
        cities.add(0, new City("定位", "0"));
    }

    /**
     * Walks all rows and records the index where a row's sort key differs from the previous row's.
     * With keys X, A, A, B at rows 0 to 3, A maps to 1 and B to 3, so "B" returns 3 and an unknown
     * letter returns -1. A key that comes back after a different key is overwritten with its later
     * start.
     */
    public int getSectionPosition(String section) {
        final int count = cities.size();
        positions = new TreeMap<>();
        sectionTags = new String[count];
        for (int i = 0; i < count; i++) {
            final City city = cities.get(i);
            final String currentTag = PinyinUtil.getSortKey(city.getOrderTag());
            final String priorTag = i >= 1 ? PinyinUtil.getSortKey(cities.get(i - 1).getOrderTag()) : "";
            if (!TextUtils.equals(currentTag, priorTag)) {
                positions.put(currentTag, i);
                sectionTags[i] = currentTag;
            }
        }
        final Integer position = positions.get(section);
        return position == null ? -1 : position;
    }

    /**
     * Callers pass one of the three state codes; with 888 the city name is shown and reported when
     * tapped.
     */
    public void setLocateState(int locateState, String city) {
        this.locateState = locateState;
        this.locatedCity = city;
        notifyDataSetChanged();
    }

    public void setClickListener(CityClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public City getItem(int position) {
        return cities == null ? null : cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 keep their own type and every later position shares type 2, matching
        // the three types declared by getViewTypeCount.
        return position >= 2 ? 2 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        switch (getItemViewType(position)) {
            //定位城市
            case 0:
                // The location and hot-city rows are inflated again on every call and convertView
                // is ignored, so only city rows are recycled.
                view = inflater.inflate(R.layout.cp_view_locate_city, parent, false);
                ViewGroup locateLayout = view.findViewById(R.id.layout_locate);
                TextView locatedText = view.findViewById(R.id.tv_located_city);
                switch (locateState) {
                    case 111:
                        locatedText.setText(context.getString(R.string.cp_locating));
                        break;
                    case 666:
                        locatedText.setText(R.string.cp_located_failed);
                        break;
                    case 888:
                        locatedText.setText(locatedCity);
                        break;
                }

                locateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap while locating does nothing; after a failure it asks for a retry,
                        // and after success it reports the located city as the choice.
                        switch (locateState) {
                            case 666:
                                if (clickListener != null) {
                                    clickListener.onLocateRetry();
                                }
                                break;
                            case 888:
                                if (clickListener != null) {
                                    clickListener.onCityClick(locatedCity);
                                }
                                break;
                        }
                    }
                });
                break;
            case 1://热门城市
                view = inflater.inflate(R.layout.cp_view_hot_city, parent, false);
                GridView hotGrid = (WrapHeightGridView) view.findViewById(R.id.gridview_hot_city);

                // A new HotCityAdapter is built each time this row is drawn, and its items supply
                // the names passed to onCityClick.
                final HotCityAdapter adapter = new HotCityAdapter(context);
                hotGrid.setAdapter(adapter);
                hotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (clickListener != null) {
                            clickListener.onCityClick(adapter.getItem(position));
                        }
                    }
                });
                break;
            case 2:
                //城市
                final CityHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.cp_item_city_listview, parent, false);
                    holder = new CityHolder();

                    holder.letterText = convertView.findViewById(R.id.tv_item_city_listview_letter);
                    holder.nameText = convertView.findViewById(R.id.tv_item_city_listview_name);
                    convertView.setTag(holder);
                } else {
                    holder = (CityHolder) convertView.getTag();
                }
                // Type 2 rows start at position 2, so the previous row always exists; the letter
                // header shows only when the sort key changes, for example at the first A after X,
                // and stays hidden for later A rows.
                if (position >= 1) {
                    final String cityName = cities.get(position).getName();
                    holder.nameText.setText(cityName);
                    String currentStr = PinyinUtil.getSortKey(cities.get(position).getOrderTag());
                    String previewStr = PinyinUtil.getSortKey(cities.get(position - 1).getOrderTag());
                    if (!TextUtils.equals(currentStr, previewStr)) {
                        holder.letterText.setVisibility(View.VISIBLE);
                        holder.letterText.setText(currentStr);
                    } else {
                        holder.letterText.setVisibility(View.GONE);
                    }

                    // The click listener is replaced on each bind so a recycled row reports the
                    // city it currently shows.
                    holder.nameText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                clickListener.onCityClick(cityName);
                            }
                        }
                    });

                }
                view = convertView;
                break;
        }
        return view;
    }

    public static class CityHolder {
        TextView letterText;
        TextView nameText;
    }

    /**
     * onLocateRetry is called after a failed location; onCityClick receives the name of a located,
     * hot or listed city.
     */
    public interface CityClickListener {
        void onLocateRetry();

        void onCityClick(String name);
    }
}

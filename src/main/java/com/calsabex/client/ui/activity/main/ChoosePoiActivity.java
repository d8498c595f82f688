/*
 * Lets the user pick a place by typing. Each text change starts an asynchronous AMap POI search
 * for up to 20 results in the chosen city, and the callback fills the list only when its query is
 * the latest one. Tapping a row returns that PoiItem to the caller and closes the screen. The
 * query field is the state shared between typing and results: clearing the text sets it to null,
 * so results that arrive late are dropped.
 */
package com.calsabex.client.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.poisearch.util.CityModel;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地点：按关键字搜索出发地（poi_type_key 0）或目的地（poi_type_key 1），城市取 city_key，
 * 没有时取 CurrCity。选中的地点以 "poiitem_object" 回传（RESULT_OK），由 IndexActivity 打开。
 */
public class ChoosePoiActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener,
        PoiSearch.OnPoiSearchListener {
    private final List<PoiItem> poiItems = new ArrayList<>();
    private ArrayAdapter<PoiItem> poiAdapter;
    /**
     * Stays empty when neither extra gives a city.
     */
    private String city = "";
    private PoiSearch.Query query;

    @Override
    public Object getLayout() {
        return R.layout.activity_choose_poi;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Any value other than 0 is treated as the destination case.
        int poiType = getIntent().getIntExtra("poi_type_key", 0);
        ((TextView) findViewById(R.id.title_name)).setText(poiType == 0 ? "选择出发地" : "选择目的地");
        CityModel cityModel = (CityModel) getIntent().getSerializableExtra("city_key");
        // city_key takes priority over CurrCity; a CityModel with a null city falls through to
        // CurrCity.
        if (cityModel != null && cityModel.getCity() != null) {
            city = cityModel.getCity();
        } else if (getIntent().getStringExtra("CurrCity") != null) {
            city = getIntent().getStringExtra("CurrCity");
        }
        EditText keywordEdit = findViewById(R.id.keyword_edit);
        keywordEdit.setHint(poiType == 0 ? "从哪里出发" : "您要去哪儿");
        keywordEdit.addTextChangedListener(this);
        ListView listView = findViewById(R.id.poi_list);
        poiAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, poiItems);
        listView.setAdapter(poiAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimmed, so input of only whitespace counts as empty.
        String keyword = s.toString().trim();
        if (keyword.isEmpty()) {
            // Setting query to null makes onPoiSearched drop any search still running.
            query = null;
            poiItems.clear();
            poiAdapter.notifyDataSetChanged();
            return;
        }
        // Empty category string, so only the keyword and the city narrow the search.
        query = new PoiSearch.Query(keyword, "", city);
        query.setPageSize(20);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // Each search runs asynchronously, so results for several keystrokes can arrive out of
        // order.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // 只显示最近一次输入的结果
        if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && query != null
                && query.equals(result.getQuery())) {
            // Replaces the items instead of appending, so the list shows the results of only one
            // search.
            poiItems.clear();
            poiItems.addAll(result.getPois());
            poiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // position indexes poiItems directly because this list view has no header rows.
        data.putExtra("poiitem_object", poiItems.get(position));
        setResult(RESULT_OK, data);
        finish();
    }
}

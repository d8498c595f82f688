/*
 * Lets the user pick an address by typing. Each change to the keyword box sends an AMap input-tips
 * request, limited to the city chosen in CityPickerActivity, and the tips that carry coordinates
 * are listed. Tapping a row ends the screen with result code 106, returning the address text,
 * coordinates, district, the AddressModle itself and the "Type" value it was launched with. The
 * map fragment supplies marker taps and a custom info window, and onPoiSearched reports search
 * errors and suggested cities by toast.
 */
package com.calsabex.client.ui.activity.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.entity.AddressModle;

import java.util.ArrayList;
import java.util.List;

public class PoiKeywordSearchActivity extends FragmentActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener
        , AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener {
    private AMap aMap;
    private AutoCompleteTextView keywordInput;
    private String keyWords = "";// 要输入的poi搜索关键字
    private ProgressDialog progDialog = null;// 搜索时进度条
    private PoiResult poiResult; // poi返回的结果
    private int currentPage = 0;// 当前页面，从0开始计数
    private PoiSearch.Query query;// Poi查询条件类
    private ListView listView;
    private TextView cityText;
    /**
     * The adapter shares addressList, so list changes appear after notifyDataSetChanged.
     */
    private CommonAdapter<AddressModle> addressAdapter;
    private List<AddressModle> addressList = new ArrayList<>();
    /**
     * Read from the launch intent and returned unchanged with the picked address.
     */
    private int type;
    /**
     * Empty until a city is picked; every tips query is built with the current value.
     */
    private String city = "";// 选择的城市

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poikeywordsearch_activity);
        initMap();//初始化地图
        initListView();
    }

    private void initListView() {
        // Defaults to 0 when the caller passes no "Type".
        type = getIntent().getIntExtra("Type", 0);
        listView = findViewById(R.id.mListView);
        cityText = findViewById(R.id.city_select);
        cityText.setOnClickListener(this);
        // Each row shows the tip's name as the short address and its address text as the detail
        // line.
        addressAdapter = new CommonAdapter<AddressModle>(this, addressList, R.layout.route_inputs) {
            @Override
            public void bindView(CommonViewHolder holder, AddressModle item) {
                holder.setText(R.id.short_address, item.getShortAddress());
                holder.setText(R.id.detail_address, item.getDetailAddress());
            }
        };
        listView.setAdapter(addressAdapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * poi没有搜索到数据，返回一些推荐城市的信息
     */
    private void showSuggestedCities(List<SuggestionCity> cities) {
        // All cities go into one toast, e.g. two suggestions give the header line plus two lines
        // of name, area code and city code.
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }
        ToastUtil.showShortToast(this, infomation);
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        if (aMap == null) {
            // The map fragment must exist in the layout; the search input is wired only when the
            // map is first obtained.
            aMap = ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map)).getMap();
            initSearchInput();
        }
    }

    private void initSearchInput() {
        keywordInput = findViewById(R.id.keyWord);//查询列表
        keywordInput.addTextChangedListener(this);// 添加文本输入框监听事件
        aMap.setOnMarkerClickListener(this);// 添加点击marker监听事件
        aMap.setInfoWindowAdapter(this);// 添加显示infowindow监听事件
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //拿取输入框的数据进行查询
        String newText = s.toString().trim();
        // Blank input sends no request and leaves the current list as it is.
        if (!StringUtils.isEmpty(newText)) {
            // Each text change builds a new query with the current city; its results arrive in
            // onGetInputtips.
            InputtipsQuery inputquery = new InputtipsQuery(newText, city);
            Inputtips inputTips = new Inputtips(PoiKeywordSearchActivity.this,
                    inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /*
     * 隐藏进度框
     */
    private void dismissProgress() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the tap unconsumed, so the map's default marker handling also
        // runs.
        marker.showInfoWindow();
        return false;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The inflated view replaces the whole info window, showing the marker's title and
        // snippet; getInfoContents returns null.
        View view = this.getLayoutInflater().inflate(
                R.layout.poikeywordsearch_uri, null);
        TextView title = view.findViewById(R.id.title);
        title.setText(marker.getTitle());
        TextView snippet = view.findViewById(R.id.snippet);
        snippet.setText(marker.getSnippet());

        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // The list is cleared first, so a failed request leaves it empty and shows only the raw
        // error code.
        addressList.clear();
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
            for (int i = 0; i < tipList.size(); i++) {
                // Tips without a point are skipped, e.g. five tips of which two have no
                // coordinates give three rows; rows therefore always carry a latitude and
                // longitude.
                if (tipList.get(i).getPoint() == null) {
                    continue;
                }
                AddressModle adModle = new AddressModle();
                adModle.setPoiID(tipList.get(i).getPoiID());
                adModle.setTypeCode(tipList.get(i).getTypeCode());
                adModle.setDistrict(tipList.get(i).getDistrict());
                adModle.setAdcode(tipList.get(i).getAdcode());
                adModle.setDescribeContents(tipList.get(i).describeContents());
                adModle.setLat(tipList.get(i).getPoint().getLatitude());
                adModle.setLon(tipList.get(i).getPoint().getLongitude());
                adModle.setShortAddress(tipList.get(i).getName());
                adModle.setDetailAddress(tipList.get(i).getAddress());
                addressList.add(adModle);
                Log.e("search_name", tipList.get(i).getName());
                Log.e("search_name", tipList.toString());
            }
            addressAdapter.notifyDataSetChanged();
        } else {
            addressAdapter.notifyDataSetChanged();
            ToastUtil.showShortToast(this, rCode + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_select:
                Intent intent = new Intent(this, CityPickerActivity.class);
                // Request code 233 is matched in onActivityResult to take the picked city.
                startActivityForResult(intent, 233);
                break;
        }
    }

    /**
     * CityPickerActivity回调数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 233 updates the city; later queries use it.
        if (requestCode == 233 && resultCode == RESULT_OK) {
            city = data.getStringExtra("PICKED_CITY");
            cityText.setText(city);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes addressList directly, since the adapter shows that same list in
        // order.
        AddressModle addressModle = addressList.get(position);
        //将选择的地址回传
        Intent intent = new Intent();
        intent.putExtra("NewAddress", addressList.get(position).getDetailAddress());
        intent.putExtra("DescLat", addressModle.getLat());
        intent.putExtra("DescLon", addressModle.getLon());
        intent.putExtra("DescDistrict", addressModle.getDistrict());
        intent.putExtra("DescStreet", addressModle.getDetailAddress());
        intent.putExtra("AddressModle", addressModle);
        intent.putExtra("Type", type);
        // The caller receives 106 as the result code, not RESULT_OK.
        setResult(106, intent);
        finish();

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Any progress dialog is closed before the result is examined.
        dismissProgress();// 隐藏对话框
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Results are handled only when their query equals the stored query field; when
                // POIs are present nothing further is shown here.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                    // With no POIs, suggested cities are listed if the service returned any,
                    // otherwise a not-found toast is shown.
                    if (poiItems == null || poiItems.size() <= 0) {
                        if (suggestionCities != null
                                && suggestionCities.size() > 0) {
                            showSuggestedCities(suggestionCities);
                        } else {
                            ToastUtil.showShortToast(this, "对不起，没有搜索到相关数据！");
                        }
                    }
                }
            } else {
                ToastUtil.showShortToast(this, "对不起，没有搜索到相关数据！");
            }
        } else {
            // Failure codes are shown as their bare number.
            ToastUtil.showShortToast(this, rCode + "");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }
}

/*
 * Address keyword search backed by the AMap search services. Each edit to the auto-complete field
 * starts an asynchronous input-tips request. onGetInputtips then turns the returned tip names into
 * a fresh drop-down adapter. A POI search runs only if the field already holds text when initView
 * runs, and its result is only logged. When the field starts empty, a toast asks for a keyword
 * instead.
 */
package com.calsabex.client.ui.activity.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 关键字搜索地址
 */
@ContentView(R.layout.activity_poi_keyword)
public class PoiKeywordActivity extends BaseActivity implements TextWatcher
        , Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener {
    /**
     * Typed text drives the tips requests, and the drop-down shows their names.
     */
    @ViewInject(R.id.search_edit)
    private AutoCompleteTextView searchEdit;

    private PoiSearch poiSearch;
    private PoiSearch.Query query;

    /**
     * Holds the text that searchPoi() uses. It is only read from the field once, in initView.
     */
    private String keyword = "";

    @Override
    public Object getLayout() { return R.layout.activity_poi_keyword; }

    @Override
    public void initView(Bundle savedInstanceState) { x.view().inject(this, getWindow().getDecorView()); initView(); }

    public void initView() {
        searchEdit.addTextChangedListener(this);
        // This read happens right after injection, so it usually finds the layout's initial text.
        keyword = searchEdit.getText().toString().trim();
        if ("".equals(keyword)) {
            ToastUtil.showShortToast(this, "请输入搜索关键字");
        } else {
            searchPoi();//根据关键字搜索
        }
    }

    /**
     * 地址搜索
     */
    protected void searchPoi() {
        // Empty category and city strings leave the query unrestricted by either. Page size 20 and
        // page number 0 ask for the first 20 results.
        query = new PoiSearch.Query(keyword, "", "");
        query.setPageSize(20);
        query.setPageNum(0);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // The search runs asynchronously and reports back through onPoiSearched on this activity.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Every keystroke that leaves non-blank text sends a new request. Deleting down to blank
        // sends nothing, so the last suggestions stay attached.
        String newText = charSequence.toString().trim();
        if (StringUtils.isNotEmpty(newText)) {
            InputtipsQuery inputquery = new InputtipsQuery(newText, "");
            Inputtips inputTips = new Inputtips(PoiKeywordActivity.this, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // Only a success code builds suggestions. Each success installs a new adapter, so older
        // responses are replaced, not merged.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
            List<String> listString = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                listString.add(list.get(i).getName());
            }
            ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(
                    getApplicationContext(),
                    R.layout.route_inputs, R.id.short_address, listString);
            searchEdit.setAdapter(aAdapter);
            aAdapter.notifyDataSetChanged();

        } else {
            // On failure, the raw AMap result code is shown as the toast text.
            ToastUtil.showShortToast(this, rCode + "");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // The POI result is only written to the log, and nothing updates the UI.
        Log.e("PoiResult", ">>>>>>>>>" + poiResult);
    }
}

/*
 * Hosts an AMap city-list widget and passes it the caller's current city on each resume. A chosen
 * CityModel goes back under curr_city_key with RESULT_OK; cancel just closes. Both paths slide the
 * screen down.
 */
package com.calsabex.client.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.poisearch.searchmodule.CityChooseDelegate;
import com.amap.poisearch.searchmodule.ICityChooseModule;
import com.amap.poisearch.util.CityModel;
import com.calsabex.client.R;

/**
 * 选择城市，结果以 curr_city_key 返回
 */
public class ChooseCityActivity extends AppCompatActivity {
    private ICityChooseModule.IParentDelegate searchListener = new ICityChooseModule.IParentDelegate() {

        @Override
        public void onChooseCity(CityModel aMapCity) {
            Intent intent = new Intent();
            intent.putExtra("curr_city_key", aMapCity);
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(0, R.anim.slide_out_down);
        }

        @Override
        public void onCancel() {
            finish();
            overridePendingTransition(0,R.anim.slide_out_down);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_choose);
        RelativeLayout layoutParent = findViewById(R.id.content_view);
        poiSearchView = new CityChooseDelegate();
        // Binding searchListener lets the widget's choose and cancel events close this screen.
        poiSearchView.bindParentDelegate(searchListener);
        View cityListView = poiSearchView.getWidget(this);
        layoutParent.addView(cityListView);
    }

    private CityChooseDelegate poiSearchView;

    @Override
    protected void onResume() {
        super.onResume();
        // The incoming curr_city_key is read as a String, while the result under the same key is a
        // CityModel. A blank or missing value falls back to 北京市, and the widget is reset to this
        // city on every resume.
        String currentCity = getIntent().getStringExtra("curr_city_key");
        if (TextUtils.isEmpty(currentCity))
            currentCity = "北京市";
        poiSearchView.setCurrCity(currentCity);
    }
}

/*
 * Shows a waiting state: a title, a visible orange right-hand text and a map with one marker at a
 * fixed origin. Once the map reports it has loaded, the camera is fitted to include the origin and
 * the destination. The pay button opens PaymentActivity and the back image finishes the page.
 * Setup happens in onCreate after the layout is set and the views are injected, and each lifecycle
 * call is forwarded to the MapView.
 */
package com.calsabex.client.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.ui.activity.wallet.PaymentActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WaitLoadingActivity extends BaseActivity implements AMap.OnMapLoadedListener {

    @ViewInject(R.id.title_name)
    private TextView titleView;
    @ViewInject(R.id.right_text)
    private TextView rightTextView;
    private MapView mapView = null;
    private AMap aMap = null;

    /**
     * Fixed coordinates: only the origin gets a marker, and the destination is used just for the
     * camera bounds.
     */
    private LatLng originPoint = new LatLng(22.558639, 114.109703);
    private LatLng destinationPoint = new LatLng(22.559056, 114.109703);


    /**
     * 点击事件
     *
     */
    @Event({R.id.left_img,R.id.payfor})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.payfor:
                Intent intent = new Intent(WaitLoadingActivity.this, PaymentActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 地图初始化
     */
    private void initMap() {
        // The guard keeps the UI settings and listeners from being applied twice.
        if (aMap == null) {
            aMap = mapView.getMap();

            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setLogoBottomMargin(-50);
            // Places the map logo at the bottom left.
            uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
            setupMapListeners();
        }
    }

    /**
     * 设置地图监听器
     */
    private void setupMapListeners() {
        // The bounds-based camera move waits for onMapLoaded rather than running here.
        aMap.setOnMapLoadedListener(this);
        addOriginMarker();
    }

    private void addOriginMarker() {
        aMap.addMarker(new MarkerOptions()
                .position(originPoint)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.icon_zhongd)));
    }

    private void showWaitingState() {
        titleView.setText("待到达");
        rightTextView.setText("取消派单");
        rightTextView.setVisibility(View.VISIBLE);
        // Resolves the orange color resource through ContextCompat.
        rightTextView.setTextColor(ContextCompat.getColor(this, R.color.orange));
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_wait_loading;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // onCreate below sets the layout again, injects the views and sets up the map.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set and the views injected before showWaitingState writes to titleView and
        // rightTextView.
        setContentView(R.layout.activity_wait_loading);
        x.view().inject(this);
        mapView = findViewById(R.id.map);// 获取地图控件引用
        // The MapView must receive onCreate before initMap calls getMap.
        mapView.onCreate(savedInstanceState);// 该方法可确保地图生命周期

        showWaitingState();
        initMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();// 释放地图占用的资源
    }

    @Override
    public void onMapLoaded() {
        // The bounds cover exactly the two fixed points.
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(destinationPoint)
                .include(originPoint)
                .build();
        // The camera fits those bounds with 120 of padding on each side.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,120));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so the map pauses with the activity.
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the map resumes with the activity.
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}

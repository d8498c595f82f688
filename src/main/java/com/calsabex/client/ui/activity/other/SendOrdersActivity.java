/*
 * Shows an order-dispatching screen built on an AMap MapView. Unlike the other screens here, it
 * extends AppCompatActivity directly and sets its own layout. It forwards create, resume, pause,
 * save-state and destroy to the MapView, which the map SDK needs in order to manage the view.
 * initMap places one marker at markerLatLng. The camera is only fitted around markerLatLng and
 * otherLatLng once onMapLoaded fires.
 */
package com.calsabex.client.ui.activity.other;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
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
import com.calsabex.client.ui.activity.main.WaitLoadingActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SendOrdersActivity extends AppCompatActivity implements AMap.OnMapLoadedListener {
    @ViewInject(R.id.title_name)
    private TextView titleText;
    @ViewInject(R.id.right_text)
    private TextView rightText;
    /**
     * Both stay null until onCreate. aMap is fetched once in initMap and reused by addMarker and
     * onMapLoaded.
     */
    private MapView mapView = null;
    private AMap aMap = null;
    // 标记点位置
    private LatLng markerLatLng = new LatLng(22.558639, 114.109703);
    /**
     * Used only to build the camera bounds; no marker is drawn at this point.
     */
    private LatLng otherLatLng = new LatLng(22.559056, 114.109703);

    @Event({R.id.left_img, R.id.wranimg})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.wranimg:
                Intent intent = new Intent(this, WaitLoadingActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_orders);
        // Binds the @ViewInject fields and the @Event click handler. It must follow setContentView
        // so that the views already exist.
        x.view().inject(this);

        mapView = findViewById(R.id.map);
        // The MapView must receive onCreate, with the saved state, before initMap calls getMap.
        mapView.onCreate(savedInstanceState);
        initViews();
        initMap();
    }

    private void initMap() {
        // The null guard stops a repeated call from adding a second marker or re-registering the
        // listener.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings settings = aMap.getUiSettings();
            settings.setZoomControlsEnabled(false);
            settings.setLogoBottomMargin(-50);
            settings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
            setupMapListener();
        }
    }

    private void setupMapListener() {
        // Camera fitting is deferred to onMapLoaded. The marker itself is added right away.
        aMap.setOnMapLoadedListener(this);// 设置地图加载完成监听器
        addMarker();
    }

    private void addMarker() {
        MarkerOptions markerOptions = new MarkerOptions()
                .position(markerLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_zhongd));
        aMap.addMarker(markerOptions);
    }

    private void initViews() {
        // 标题栏
        titleText.setText("派单中");
        rightText.setText("取消派单");
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextColor(ContextCompat.getColor(this, R.color.orange));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMapLoaded() {
        // 更新地图视角，使所有点都在屏幕内可见
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(otherLatLng)
                .include(markerLatLng)
                .build();
        // Both points share longitude 114.109703, so the bounds have zero width and only the
        // latitude span decides the zoom.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 120)); // 第二个参数为四周内边距
    }
}

/*
 * Shows a delivery in progress. It loads the order named by the intent's "OrderNo" extra, fills
 * the driver card, puts start, middle and end markers on the map, and asks AMap's RouteSearch for
 * a driving route, then draws the first path it returns. The activity is also the map's
 * LocationSource: when the map activates location it starts an AMapLocationClient and marks the
 * first good fix. A receiver registered in initView waits for the driver-unload broadcast and
 * switches to UnloadingActivity. If the screen is not resumed, that switch is parked until
 * onResume. The activity forwards its lifecycle calls to the MapView.
 */
package com.calsabex.client.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsabex.client.MyApplication;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.net.HttpCallback;
import com.calsabex.client.net.HttpClient;
import com.calsabex.client.overlay.DriveRouteOverlay;
import com.calsabex.client.util.MapUtils;
import com.calsabex.client.util.PhoneUtil;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.OrderAddrVo;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.widget.CircleImageView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Map screen for one order. It listens for its own location fixes, camera moves and route results,
 * and feeds fixes to the map as a LocationSource.
 */
@ContentView(R.layout.activity_deliver_goods) public class DeliverGoodsActivity extends BaseActivity
    implements AMapLocationListener, AMap.OnCameraChangeListener, LocationSource,
    RouteSearch.OnRouteSearchListener {
    /**
     * Options for the draggable position marker. They are built only on the first good fix.
     */
    private MarkerOptions locationMarkerOptions;
    @ViewInject(R.id.title_name) private TextView titleView;
    @ViewInject(R.id.left_img) private ImageView leftImage;
    private MapView mapView;
    private AMap aMap;
    /**
     * The map hands this over in activate and it is cleared in deactivate. While it is null,
     * onLocationChanged drops every fix.
     */
    private LocationSource.OnLocationChangedListener locationListener;
    /**
     * Created lazily in activate. It is stopped, destroyed and set to null in deactivate, so a
     * later activate builds a new client.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Created in initMap. planRoute calls it without a null check, so initMap has to run before an
     * order detail reaches showOrderDetail.
     */
    private RouteSearch routeSearch;
    /**
     * Keeps the last route result that had at least one path. It is set only in
     * onDriveRouteSearched.
     */
    private DriveRouteResult driveRouteResult;
    @ViewInject(R.id.header_img) private CircleImageView headerImg;
    @ViewInject(R.id.driver_name) private TextView driverNameView;
    @ViewInject(R.id.ratingbar) private RatingBar ratingBar;
    @ViewInject(R.id.car_type) private TextView carTypeView;
    /**
     * Forms the chat target id "driver" + driverId used by the chat button.
     */
    private int driverId;
    private String driverName;
    private DriverArrivedReceiver receiver;
    /**
     * True between onResume and onPause. DriverArrivedReceiver reads it to choose between
     * launching UnloadingActivity now and deferring it.
     */
    private boolean isResumed;
    /**
     * Holds an unloading intent that arrived while the screen was not resumed. onResume takes it,
     * clears it, launches it and finishes this screen.
     */
    private Intent pendingDeliverIntent;
    private LatLng currentLatLng;
    /**
     * Makes onLocationChanged handle only the first good fix. It goes false after that fix, so
     * later fixes are neither sent to the map nor marked.
     */
    private boolean isFirstLocate = true;
    /**
     * Default route start. showOrderDetail replaces it with the order's from-address coordinates.
     */
    private LatLonPoint startPoint = new LatLonPoint(22.558639, 114.102103);
    /**
     * Default route end. It is replaced only when the order has at least one address.
     */
    private LatLonPoint endPoint = new LatLonPoint(22.561639, 114.109203);
    /**
     * Waypoints for the drive query. showOrderDetail adds startPoint and then the inner addresses.
     * Nothing clears the list, so every call appends.
     */
    private List<LatLonPoint> waypoints = new ArrayList<>();
    private LatLonPoint lastPoint = null;
    /**
     * 订单编号
     */
    private String orderNo = "";
    /**
     * 司机电话
     */
    private String driverTel = "";

    /**
     * Fills the driver card and builds the route points from an order. With 4 addresses (indices 0
     * to 3), index 3 becomes endPoint and indices 1 and 2 are added as waypoints after startPoint;
     * index 0 is not read. With one address, it becomes the end and there are no inner points.
     * With a null or empty list, the default endPoint stays. It then draws the markers and asks
     * for a driving route.
     */
    private void showOrderDetail(OrderDetail detail) {
        // The driver picture path from the order is appended to a fixed host prefix to form the
        // image URL.
        ImageLoader.getInstance().displayImage("http://api.delivery.example" + detail.getDriverPicUrl(), headerImg,
            MyApplication.imageOptions);
        driverNameView.setText(detail.getDriverChineseName());
        ratingBar.setRating((float) detail.getDriverScore());
        // With a license "A" and a car type "B" the line reads "A(B)". With an empty type only the
        // license is shown.
        if (StringUtils.isNotEmpty(detail.getSpecialCarTypeName())) {
            carTypeView.setText(detail.getDriverLicense() + "(" + detail.getSpecialCarTypeName() + ")");
        } else {
            carTypeView.setText(detail.getDriverLicense());
        }
        // These three fields back the phone and chat buttons. Before an order loads they still
        // hold their initial values.
        driverTel = detail.getDriverTel();
        driverId = detail.getDriverId();
        driverName = detail.getDriverChineseName();
        startPoint = new LatLonPoint(Double.valueOf(detail.getFromAddrLat()),
            Double.valueOf(detail.getFromAddrLng()));
        List<OrderAddrVo> orderAddrVos = detail.getOrderAddrVos();
        startPoint = new LatLonPoint(Double.valueOf(detail.getFromAddrLat()),
            Double.valueOf(detail.getFromAddrLng()));
        // startPoint goes first in the waypoint list, ahead of the inner addresses added below.
        waypoints.add(startPoint);
        if (orderAddrVos != null && orderAddrVos.size() > 0) {
            OrderAddrVo orderAddrVo = orderAddrVos.get(orderAddrVos.size() - 1);
            endPoint = new LatLonPoint(Double.valueOf(orderAddrVo.getLat()),
                Double.valueOf(orderAddrVo.getLng()));

            // Starts at 1 and stops before the last index. The last address is the end and index 0
            // is skipped, matching the split used in addRouteMarkers.
            for (int i = 1; i < orderAddrVos.size() - 1; i++) {
                OrderAddrVo tempVo = orderAddrVos.get(i);
                LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(tempVo.getLat()),
                    Double.valueOf(tempVo.getLng()));
                waypoints.add(latLonPoint);
            }
        }
        // Markers go on first, then the route is requested. Type 2 picks the driving branch of
        // planRoute, and 0 is passed through as the drive mode.
        addRouteMarkers(orderAddrVos);
        planRoute(2, 0);
    }

    /**
     * Adds one start marker, one middle marker for each address at index 1 to size-2, and one end
     * marker. The null check sits in the loop condition, so a null list still gives the start and
     * end markers.
     */
    private void addRouteMarkers(List<OrderAddrVo> orderAddrVos) {
        //起点的marker
        MarkerOptions startOptions = new MarkerOptions().position(MapUtils.toLatLng(startPoint))
            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.start));
        aMap.addMarker(startOptions);
        for (int i = 1; orderAddrVos != null && i < orderAddrVos.size() - 1; i++) {
            MarkerOptions midOptions = new MarkerOptions().position(MapUtils.toLatLng(
                new LatLonPoint(Double.valueOf(orderAddrVos.get(i).getLat()),
                    Double.valueOf(orderAddrVos.get(i).getLng())))).icon(
                BitmapDescriptorFactory.fromResource(R.mipmap.middle));
            aMap.addMarker(midOptions);
        }
        //终点的marker
        MarkerOptions endOptions = new MarkerOptions().position(MapUtils.toLatLng(endPoint))
            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.end));
        aMap.addMarker(endOptions);
    }

    /**
     * xUtils binds this to the back, phone and chat views. Back finishes the screen, phone dials
     * driverTel, and chat opens a RongIM private chat with the driver.
     */
    @Event(value = {R.id.chat_img, R.id.left_img, R.id.phone_img})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.phone_img:
                PhoneUtil.dialPhone(this, driverTel);
                break;
            case R.id.chat_img:
                RongIM.getInstance().startPrivateChat(this, "driver" + driverId, driverName);
                break;
        }
    }

    /**
     * The aMap null check makes later calls do nothing, so RouteSearch and the map listeners are
     * set up only once. The camera starts at zoom 18; onResume later sets zoom 15.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setLogoBottomMargin(-50);
            routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(this);
            initLocationStyle();
        }
    }

    /**
     * The accuracy circle gets zero width and transparent stroke and fill, so only the icon shows.
     * setLocationSource(this) comes before setMyLocationEnabled(true), so the map sends its
     * location requests to activate on this activity.
     */
    private void initLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationIcon(
            BitmapDescriptorFactory.fromResource(R.mipmap.user_loc_marker_icon));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置透明
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setOnCameraChangeListener(this);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    /**
     * Requests a route from startPoint to endPoint. Only type 2 (driving) sends a query; any other
     * type does nothing. With no startPoint it shows a "locating" toast and returns. The result
     * arrives later in onDriveRouteSearched.
     */
    public void planRoute(int type, int routeMode) {
        if (startPoint == null) {
            ToastUtil.showShortToast(context, "定位中，稍后再试...");
        } else {
            if (endPoint == null) {
                ToastUtil.showShortToast(context, "终点未设置");
            }
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
            if (type == 2) {
                RouteSearch.DriveRouteQuery query =
                    new RouteSearch.DriveRouteQuery(fromAndTo, routeMode, waypoints, null, "");
                // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
                routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
            }
        }
    }

    /**
     * Called by the map when the location layer turns on. It keeps the map's listener, and the
     * first call creates, configures and starts a high-accuracy location client with this activity
     * as its listener.
     */
    @Override public void activate(LocationSource.OnLocationChangedListener listener) {
        this.locationListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(
                AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * Called when the map turns location off. It clears the listener, then stops and destroys the
     * client if one exists.
     */
    @Override public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override public Object getLayout() {
        return R.layout.activity_deliver_goods;
    }

    /**
     * Injects the views first, because initView writes to the injected title and back views.
     * loadData runs last and starts the order request.
     */
    @Override public void initView(Bundle savedInstanceState) {
        x.view().inject(this, getWindow().getDecorView());
        initView();
        loadData();
    }

    /**
     * Sets the title and back icon and registers DriverArrivedReceiver for the unload action.
     * onDestroy unregisters it.
     */
    public void initView() {
        titleView.setText("送货中");
        leftImage.setImageResource(R.mipmap.arrow_left_white);
        leftImage.setVisibility(View.VISIBLE);
        receiver = new DriverArrivedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calsabex.driver.nload");
        registerReceiver(receiver, filter);
    }

    @Override public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    /**
     * mapView.onCreate gets the saved state before initMap calls getMap, as the MapView lifecycle
     * requires.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        initMap();
    }

    /**
     * Destroys the map view and unregisters the receiver. Setting the receiver to null keeps it
     * from being unregistered twice.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * On success with a non-empty path list, draws the first path and fits the camera to it. On
     * success with a null result or null paths, shows a no-data toast. On any other code, shows
     * the AMap error message. On success with an empty path list, nothing happens.
     */
    @Override public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    driveRouteResult = result;
                    final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    DriveRouteOverlay drivingRouteOverlay =
                        new DriveRouteOverlay(context, aMap, drivePath,
                            driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos(), null);
                    // Node icons are hidden because addRouteMarkers already drew the start, middle
                    // and end markers.
                    drivingRouteOverlay.setNodeIconVisible(false);
                    drivingRouteOverlay.setDrawRoute(true);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    // Moves the camera so the whole drawn route fits on screen.
                    drivingRouteOverlay.zoomToSpan();
                    // Distance and duration are cut to whole numbers before formatting; for
                    // example, 12345.6 becomes 12345. The summary is only logged, not shown.
                    int distance = (int) drivePath.getDistance();
                    int duration = (int) drivePath.getDuration();
                    String routeSummary = MapUtils.formatDuration(duration) + "(" + MapUtils.formatDistance(distance) + ")";
                    LogUtil.e("dis:" + routeSummary + "dur" + duration);
                } else if (result != null && result.getPaths() == null) {
                    ToastUtil.showShortToast(context, "对不起，没有搜索到相关数据！");
                }
            } else {
                ToastUtil.showShortToast(context, "对不起，没有搜索到相关数据！");
            }
        } else {
            ToastUtil.toastAMapError(getApplicationContext(), rCode);
        }
    }

    /**
     * Ignores fixes until the map has activated the source. Error code 0 means a good fix. Only
     * the first good fix moves the blue dot, adds a draggable marker with the user icon, and
     * passes the city and district to StringUtils. Failed fixes are logged with their code and
     * message.
     */
    @Override public void onLocationChanged(AMapLocation aMapLocation) {
        if (locationListener == null || aMapLocation == null) {
            return;
        }
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            if (isFirstLocate) {
                locationListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                locationMarkerOptions = new MarkerOptions();
                locationMarkerOptions.position(currentLatLng);
                Marker marker = aMap.addMarker(locationMarkerOptions);
                marker.setDraggable(true);
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                    getResources(), R.mipmap.user_loc_marker_icon)));
                Log.e("当前位置：", aMapLocation.getCity());
                StringUtils.setCityAndDistrict(aMapLocation.getCity(), aMapLocation.getDistrict());
                isFirstLocate = false;
            }
        } else {
            String errText =
                "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
            Log.e("AmapError", errText);
        }
    }

    @Override protected void onPause() {
        super.onPause();
        mapView.onPause();
        isResumed = false;
    }

    /**
     * Marks the screen resumed and resets the zoom to 15. A parked unloading intent is cleared
     * before it is launched, so it cannot fire twice, and then this screen finishes.
     */
    @Override protected void onResume() {
        super.onResume();
        isResumed = true;
        mapView.onResume();
        if (aMap != null) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        }
        if (pendingDeliverIntent != null) {
            Intent it = pendingDeliverIntent;
            pendingDeliverIntent = null;
            startActivity(it);
            finish();
        }
    }

    @Override public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * Saves the map view's state together with the activity's state.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Adds the order number to the info path. A missing extra becomes the text "null" through
     * string concatenation. Only a response whose code equals ImSession.SUCCESS_CODE reaches
     * showOrderDetail; other responses are dropped without a message.
     */
    public void loadData() {
        orderNo = getIntent().getStringExtra("OrderNo");
        String url = "https://api.delivery.example/user/bizOrder/info/" + orderNo;
        HttpClient.getInstance().request(context, url, null, new HttpCallback() {
            @Override public void onSuccess(String response) {
                AppBean<OrderDetail> appBean = JSONObject.parseObject(response,
                    new TypeReference<AppBean<OrderDetail>>() {
                    });
                if (appBean != null && ImSession.SUCCESS_CODE.equals(appBean.getCode())) {
                    showOrderDetail(appBean.getContent());
                }
            }
        });
    }

    @Override public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * Handles the driver-unload broadcast for the order in its "OrderNo" extra and moves the user
     * to UnloadingActivity for that order.
     */
    private class DriverArrivedReceiver extends BroadcastReceiver {
        @Override public void onReceive(Context context, Intent intent) {
            String outNo = intent.getStringExtra("OrderNo");
            long sTime = SystemClock.elapsedRealtime();
            // Stores elapsedRealtime under the key UnloadingActivity.unloadingOrderAction plus the
            // order number. That clock counts from device boot, so the stored time can only be
            // compared with readings taken before the next reboot.
            PrefsHelper.putPref(context, UnloadingActivity.unloadingOrderAction + outNo, sTime);
            Intent unloadingIntent = new Intent(DeliverGoodsActivity.this, UnloadingActivity.class);
            unloadingIntent.putExtra("OrderNo", outNo);
            // Launching an activity while this screen is not in the foreground is deferred: the
            // intent waits in pendingDeliverIntent for onResume.
            if (isResumed) {
                DeliverGoodsActivity.this.startActivity(unloadingIntent);
                DeliverGoodsActivity.this.finish();
            } else {
                pendingDeliverIntent = unloadingIntent;
            }
        }
    }
}

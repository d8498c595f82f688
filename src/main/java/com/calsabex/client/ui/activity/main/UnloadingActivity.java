/*
 * Shows an order during unloading. It loads the order details over HTTP, fills the driver panel,
 * puts start, stop and end markers on an AMap map, and requests a driving route whose result is
 * drawn with time and distance labels. Location reaches the map through the LocationSource
 * activate/deactivate pair, and only the first successful fix adds a marker and saves the city and
 * district. A registered broadcast receiver reacts to the driver's delivery action by its Type: it
 * opens the next screen at once while the page is resumed, or holds the intent for onResume. Each
 * lifecycle callback is forwarded to the MapView.
 */
package com.calsabex.client.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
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
import com.calsabex.client.adapter.OrderInfoWindowAdapter;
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
 * 卸货状态页面
 */
@ContentView(R.layout.activity_unloading)
public class UnloadingActivity extends BaseActivity implements AMapLocationListener,
        AMap.OnCameraChangeListener, LocationSource, RouteSearch.OnRouteSearchListener {

    /**
     * Prefix of the PrefsHelper key for an order in this state; the receiver removes
     * unloadingOrderAction + orderNo, so order "123" clears "UNLOADING_ORDER123".
     */
    public static String unloadingOrderAction = "UNLOADING_ORDER";
    /**
     * Set in onResume and cleared in onPause; the receiver only moves to another screen while it
     * is true, and otherwise keeps the screen's intent in pendingDeliverIntent for onResume.
     */
    private boolean resumed;
    /**
     * Intent built by the receiver while the page is not resumed. A later broadcast overwrites it,
     * so only the latest one is kept, and onResume starts it once and clears it.
     */
    private Intent pendingDeliverIntent;
    //地图相关
    private LatLng currentLatLng;
    /**
     * Options for the marker placed at the first location fix; only onLocationChanged uses them.
     */
    private MarkerOptions locationMarkerOptions;
    @ViewInject(R.id.title_name)
    private TextView titleView;
    @ViewInject(R.id.left_img)
    private ImageView leftImage;
    private MapView mapView;
    private AMap aMap;
    //我的位置监听类
    private LocationSource.OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    //路线相关
    private RouteSearch routeSearch;
    private DriveRouteResult driveRouteResult;

    @ViewInject(R.id.header_img)
    private CircleImageView driverHeader;
    @ViewInject(R.id.driver_name)
    private TextView driverNameView;
    @ViewInject(R.id.ratingbar)
    private RatingBar ratingBar;
    @ViewInject(R.id.car_type)
    private TextView carTypeView;

    /**
     * Driver id from the order; the chat button targets "driver" + driverId, so id 42 gives
     * "driver42". It is zero until the details load.
     */
    private int driverId;
    private String driverName;
    /**
     * Built with the order number after the details load; it is handed to the map only if aMap
     * already exists.
     */
    private OrderInfoWindowAdapter infoWindowAdapter;

    //第一次定位
    private boolean firstLocation = true;

    /**
     * Default coordinates that showOrderDetail replaces with the order's addresses; planRoute
     * reads both points.
     */
    private LatLonPoint startPoint = new LatLonPoint(22.558639, 114.102103);
    private LatLonPoint endPoint = new LatLonPoint(22.561639, 114.109203);
    //途经点集合
    private List<LatLonPoint> waypoints = new ArrayList<>();
    //临时经纬度
    private LatLonPoint pendingPoint = null;

    /**
     * Set from the OrderNo extra in loadOrderInfo and empty before that.
     */
    private String orderNo = "";
    //司机手机号
    private String driverPhone = "";

    //接收器
    private DeliverBroadcastReceiver deliverReceiver;

    /**
     * 显示订单详情
     */
    private void showOrderDetail(OrderDetail orderDetail){
        // The picture path from the order is appended to a fixed host prefix and loaded with the
        // application's shared image options.
        ImageLoader.getInstance().displayImage("http://api.service.example" + orderDetail.getDriverPicUrl(), driverHeader, MyApplication.imageOptions);
        driverNameView.setText(orderDetail.getDriverChineseName());
        //评分
        ratingBar.setRating((float)orderDetail.getDriverScore());
        //车型
        if(StringUtils.isNotEmpty(orderDetail.getSpecialCarTypeName())){
            // A license "A123" with the type "Van" shows "A123(Van)"; without a type name, only
            // the license is shown.
            carTypeView.setText(orderDetail.getDriverLicense()+"("+orderDetail.getSpecialCarTypeName()+")");
        }else {
            carTypeView.setText(orderDetail.getDriverLicense());
        }
        //司机手机号
        driverPhone = orderDetail.getDriverTel();
        //司机Id
        driverId = orderDetail.getDriverId();
        // Kept with driverId for the chat button.
        driverName = orderDetail.getDriverChineseName();
        //设置地图经纬度
        startPoint = new LatLonPoint(Double.valueOf(orderDetail.getFromAddrLat()),
                Double.valueOf(orderDetail.getFromAddrLng()));
        //地址列表
        List<OrderAddrVo> orderAddrVos = orderDetail.getOrderAddrVos();
        //起点
        startPoint = new LatLonPoint(Double.valueOf(orderDetail.getFromAddrLat()),
                Double.valueOf(orderDetail.getFromAddrLng()));
        // The start point is also the first entry of the waypoints list that is sent with the
        // drive query.
        waypoints.add(startPoint);
        //终点
        if(orderAddrVos != null && orderAddrVos.size() > 0) {
            // The last address in the list is the destination.
            OrderAddrVo orderAddrVo = orderAddrVos.get(orderAddrVos.size() - 1);
            endPoint = new LatLonPoint(Double.valueOf(orderAddrVo.getLat()),
                    Double.valueOf(orderAddrVo.getLng()));
            // Only addresses strictly between the first and the last become waypoints. With four
            // addresses, indices 1 and 2 are added, index 0 is not read here, and index 3 is the
            // end. With one or two addresses, nothing is added. Double.valueOf throws
            // NumberFormatException on a non-numeric lat or lng.
            for (int i = 1; i < orderAddrVos.size() -1; i++) {
                final OrderAddrVo orderAddrVo1 = orderAddrVos.get(i);
                LatLonPoint latLonPoint = new LatLonPoint(
                        Double.valueOf(orderAddrVo1.getLat()),
                        Double.valueOf(orderAddrVo1.getLng()));
                waypoints.add(latLonPoint);

            }
        }
        // Markers are placed before the route request, which answers asynchronously in
        // onDriveRouteSearched.
        addMarkers(orderAddrVos);
        //规划路线
        planRoute(2, 0);

        // The adapter renders the info windows that onDriveRouteSearched opens on its start and
        // end markers.
        infoWindowAdapter = new OrderInfoWindowAdapter(this, orderDetail.getOrderNo());
        if (aMap != null) {
            aMap.setInfoWindowAdapter(infoWindowAdapter);
        }

    }

    /**
     * 地图 添加起点、途经点、终点 标记
     */
    private void addMarkers(List<OrderAddrVo> orderAddrVos) {

        // 绘制起点、途经点、终点
        aMap.addMarker(new MarkerOptions()
                .position(MapUtils.convertToLatLng(startPoint))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.start)));
        // Uses the same index range as the waypoints, so each intermediate address gets the middle
        // icon. A null list leaves only the start and end markers.
        for (int i = 1; orderAddrVos != null && i < orderAddrVos.size() - 1; i++) {
            aMap.addMarker(new MarkerOptions()
                    .position(MapUtils.convertToLatLng(new LatLonPoint(
                            Double.valueOf(orderAddrVos.get(i).getLat()),
                            Double.valueOf(orderAddrVos.get(i).getLng()))))
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.middle)));
        }
        // The end marker uses endPoint, which keeps its default when the order has no addresses.
        aMap.addMarker(new MarkerOptions()
                .position(MapUtils.convertToLatLng(endPoint))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.end)));

    }

    /**
     * 控件点击
     *
     */
    @Event({R.id.left_img, R.id.phone_img, R.id.chat_img})
    private void click(View view) {
        // Handles each view id listed in the Event annotation.
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.chat_img:
                // Both the id and the name come from showOrderDetail; before the details arrive,
                // the target is "driver0" and the name is null.
                RongIM.getInstance().startPrivateChat(UnloadingActivity.this,
                        "driver" + driverId, driverName);
                break;
            //拨打电话
            case R.id.phone_img:
                // driverPhone is an empty string until the order details load.
                PhoneUtil.dialPhone(this, driverPhone);
                break;
        }
    }

    /**
     * 地图初始化
     */
    private void initMap() {
        // The guard keeps the map, route search and location style from being set up twice.
        if (aMap == null) {
            aMap = mapView.getMap();
            // Starts at zoom 18; onResume then zooms to 15, so the page shows 15 after its first
            // resume.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setLogoBottomMargin(-50);

            // 初始化路线规划
            routeSearch = new RouteSearch(this);
            // Route results come back to this activity's on...RouteSearched methods.
            routeSearch.setRouteSearchListener(this);
            initMyLocation();
        }
    }

    /**
     * 自定义定位标记
     */
    private void initMyLocation() {
        //自定义定位蓝点图标
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(0);
        //设置圆形的边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        //设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        // The zero stroke width and fully transparent stroke and fill hide the accuracy circle,
        // leaving only the custom icon.
        myLocationStyle.showMyLocation(true);//是否显示系统定位蓝点
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.user_loc_marker_icon));
        aMap.setMyLocationStyle(myLocationStyle);
        // With this activity as the location source, the map calls activate and deactivate here.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器

        // Enabling this after the source is set is what leads the map to call activate and start
        // location.
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
    }

    /**
     * 规划路线
     *
     * @param type 路线类型，2 为驾车
     * @param mode 驾车模式
     */
    public void planRoute(int type, int mode) {
        // A null start shows a toast and returns before any query is built.
        if (startPoint == null) {
            ToastUtil.showShortToast(context, "定位中，稍后再试...");
            return;
        }
        if (endPoint == null) {
            ToastUtil.showShortToast(context, "终点未设置");
        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);
        // Only type 2 sends a query; any other type does nothing.
        if (type == 2) {// 驾车路径规划
            final RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, mode,
                    waypoints, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            // Asynchronous; the result arrives in onDriveRouteSearched.
            routeSearch.calculateDriveRouteAsyn(driveRouteQuery);// 异步路径规划驾车模式查询
        }
    }

    /***********************************************************************
     * 定位
     ***********************************************************************/

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Stores the map's listener so that onLocationChanged can pass the first fix to the blue
        // dot.
        locationListener = listener;
        // A client is built only when none exists; deactivate nulls it, so a later activate builds
        // a fresh one.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // Location updates are delivered to onLocationChanged.
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // A null listener makes onLocationChanged ignore fixes that arrive after deactivation.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            // Releases the client after stopping it, and the field is then cleared.
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public Object getLayout() {
        // The same layout as the ContentView annotation, reported to BaseActivity.
        return R.layout.activity_unloading;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Injects the annotated views against the decor view before initViews uses titleView and
        // leftImage.
        x.view().inject(this, getWindow().getDecorView());
        // Registers the receiver before the order request goes out.
        initViews();
        loadOrderInfo();
    }

    public void initViews() {
        titleView.setText("卸货中");
        leftImage.setImageResource(R.mipmap.arrow_left_white);
        leftImage.setVisibility(View.VISIBLE);
        // Registered here and unregistered in onDestroy.
        deliverReceiver = new DeliverBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this action reach the receiver.
        intentFilter.addAction("com.calsabex.driver.deliver");
        //注册广播接收者
        registerReceiver(deliverReceiver, intentFilter);

    }

    public void loadOrderInfo() {
        orderNo = getIntent().getStringExtra("OrderNo");
        // The order number from the OrderNo extra is appended to the order info path.
        HttpClient.getInstance().get(context, "https://api.service.example/user/bizOrder/info/" + orderNo, null,
                new HttpCallback() {

                    @Override
                    public void onSuccess(String s) {
                        // The TypeReference keeps the generic OrderDetail type, so getContent
                        // returns an OrderDetail.
                        AppBean<OrderDetail> orderDetailAppBean = JSONObject.parseObject(s, new TypeReference<AppBean<OrderDetail>>() {
                        });
                        // Only a response whose code equals ImSession.SUCCESS_CODE fills the
                        // page; any other response is dropped without a message.
                        if (orderDetailAppBean != null && ImSession.SUCCESS_CODE.equals(orderDetailAppBean.getCode())) {
                            showOrderDetail(orderDetailAppBean.getContent());
                        }
                    }
                });
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        final LatLng latLng = cameraPosition.target;
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = findViewById(R.id.map);// 获取地图控件引用
        // The MapView must get savedInstanceState before initMap calls getMap.
        mapView.onCreate(savedInstanceState);// 该方法可确保地图生命周期
        initMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering the receiver afterwards stops delivery broadcasts from reaching a
        // destroyed page.
        mapView.onDestroy();// 释放地图占用的资源
        if (deliverReceiver != null) {
            unregisterReceiver(deliverReceiver);
            deliverReceiver = null;
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Only code 1000 draws a route; every other code is passed to ToastUtil.toastAMapError.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            // A null result or null path list shows the "no data" toast from the else branch.
            if (result != null && result.getPaths() != null) {
                // An empty path list falls through without a message.
                if (result.getPaths().size() > 0) {
                    driveRouteResult = result;
                    // Only the first returned path is drawn.
                    DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    DriveRouteOverlay driveRouteOverlay = new DriveRouteOverlay(context, aMap, drivePath,
                            driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos(), null);
                    // The overlay's node icons are hidden because addMarkers already placed the
                    // start and end icons. removeFromMap runs before addToMap to clear this
                    // overlay's own items, and zoomToSpan fits the camera to the route.
                    driveRouteOverlay.setNodeIconVisibility(false);// 不显示起点终点图标
                    driveRouteOverlay.setColorfulLine(true);// 是否使用真实交通路况来绘制路线
                    driveRouteOverlay.removeFromMap();
                    driveRouteOverlay.addToMap();
                    driveRouteOverlay.zoomToSpan();

                    //路线规划相关信息显示
                    int distance = (int) drivePath.getDistance();
                    // Distance and duration are truncated to int before MapUtils formats them.
                    int duration = (int) drivePath.getDuration();
                    // Builds the formatted time followed by the formatted distance in parentheses;
                    // this text becomes the end marker's title.
                    String routeSummary = MapUtils.formatTime(duration) + "(" + MapUtils.formatDistance(distance) + ")";
                    LogUtil.e("dis:" + routeSummary + "dur" + duration);

                    //显示路线预计耗时,距离
                    Marker startMarker = aMap.addMarker(new MarkerOptions().position(MapUtils.convertToLatLng(startPoint)).title("装车时间")
                            .visible(true)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.start)));
                    // New start and end markers are added on top of those from addMarkers, to
                    // carry titles: a fixed label on the start and the route summary on the end.
                    Marker endMarker = aMap.addMarker(new MarkerOptions().position(MapUtils.convertToLatLng(endPoint)).title(routeSummary).visible(true)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.end)));
                    // Both info windows are opened, drawn through infoWindowAdapter when one was
                    // set.
                    startMarker.showInfoWindow();
                    endMarker.showInfoWindow();
                } else if (result != null && result.getPaths() == null) {
                    ToastUtil.showShortToast(context, "对不起，没有搜索到相关数据！");
                }
            } else {
                ToastUtil.showShortToast(context, "对不起，没有搜索到相关数据！");
            }
        } else {
            // Every other code is passed to the shared error toast.
            ToastUtil.toastAMapError(getApplicationContext(), errorCode);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Ignores fixes after deactivate (null listener) and null locations.
        if (locationListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                // Only the first successful fix is forwarded to the map listener; later fixes do
                // not move the blue dot.
                if(firstLocation){
                    locationListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                    currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    locationMarkerOptions = new MarkerOptions();
                    locationMarkerOptions.position(currentLatLng);

                    // Adds a draggable marker with the same icon as the location style.
                    Marker marker = aMap.addMarker(locationMarkerOptions);
                    marker.setDraggable(true);
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(), R.mipmap.user_loc_marker_icon)));
                    Log.e("当前位置：", amapLocation.getCity());
                    // Saves the city and district through StringUtils.
                    StringUtils.saveCityDistrict(amapLocation.getCity(), amapLocation.getDistrict());
                    // Clearing the flag makes this block run once per activity instance.
                    firstLocation = false;
                }

            } else {
                // A failed fix is only logged.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapError", errText);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so the receiver stores its intent instead of switching screens.
        resumed = false;
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        mapView.onResume();
        // aMap is null-checked here, and the zoom is reset to 15 on every resume.
        if(aMap != null)
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        if (pendingDeliverIntent != null) {
            // The field is cleared before startActivity, so a later resume cannot start the same
            // intent again.
            Intent it = pendingDeliverIntent;
            pendingDeliverIntent = null;
            startActivity(it);
            finish();
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map state into the same bundle.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

    /**
     * An inner class, because it reads resumed and writes pendingDeliverIntent on the activity.
     */
    private class DeliverBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The order number comes from the broadcast, not from this page's orderNo field.
            String orderNo = intent.getStringExtra("OrderNo");
            int type = intent.getIntExtra("Type", 0);
            // The stored flag is removed for every type, even while paused. A broadcast that
            // arrives in the background opens its screen when the page is resumed.
            PrefsHelper.remove(context, unloadingOrderAction + orderNo);
            Intent nextIntent = null;
            // Type 16 opens DeliverGoodsActivity with an "OrderNo" extra, and type 18 opens
            // ReceiptPhotoActivity with an "order_no" extra. Any other type, including the default
            // 0 for a missing extra, builds no intent, so only the removal happens.
            if (type == 16) {
                nextIntent = new Intent(UnloadingActivity.this, DeliverGoodsActivity.class);
                nextIntent.putExtra("OrderNo", orderNo);
            }
            else if(type == 18)
            {
                nextIntent = new Intent(UnloadingActivity.this, ReceiptPhotoActivity.class);
                nextIntent.putExtra("order_no", orderNo);
            }
            //在前台时才跳转
            if (nextIntent != null && resumed) {
                startActivity(nextIntent);
                finish();
            } else if (nextIntent != null) {
                // Only the most recent deferred intent survives until onResume.
                pendingDeliverIntent = nextIntent;
            }
        }
    }
}

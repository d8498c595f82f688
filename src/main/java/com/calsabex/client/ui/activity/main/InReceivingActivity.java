/*
 * Shows an order while its driver is on the way to collect the goods. It loads the order by the
 * number in the launch intent, fills the driver card, and marks the start, intermediate and end
 * addresses on an AMap view. It then asks for a driving route from the driver's reported position
 * through the order's stops to the last address. onCreate sets up the map, route search and
 * location client, which addMarkers and planRoute later use. A receiver watches for a loading
 * notice for this order and moves to ShipmentActivity, either at once if the screen is resumed or
 * in the next onResume.
 */
package com.calsabex.client.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.calsabex.client.ui.activity.other.ActivityCenterActivity;
import com.calsabex.client.widget.CircleImageView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 接货中
 */
@ContentView(R.layout.activity_in_receiving)
public class InReceivingActivity extends BaseActivity implements AMapLocationListener, AMap.OnCameraChangeListener, LocationSource, RouteSearch.OnRouteSearchListener {

    @ViewInject(R.id.title_name)
    private TextView titleView;

    @ViewInject(R.id.left_img)
    private ImageView leftImage;

    @ViewInject(R.id.right_img)
    private ImageView rightImage;

    @ViewInject(R.id.header_img)
    private CircleImageView headerImage;

    @ViewInject(R.id.driver_name)
    private TextView driverNameView;

    @ViewInject(R.id.ratingbar)
    private RatingBar ratingBar;

    @ViewInject(R.id.car_type)
    private TextView carTypeView;


    /**
     * Looked up in onCreate; each lifecycle callback below forwards to it (create, resume, pause,
     * save state, destroy), as the map view needs.
     */
    private MapView mapView;
    /**
     * Stays null until initMap runs; addMarkers and the route overlay draw on it, so they rely on
     * initMap having run first.
     */
    private AMap aMap;

    //自定义监听器，监听位置变化
    private LocationSource.OnLocationChangedListener locationChangedListener;
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption;


    /**
     * Created together with the map; its results come back to onDriveRouteSearched, which keeps
     * the last successful one in driveRouteResult.
     */
    private RouteSearch routeSearch;
    private DriveRouteResult driveRouteResult;

    /**
     * driverId, driverName and driverTel come from the order detail and feed the chat and phone
     * buttons; before the response arrives they are 0, null and "".
     */
    private int driverId;
    private String driverName;
    /**
     * resumed is true only between onResume and onPause. loadingReceived records a loading notice
     * that arrived while not resumed, so onResume can make the switch later.
     */
    private boolean resumed;
    private boolean loadingReceived;

    /**
     * Cleared after the first successful fix, so later fixes no longer move the location marker.
     */
    private boolean firstLocation = true;
    private LatLng currentLatLng;
    /**
     * fromPoint and toPoint start at fixed coordinates that showOrderDetail replaces. driverPoint
     * stays null until then, and planRoute refuses to run without it.
     */
    private LatLonPoint fromPoint = new LatLonPoint(22.558639, 114.102103);
    private LatLonPoint toPoint = new LatLonPoint(22.561639, 114.109203);
    private LatLonPoint driverPoint = null;
    private String orderNo = "";
    private String driverTel = "";
    /**
     * Holds the order's from-address first, then any intermediate addresses; it is passed whole to
     * the drive query.
     */
    private List<LatLonPoint> waypoints = new ArrayList<>();

    @Override
    public Object getLayout() {
        return R.layout.activity_in_receiving;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Views must be injected before initViews touches them; the order request is only started
        // after that.
        x.view().inject(this, getWindow().getDecorView());
        initViews();
        loadOrderInfo();
    }

    public void initViews() {
        titleView.setText("接货中");
        leftImage.setImageResource(R.mipmap.arrow_left_white);
        leftImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.mipmap.icon_missage);
        rightImage.setVisibility(View.VISIBLE);

        // Registered here and unregistered in onDestroy, so it lives exactly as long as the
        // activity.
        orderReceiver = new OrderReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.calsabex.driver.loading");//用于发布接货通知
        registerReceiver(orderReceiver, intentFilter);

    }

    private OrderReceiver orderReceiver;
    private class OrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This local shadows the field, which is why the comparison below names
            // InReceivingActivity.this.orderNo explicitly.
            String orderNo = intent.getStringExtra("OrderNo");
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Log.e("startTime", ">>>" + elapsedRealtime);
            // The timestamp (milliseconds since boot) is stored for every broadcast, before the
            // order filter. The key is "OrderNo" followed by the received number.
            PrefsHelper.putPref(InReceivingActivity.this.context, "OrderNo" + orderNo, elapsedRealtime);
            // Broadcasts for other orders, or without an order number, go no further.
            if (orderNo == null || !orderNo.equals(InReceivingActivity.this.orderNo)) {
                return;
            }
            // While paused the switch is deferred: the flag is set here and onResume starts
            // ShipmentActivity and finishes this screen.
            if (!resumed) {
                loadingReceived = true;
            } else {
                Intent shipmentIntent = new Intent(InReceivingActivity.this, ShipmentActivity.class);
                shipmentIntent.putExtra("OrderNo", orderNo);
                startActivity(shipmentIntent);
                finish();
            }
        }
    }

    public void loadOrderInfo() {
        // The same number is used in the request path and to match loading broadcasts.
        orderNo = getIntent().getStringExtra("OrderNo");
        HttpClient.getInstance().request(context, "https://api.freight.example/user/bizOrder/info/" + orderNo, null, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                AppBean<OrderDetail> detailBean = JSONObject.parseObject(json,
                        new TypeReference<AppBean<OrderDetail>>() {
                        });
                // The detail is shown only when parsing gives a bean whose code equals the success
                // code; any other reply changes nothing on screen.
                if (detailBean != null && ImSession.SUCCESS_CODE.equals(detailBean.getCode())){
                    OrderDetail detail = detailBean.getContent();
                    showOrderDetail(detail);
                }
            }
        });
    }

    private void showOrderDetail(OrderDetail detail) {
        // The relative picture path from the order is appended to the server base before loading
        // into the round header view.
        ImageLoader.getInstance().displayImage("http://api.freight.example" + detail.getDriverPicUrl(), headerImage, MyApplication.imageOptions);

        driverNameView.setText(detail.getDriverChineseName());
        ratingBar.setRating((float) detail.getDriverScore());
        //求助情况，没有 这个参数
        if (StringUtils.isNotEmpty(detail.getSpecialCarTypeName())){
            carTypeView.setText(detail.getDriverLicense() + "(" + detail.getSpecialCarTypeName() + ")");
        } else {
            carTypeView.setText(detail.getDriverLicense());
        }
        this.driverTel = detail.getDriverTel();
        this.driverId = detail.getDriverId();
        this.driverName = detail.getDriverChineseName();
        // Coordinates arrive as text and are parsed with Double.valueOf, so a null or non-numeric
        // value throws here.
        driverPoint = new LatLonPoint(Double.valueOf(detail.getDriverPosLat()),
                Double.valueOf(detail.getDriverPosLng()));
        fromPoint = new LatLonPoint(Double.valueOf(detail.getFromAddrLat()),
                Double.valueOf(detail.getFromAddrLng()));
        List<OrderAddrVo> orderAddrVos = detail.getOrderAddrVos();
        fromPoint = new LatLonPoint(Double.valueOf(detail.getFromAddrLat())
                , Double.valueOf(detail.getFromAddrLng()));
        waypoints.add(fromPoint);
        // Example with four addresses A0..A3: A3 becomes toPoint, A1 and A2 follow fromPoint in
        // waypoints, and A0 is not used here. With one address it becomes toPoint and adds no
        // waypoint; with none, toPoint keeps its starting value.
        if (orderAddrVos != null && orderAddrVos.size() > 0){
            OrderAddrVo lastAddr = orderAddrVos.get(orderAddrVos.size() - 1);
            toPoint = new LatLonPoint(Double.valueOf(lastAddr.getLat())
                    , Double.valueOf(lastAddr.getLng()));
            for (int i = 1; i < orderAddrVos.size() - 1; i++) {
                OrderAddrVo wayAddr = orderAddrVos.get(i);
                LatLonPoint point = new LatLonPoint(Double.valueOf(wayAddr.getLat())
                        , Double.valueOf(wayAddr.getLng()));
                waypoints.add(point);
            }
        }
        // Markers use the same index range as the waypoint loop, so each drawn middle marker
        // matches a waypoint; planRoute(2, 0) asks for driving with route style 0.
        addMarkers(orderAddrVos);
        planRoute(2, 0);
    }

    /**
     * 用来展示地址marker
     *
     * @param orderAddrVos
     */
    private void addMarkers(List<OrderAddrVo> orderAddrVos) {
            /*
                用来添加开始marker,与结束marker
             */

        aMap.addMarker(new MarkerOptions()
                .position(MapUtils.toLatLng(fromPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.start)));

            /*
                用来添加中间marker
             */

        for (int i = 1; i < orderAddrVos.size() - 1; i++) {
            // Indices 1 to size-2 only; the first entry is skipped and the last one is drawn as
            // the end marker from toPoint.
            aMap.addMarker(new MarkerOptions()
                    .position(MapUtils.toLatLng(new LatLonPoint(Double.valueOf(orderAddrVos.get(i).getLat()), Double.valueOf(orderAddrVos.get(i).getLng()))))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.middle)));
        }
        aMap.addMarker(new MarkerOptions()
                .position(MapUtils.toLatLng(toPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.end)));
    }

    @Event({ R.id.chat_img, R.id.right_img, R.id.phone_img ,R.id.left_img})
    private void click(View v) {
        // Clicks are bound through the xUtils Event annotation for the four ids listed above.
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.right_img://活动中心
                startActivity(new Intent(this, ActivityCenterActivity.class));
                break;
            case R.id.phone_img:
                // driverTel is "" until the order detail has loaded.
                PhoneUtil.dialPhone(this, driverTel);
                break;
            case R.id.chat_img://聊天
                // The chat target id is "driver" plus the numeric id, e.g. driverId 57 gives
                // "driver57".
                RongIM.getInstance().startPrivateChat(this, "driver" + driverId,driverName);
                break;
        }
    }

    /***
     * 初始化地图
     */
    private void initMap() {
        // The null check makes this run once, so the route search and location setup are not
        // repeated.
        if (aMap == null) {
            aMap = mapView.getMap();
            //缩放到18级
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            aMap.getUiSettings().setZoomControlsEnabled(false);//禁止使用缩放控件
            aMap.getUiSettings().setLogoBottomMargin(-50);// 隐藏logo
            routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(this);
            initMyLocation();
        }
    }

    /**
     * 初始化我的位置显示
     */
    private void initMyLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.showMyLocation(true);//设置是否显示定位小蓝点，用于满足只想使用定位，不想使用定位小蓝点的场景，设置false以后图面上不再有定位蓝点的概念，但是会持续回调位置信息。
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.user_loc_marker_icon));
        myLocationStyle.strokeWidth(0);//设置定位蓝点精度圈的边框宽度的方法。
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置定位蓝点精度圈的边框颜色的方法。
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置定位蓝点精度范围的填充色的方法。
        aMap.setMyLocationStyle(myLocationStyle);
        // With this activity as location source, the map calls activate and deactivate on it to
        // start and stop positioning.
        aMap.setLocationSource(this);//设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器
        // Turning this on makes the map call activate, which creates and starts the location
        // client.
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
    }

    /**
     * 从司机位置到终点发起路线规划
     *
     * @param mode       路线类型，2 为驾车
     * @param routeStyle 算路偏好
     */
    public void planRoute( int mode, int routeStyle) {

        // The driver position only exists after showOrderDetail, so an early call shows a toast
        // and returns.
        if (driverPoint == null ) {
            ToastUtil.showShortToast(context, "定位中，稍后再试...");
            return;
        }
        if (driverPoint == null) {
            ToastUtil.showShortToast(context, "终点未设置");
        }
        // The route starts at the driver's position, not at fromPoint; fromPoint enters the route
        // as the first waypoint.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                driverPoint, toPoint);

        if (mode == 2) {
            // routeStyle is passed as the driving mode, with no avoid areas and an empty
            // avoid-road name.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                    routeStyle, waypoints, null/*避让区域*/, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点。
            // The search runs asynchronously and its result arrives in onDriveRouteSearched.
            routeSearch.calculateDriveRouteAsyn(query);
        }
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (locationChangedListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                // Only the first good fix is passed to the map listener and recorded; later fixes
                // fall through without effect.
                if (firstLocation) {
                    locationChangedListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                    currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    String city = aMapLocation.getCity();
                    Log.e("当前位置：",city);
                    String district = aMapLocation.getDistrict();
                    // The first fix's city and district are handed to StringUtils.setLocation.
                    StringUtils.setLocation(city, district);
                    firstLocation = false;
                }
            } else {
                // Failed fixes are only logged with their code and message; no retry is made here.
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": "
                        + aMapLocation.getErrorInfo();
                Log.e("AmapError", errText);
            }
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // The listener is replaced on every call, but a client is built only when none exists, so
        // repeated activation does not start a second one.
        locationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();//启动定位
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged ignore late callbacks, and nulling the
        // client lets the next activate build a fresh one.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The map view must be found and created before initMap calls getMap on it.
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须调用
        initMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The null check and reset keep the receiver from being unregistered twice.
        if (orderReceiver != null) {
            unregisterReceiver(orderReceiver);
            orderReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumed is set before the deferred check so broadcasts from now on switch screens
        // directly.
        resumed = true;
        mapView.onResume();
        // A loading notice that arrived while paused is handled here: the flag is cleared,
        // ShipmentActivity starts and this screen finishes before any zoom.
        if (loadingReceived) {
            loadingReceived = false;
            Intent shipmentIntent = new Intent(this, ShipmentActivity.class);
            shipmentIntent.putExtra("OrderNo", orderNo);
            startActivity(shipmentIntent);
            finish();
            return;
        }

        if (aMap != null) {
            // Each resume zooms to level 15, overriding the 18 set in initMap.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // From here until the next onResume, loading notices are deferred rather than acted on.
        resumed = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map keeps its own state in the same bundle.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // Only a success code with at least one path is drawn; a success without a result or path
        // list shows the no-data toast.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    driveRouteResult = result;
                    final DrivePath drivePath = driveRouteResult.getPaths()
                            .get(0);
                    // Start and target come from the search result, so the line begins at the
                    // driver's position; the first path is the one drawn.
                    DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(
                            context, aMap, drivePath,
                            driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//不显示途径点
                    drivingRouteOverlay.setColorfulLine(true);
                    drivingRouteOverlay.removeFromMap();
                    // The overlay is drawn and then the camera is fitted so the whole route is
                    // visible.
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                } else if (result != null && result.getPaths() == null) {
                    ToastUtil.showShortToast(context, "对不起，没有搜索到相关数据！");
                }

            } else {
                ToastUtil.showShortToast(context, "对不起，没有搜索到相关数据！");
            }
        } else {
            // Error codes other than success are turned into a message by
            // ToastUtil.toastAMapError.
            ToastUtil.toastAMapError(getApplicationContext(), rCode);
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

}

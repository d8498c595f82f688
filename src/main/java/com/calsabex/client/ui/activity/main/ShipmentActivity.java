/*
 * Shows a shipment being loaded. It fetches one order by the number in the launching intent, fills
 * in the driver card, and plots the order's stops and driving route on an AMap map. initView
 * injects the views, registers a broadcast receiver and requests the order. On success,
 * showOrderDetail sets startPoint, endPoint and waypoints, adds the stop markers and starts an
 * asynchronous driving search; onDriveRouteSearched then draws the path and labels the end marker
 * with distance and time. When the loading-finished broadcast arrives, the delivery screen opens
 * at once if the activity is resumed, and otherwise the intent is held until onResume.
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

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The activity is itself the location listener, the map's location source, the camera listener and
 * the route search listener, so the map SDK delivers every one of these callbacks to this
 * instance.
 */
@ContentView(R.layout.activity_shipment)
public class ShipmentActivity extends BaseActivity implements AMapLocationListener,
        AMap.OnCameraChangeListener, LocationSource, RouteSearch.OnRouteSearchListener {
    /**
     * Header views are bound by xUtils injection in initView and stay null until that call runs.
     */
    @ViewInject(R.id.title_name)
    private TextView titleView;
    @ViewInject(R.id.left_img)
    private ImageView leftImage;
    @ViewInject(R.id.right_img)
    private ImageView rightImage;

    /**
     * Every lifecycle call of this MapView must be forwarded from the matching activity callback,
     * as onCreate, onResume, onPause, onSaveInstanceState and onDestroy do below.
     */
    private MapView mapView;
    private AMap aMap;
    /**
     * Set by the map in activate and cleared in deactivate; onLocationChanged ignores fixes while
     * it is null.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private RouteSearch routeSearch;
    private DriveRouteResult driveRouteResult;//路线对象，在高德地图中绘制路线用
    private OrderInfoWindowAdapter infoWindowAdapter;


    /**
     * Together with driverName, used to build the chat target id; it stays 0 until the order
     * detail has been shown.
     */
    private int driverId;
    private String driverName;
    @ViewInject(R.id.header_img)
    private CircleImageView headerImage;
    @ViewInject(R.id.driver_name)
    private TextView driverNameView;
    @ViewInject(R.id.ratingbar)
    private RatingBar ratingBar;
    @ViewInject(R.id.car_type)
    private TextView carTypeView;

    private ShipmentReceiver shipmentReceiver;
    /**
     * True between onResume and onPause; the receiver reads it to choose between starting the
     * delivery screen now or deferring it.
     */
    private boolean resumed;
    /**
     * Holds a delivery intent that arrived while paused; onResume consumes it once and clears it.
     */
    private Intent pendingDeliverIntent;
    private LatLng currentLatLng;//当前定位
    private MarkerOptions locationMarkerOptions;//定位marker的options
    /**
     * Only the first successful fix is forwarded to the map and marked; later fixes are dropped.
     */
    private boolean firstLocation = true;//第一次定位标记，只在第一次定位时处理

    /**
     * Initial route ends, replaced in showOrderDetail by the order's own coordinates before any
     * route search runs.
     */
    private LatLonPoint startPoint = new LatLonPoint(22.558639, 114.102103);//起点
    private LatLonPoint endPoint = new LatLonPoint(22.561639, 114.109203);//终点
    /**
     * Passed to the drive query as via points; showOrderDetail adds the start point first and then
     * the intermediate stops.
     */
    private List<LatLonPoint> waypoints = new ArrayList<>();//途经点的集合
    private String driverPhone = "";

    /**
     * 对订单详情进行展示
     */
    private void showOrderDetail(OrderDetail orderDetail) {
        // The picture path from the order is appended to a fixed host, and the image is loaded
        // with the application-wide display options.
        ImageLoader.getInstance().displayImage("http://api.freight.example" + orderDetail.getDriverPicUrl(), headerImage, MyApplication.imageOptions);
        driverNameView.setText(orderDetail.getDriverChineseName());
        ratingBar.setRating((float) orderDetail.getDriverScore());
        // With license "A1" and type name "Van", the label reads "A1(Van)"; without a type name it
        // shows the license alone.
        if (StringUtils.isNotEmpty(orderDetail.getSpecialCarTypeName())) {
            carTypeView.setText(orderDetail.getDriverLicense() + "(" + orderDetail.getSpecialCarTypeName() + ")");
        } else {
            carTypeView.setText(orderDetail.getDriverLicense());
        }
        driverPhone = orderDetail.getDriverTel();
        driverId = orderDetail.getDriverId();
        driverName = orderDetail.getDriverChineseName();

        //进行地址的展示
        startPoint = new LatLonPoint(Double.valueOf(orderDetail.getFromAddrLat()), Double.valueOf(orderDetail.getFromAddrLng()));
        // Address coordinates are strings parsed with Double.valueOf, so a null value throws
        // NullPointerException and non-numeric text throws NumberFormatException inside the HTTP
        // success callback.
        List<OrderAddrVo> orderAddrVos = orderDetail.getOrderAddrVos();
        startPoint = new LatLonPoint(Double.valueOf(orderDetail.getFromAddrLat()), Double.valueOf(orderDetail.getFromAddrLng()));
        waypoints.add(startPoint);
        // The last address is the end point; the loop takes indices 1 to size-2 as via points.
        // With four addresses, index 3 is the end and indices 1 and 2 follow the start in
        // waypoints. With one or two addresses, no via points are added.
        if (orderAddrVos != null && orderAddrVos.size() > 0) {//终点站就是集合中的最后一个地址
            OrderAddrVo endAddr = orderAddrVos.get(orderAddrVos.size() - 1);
            endPoint = new LatLonPoint(Double.valueOf(endAddr.getLat()), Double.valueOf(endAddr.getLng()));
            for (int i = 1; i < orderAddrVos.size() - 1; i++) {//遍历途经点
                OrderAddrVo bean = orderAddrVos.get(i);
                LatLonPoint point = new LatLonPoint(Double.valueOf(bean.getLat()), Double.valueOf(bean.getLng()));
                waypoints.add(point);
            }
        }
        // Stop markers are drawn before the route search so that they appear even if the search
        // fails.
        addRouteMarkers(orderAddrVos);
        //开始画线路
        searchRoute(2, 0);
        // The adapter is tied to this order's number and installed on the map, so marker info
        // windows, such as those opened in onDriveRouteSearched, are drawn by it.
        infoWindowAdapter = new OrderInfoWindowAdapter(this, orderDetail.getOrderNo());
        if (infoWindowAdapter != null) {
            aMap.setInfoWindowAdapter(infoWindowAdapter);
        }
    }

    /**
     * 添加站点marker
     */
    private void addRouteMarkers(List<OrderAddrVo> list) {
        // Draws a start marker, one middle marker for each list index from 1 to size-2, and an end
        // marker; a null list yields only the start and end markers.
        aMap.addMarker(new MarkerOptions().position(MapUtils.convertToLatLng(startPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.start)));
        for (int i = 1; list != null && i < list.size() - 1; i++) {//中间站点
            aMap.addMarker(new MarkerOptions()
                    .position(MapUtils.convertToLatLng(new LatLonPoint(Double.valueOf(list.get(i).getLat()), Double.valueOf(list.get(i).getLng()))))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.middle)));
        }
        aMap.addMarker(new MarkerOptions().position(MapUtils.convertToLatLng(endPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.end)));//终点站
    }

    /**
     * xUtils routes clicks on these four views here once injection has run in initView.
     */
    @Event({R.id.left_img, R.id.phone_img, R.id.chat_img, R.id.right_img})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.chat_img:
                // The chat target id is "driver" followed by the numeric id; for example, driverId
                // 42 gives "driver42".
                RongIM.getInstance().startPrivateChat(this, "driver" + driverId, driverName);
                break;
            case R.id.left_img:
                finish();
                break;
            case R.id.phone_img:
                PhoneUtil.dialPhone(this, driverPhone);
                break;
            case R.id.right_img:
                // context is inherited from BaseActivity.
                startActivity(new Intent(context, ActivityCenterActivity.class));
                break;
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // The null check keeps a repeated call from fetching the map again and re-registering the
        // listeners.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18.0f));//地图放大到18级
            //隐藏掉默认的缩放按钮
            aMap.getUiSettings().setZoomControlsEnabled(false);
            //隐藏掉logo
            aMap.getUiSettings().setLogoBottomMargin(-50);
            //实例化路线搜索类
            routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(this);//设置监听

            setupMyLocation();
        }
    }


    /**
     * 配置定位相关内容
     */
    private void setupMyLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.showMyLocation(true);//设置是否显示定位小蓝点
        //自定义定位小蓝点的图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.user_loc_marker_icon));
        // A zero stroke and fully transparent colours make the accuracy circle around the location
        // dot invisible.
        myLocationStyle.strokeWidth(0f);//设置圆形的边框粗细
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        // The map later calls activate and deactivate on this activity to start and stop location
        // updates.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 不设置定位按钮
        aMap.setOnCameraChangeListener(this);//对amap添加移动地图事件监听器
        // Enabling my-location makes the map call activate, which creates and starts the location
        // client.
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // Installs whatever adapter exists at this point; showOrderDetail installs the order's
        // adapter once it is built.
        aMap.setInfoWindowAdapter(infoWindowAdapter);
    }

    /**
     * 开始进行路线搜索
     *
     * @param mode     路线计算的模式
     * @param routeSearchType 2代表驾车模式
     */
    public void searchRoute(int routeSearchType, int mode) {
        if (startPoint == null) {
            ToastUtil.showShortToast(context, "定位中，稍后再试...");
            return;
        }
        if (endPoint == null) {
            ToastUtil.showShortToast(context, "终点未设置");
        }
        // Only routeSearchType 2 builds a query; any other value returns without searching. mode
        // is passed through as the AMap driving strategy, and showOrderDetail passes 0.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        if (routeSearchType == 2) {// 驾车路径规划
            // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode,
                    waypoints, null, "");
            // The search runs asynchronously, and its result arrives in onDriveRouteSearched
            // because initMap registered this activity as the listener.
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询

        }
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        /**
         * 设置定位监听,这里要实现LocationSource接口，
         * 里面有两个方法activate（incallback）和deactivate，
         * 这两个方法是在AMap.setLocationSource（）方法执行的，
         * 系统会把地图的incallback对象传到activate方法里，我们把
         * 这个对象付给OnLocationChangedListener，以后有了位置变化时，
         * 我们只需要调用以下这个对象的onLocationChanged（位置对象）方法即可。
         * 系统会把地图的位置变化通知给地图。
         */
        if (locationChangedListener != null && amapLocation != null) {
            // AMap reports a successful fix with error code 0; any other code is logged with its
            // error text, and no marker is added.
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                if (firstLocation) {
                    // Forwarding the fix to the map's listener places the system location dot;
                    // this happens only once because firstLocation is cleared below.
                    locationChangedListener.onLocationChanged(amapLocation);//显示系统小蓝点
                    currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    locationMarkerOptions = new MarkerOptions();
                    locationMarkerOptions.position(currentLatLng);
                    Marker locationMarker = aMap.addMarker(locationMarkerOptions);
                    locationMarker.setDraggable(true);//设置Marker可拖动
                    //更改marker的图标，中心点即大头针的位置（自己定义的maker的图标）
                    locationMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.user_loc_marker_icon)));
                    Log.e("当前位置：", amapLocation.getCity());
                    // The city and district of the first fix are stored through StringUtils.
                    StringUtils.saveCityAndDistrict(amapLocation.getCity(), amapLocation.getDistrict());
                    firstLocation = false;
                }
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapError", errText);
            }
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // The listener is replaced on every activate call, but the location client is created and
        // started only when none exists.
        locationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);//设置定位监听
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();// 开始定位
        }
    }

    @Override
    public void deactivate() {
        // After the client is stopped and destroyed, the field is set to null so that a later
        // activate builds a fresh client.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }


    /**
     * 地图视角移动回调
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * 地图视角移动结束回调
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public Object getLayout() {
        return R.layout.activity_shipment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Injection must come first, because setupShipmentUi dereferences titleView, leftImage and
        // rightImage.
        x.view().inject(this, getWindow().getDecorView());
        setupShipmentUi();
        loadOrderDetail();
    }

    public void setupShipmentUi() {
        titleView.setText("装车中");
        leftImage.setImageResource(R.mipmap.arrow_left_white);
        leftImage.setVisibility(View.VISIBLE);

        rightImage.setImageResource(R.mipmap.icon_missage);
        rightImage.setVisibility(View.VISIBLE);

        //接受装货完成广播Intent:"com.calsabex.driver.effect_shipment"
        shipmentReceiver = new ShipmentReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calsabex.driver.effect_shipment");
        registerReceiver(shipmentReceiver, filter);
    }

    public void loadOrderDetail() {
        // The order number comes from the "OrderNo" intent extra, the same key the receiver uses
        // when it forwards to the delivery screen.
        String orderNo = getIntent().getStringExtra("OrderNo");
        HttpClient.getInstance().request(context, "https://api.freight.example/user/bizOrder/info/" + orderNo, null, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // A TypeReference keeps the generic OrderDetail type, so fastjson can fill
                // AppBean's content as an OrderDetail.
                AppBean<OrderDetail> orderDetailAppBean = JSONObject.parseObject(data, new TypeReference<AppBean<OrderDetail>>() {
                });
                // Nothing is shown unless the response code equals ImSession.SUCCESS_CODE; in any
                // other case the driver card and route stay empty.
                if (orderDetailAppBean != null && ImSession.SUCCESS_CODE.equals(orderDetailAppBean.getCode())) {
                    OrderDetail orderDetail = orderDetailAppBean.getContent();
                    showOrderDetail(orderDetail);
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须调用
        initMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver field is set to null after unregistering, so the check guards against
        // unregistering twice.
        mapView.onDestroy();
        if (shipmentReceiver != null) {
            unregisterReceiver(shipmentReceiver);
            shipmentReceiver = null;
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // AMapException.CODE_AMAP_SUCCESS is 1000; any other code is turned into a toast by
        // ToastUtil.toastAMapError.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {// 1000 表示成功
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    driveRouteResult = result;//保存路线结果
                    // Only the first returned path is drawn.
                    DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(
                            context, aMap, drivePath,
                            driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//是否显示途经点的marker
                    drivingRouteOverlay.setStartEndVisible(true);//是否显示起终点的点
                    // Removing the overlay's items before adding them keeps its own polylines from
                    // stacking; zoomToSpan then fits the camera around the route.
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    // DrivePath gives distance in metres and duration in seconds, and both are
                    // truncated to int before MapUtils formats them into the end marker's title.
                    int distance = (int) drivePath.getDistance();//距离
                    int duration = (int) drivePath.getDuration();//时间
                    String distanceText = MapUtils.formatDistance(distance);//格式化距离
                    String durationText = MapUtils.formatTime(duration);//格式化时间
                    String routeSummary = durationText + "(" + distanceText + ")";
                    LogUtil.e("dis:" + routeSummary + "dur" + duration);
                    String title = "距离" + distanceText + "预计用时" + durationText;//"距离xx预计用时xx"

                    // These markers sit on top of the ones from addRouteMarkers and carry titles,
                    // which the installed info-window adapter renders when showInfoWindow is
                    // called.
                    Marker carLoadingTime = aMap.addMarker(new MarkerOptions().position(MapUtils.convertToLatLng(startPoint)).title("装车时间")
                            .visible(true).icon(BitmapDescriptorFactory
                                    .fromResource(R.mipmap.start)));
                    Marker endMarker = aMap.addMarker(new MarkerOptions().position(MapUtils.convertToLatLng(endPoint)).title(title)
                            .visible(true).icon(BitmapDescriptorFactory
                                    .fromResource(R.mipmap.end)));
                    endMarker.showInfoWindow();
                    carLoadingTime.showInfoWindow();
                } else {
                    ToastUtil.showShortToast(context, "对不起，没有搜索到相关数据！");
                }
            } else {
                ToastUtil.showShortToast(context, "对不起，没有搜索到相关数据！");
            }
        } else {
            ToastUtil.toastAMapError(getApplicationContext(), errorCode);
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        mapView.onResume();
        if (aMap != null) {
            // Each resume resets the zoom to 15, after initMap's initial 18, until zoomToSpan
            // refits the camera to a drawn route.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        }
        // The field is cleared before starting the activity, so a deferred delivery intent is
        // launched only once before this screen finishes.
        if (pendingDeliverIntent != null) {
            Intent it = pendingDeliverIntent;
            pendingDeliverIntent = null;
            startActivity(it);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Forwards the broadcast's order number to DeliverGoodsActivity, starting it now if the
     * activity is resumed or storing it for onResume.
     */
    private class ShipmentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String orderNo = intent.getStringExtra("OrderNo");
            Intent it = new Intent(ShipmentActivity.this, DeliverGoodsActivity.class);
            it.putExtra("OrderNo", orderNo);
            if (resumed) {
                startActivity(it);
                finish();
            } else {
                pendingDeliverIntent = it;
            }
        }
    }

}

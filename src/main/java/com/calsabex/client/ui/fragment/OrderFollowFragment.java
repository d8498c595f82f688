/*
 * Shows one order's route on a map. onCreate reads the order id from the arguments, and
 * onCreateView inflates the layout and calls initMapView, which sets up the map, route search and
 * the location layer and then requests the order detail. In the detail response, the sender
 * coordinates and the last address entry's coordinates replace the default start and end points.
 * Markers are then placed and a driving route query is sent, and onDriveRouteSearched draws the
 * first returned path. The pause, resume, save and destroy lifecycle methods are forwarded to the
 * MapView so the map follows the fragment.
 */
package com.calsabex.client.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseFragment;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.net.HttpCallback;
import com.calsabex.client.net.HttpClient;
import com.calsabex.client.overlay.DriveRouteOverlay;
import com.calsabex.client.util.MapUtils;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.OrderAddrVo;
import com.calsabex.client.entity.OrderDetail;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_order_follow)
public class OrderFollowFragment extends BaseFragment implements AMapLocationListener, AMap.OnCameraChangeListener, LocationSource, RouteSearch.OnRouteSearchListener {

    /**
     * Read from the "param" argument in onCreate and appended to the detail request path in
     * loadOrderDetail.
     */
    private String orderId;
    private static OrderFollowFragment instance = null;

    @ViewInject(R.id.map)
    private MapView mapView;
    /**
     * Compared with mapView.getMap() in initMapView to decide whether map setup must run again.
     */
    private AMap aMap;
    /**
     * Set by activate and cleared by deactivate as the map turns its location layer on and off.
     */
    private OnLocationChangedListener locationChangedListener;
    /**
     * Created lazily in activate. Null means no location client is running, and deactivate resets
     * it to null.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private boolean firstLocate = true;
    private RouteSearch routeSearch;
    private DriveRouteResult driveRouteResult;
    /**
     * Default start point, replaced in handleOrderDetail only when the order's sender latitude and
     * longitude are both non-empty.
     */
    private LatLonPoint startPoint = new LatLonPoint(22.558639, 114.102103);
    /**
     * Default end point, replaced in handleOrderDetail only when the last address entry carries
     * both coordinates.
     */
    private LatLonPoint endPoint = new LatLonPoint(22.561639, 114.109203);
    private Context context;

    private List<OrderAddrVo> orderAddrVos;

    /**
     * Called from onCreateView. mapView.onCreate must receive the saved state before getMap is
     * used. Setup inside the guard runs only while aMap is unset or belongs to an earlier
     * MapView, but the order detail request
     * runs on every call.
     */
    private void initMapView(View v, Bundle savedInstanceState) {
        mapView = v.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        if (aMap == null || aMap != mapView.getMap()) {
            aMap = mapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14f));
            aMap.getUiSettings().setZoomControlsEnabled(false);  //去掉地图右下角的放大缩小按钮
            aMap.getUiSettings().setLogoBottomMargin(-50);//隐藏logo
            // Route results for this search object are delivered to this fragment's
            // onDriveRouteSearched.
            routeSearch = new RouteSearch(getActivity());
            routeSearch.setRouteSearchListener(this);
            enableLocation();//开启定位
        }
        loadOrderDetail();
    }

    /**
     * Runs inside the detail request callback. Coordinates arrive as strings and are parsed with
     * Double.valueOf, so a non-numeric value throws NumberFormatException before the markers or
     * the route are drawn.
     */
    private void handleOrderDetail(OrderDetail orderDetail) {
        this.orderAddrVos = orderDetail.getOrderAddrVos();
        if (StringUtils.isNotEmpty(orderDetail.getFromAddrLat()) && StringUtils.isNotEmpty(orderDetail.getFromAddrLng())) {
            this.startPoint = new LatLonPoint(Double.valueOf(orderDetail.getFromAddrLat()), Double.valueOf(orderDetail.getFromAddrLng()));
        }
        if (orderAddrVos != null && orderAddrVos.size() > 0) {
            // The last address entry is taken as the destination; with three entries, index 2 is
            // used.
            OrderAddrVo orderAddrVo = orderAddrVos.get(orderAddrVos.size() - 1);
            if (StringUtils.isNotEmpty(orderAddrVo.getLat()) && StringUtils.isNotEmpty(orderAddrVo.getLng())) {
                this.endPoint = new LatLonPoint(Double.valueOf(orderAddrVo.getLat()), Double.valueOf(orderAddrVo.getLng()));
            }
        }
        addMarkers();
        // Mode 2 is the only mode searchRoute handles (driving), and congestion 0 is passed
        // through as the drive mode of the query.
        searchRoute(2, 0);
    }

    /**
     * The order id goes under the key "param", which is the key onCreate reads back.
     */
    public static OrderFollowFragment newInstance(String orderId) {
        OrderFollowFragment fragment = new OrderFollowFragment();
        Bundle args = new Bundle();
        args.putString("param", orderId);
        fragment.setArguments(args);
        return fragment;
    }

    private void enableLocation() {
        // With this fragment as the location source, enabling the location layer below makes the
        // map call activate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setOnCameraChangeListener(this);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    /**
     * MapUtils.toLatLng turns the route-search points into the map's LatLng type. Each call adds
     * one start marker and one end marker.
     */
    private void addMarkers() {
        aMap.addMarker(new MarkerOptions().position(MapUtils.toLatLng(startPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.start)));
        aMap.addMarker(new MarkerOptions().position(MapUtils.toLatLng(endPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.end)));
    }

    /**
     * The content is handled only when the code equals ImSession.SUCCESS_CODE. Any other
     * response, or an unparsable one, is dropped without a message.
     */
    public void loadOrderDetail(){
        HttpClient.getInstance().request(getActivity(), "https://api.freight.example/user/bizOrder/info/" + orderId, null, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                // The TypeReference keeps the generic OrderDetail type, so getContent returns an
                // OrderDetail rather than a raw JSON object.
                AppBean<OrderDetail> detailBean = JSONObject.parseObject(json, new TypeReference<AppBean<OrderDetail>>(){});
                if(detailBean != null && ImSession.SUCCESS_CODE.equals(detailBean.getCode())) {
                   handleOrderDetail(detailBean.getContent());
                }
            }
        });
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRoute(int mode, int congestion) {
        // A null start point stops the search after a toast.
        if (startPoint == null) {
            ToastUtil.showShortToast(context, "定位中，稍后再试...");
            return;
        }
        if (endPoint == null) {
            ToastUtil.showShortToast(context, "终点未设置");
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);
        // Any other mode builds the start and end pair but sends no query.
        if (mode == 2) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, congestion, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            // The search is asynchronous, and its result arrives in onDriveRouteSearched.
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    /**
     * Called by the map once setMyLocationEnabled(true) runs. The client is built only while
     * locationClient is null, so a repeated activate only replaces the stored listener.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getActivity());
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            // High-accuracy mode is set on the option before it is handed to the client and
            // location starts.
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * Stops and destroys the client, then nulls it so the next activate builds a fresh one.
     */
    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    /**
     * The id is read here, before onCreateView, so it is available when initMapView starts the
     * detail request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderId = getArguments().getString("param");
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_order_follow;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        x.view().inject(this, view);
    }

    /**
     * Inflates the layout directly and passes the saved state on, because mapView.onCreate must
     * receive it before getMap is used.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_follow, container, false);
        initMapView(view, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the MapView's resources when the fragment is destroyed.
        mapView.onDestroy();
    }

    /**
     * 驾车规划结果回调
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Only the first returned path is drawn. removeFromMap runs before addToMap, then
        // zoomToSpan fits the camera to the route. Non-success codes go to ToastUtil.toastAMapError. A
        // non-null but empty path list shows nothing.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    driveRouteResult = result;
                    DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    DriveRouteOverlay drivingRoutOverlay = new DriveRouteOverlay(context, aMap, drivePath, driveRouteResult.getStartPos(), driveRouteResult.getTargetPos(), null);
                    // Hides the intermediate step icons along the path.
                    drivingRoutOverlay.setNodeIconVisibility(false);
                    drivingRoutOverlay.setColorfulLine(true);
                    drivingRoutOverlay.removeFromMap();
                    drivingRoutOverlay.addToMap();
                    drivingRoutOverlay.zoomToSpan();
                } else if (result != null && result.getPaths() == null) {
                    ToastUtil.showShortToast(context, "对不起，没有搜索到相关数据！");
                }

            } else {
                ToastUtil.showShortToast(context, "对不起，没有搜索到相关数据！");
            }
        } else {
            // Turns the map SDK error code into a toast message.
            ToastUtil.toastAMapError(getActivity(), errorCode);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {

    }

    /**
     * The map state is saved into the same bundle that later reaches mapView.onCreate through
     * onCreateView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {

    }
}

/*
 * Shows a confirmation screen for a special-car delivery order. It reads addresses, vehicle
 * category, goods data and a price breakdown from the launching Intent, marks the stops on an AMap
 * map and asks for a route through them. Three popups collect goods details, extra services and a
 * remark into fields that later feed the price request and the order submission. Server requests
 * go through OrderPresenter, which answers through the OrderView callbacks here and updates the
 * screen. Submitting first checks for an unpaid earlier order; only when none is pending does
 * createOrder send the new order, after which the payment screen opens.
 */
package com.calsabex.client.ui.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckRouteRestult;
import com.amap.api.services.route.WalkRouteResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calsabex.client.R;
import com.calsabex.client.adapter.DriverAdapter2;
import com.calsabex.client.adapter.GoodsAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonQuickAdapter;
import com.calsabex.client.entity.AddrModel;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.AppList;
import com.calsabex.client.entity.CategoryBean;
import com.calsabex.client.entity.DriverBean;
import com.calsabex.client.entity.ExtraDemand;
import com.calsabex.client.entity.ExtraInfo;
import com.calsabex.client.entity.HistoryRemarkEntity;
import com.calsabex.client.entity.OrderInfo;
import com.calsabex.client.entity.PriceDetailDto;
import com.calsabex.client.entity.WaitingForPayInfo;
import com.calsabex.client.overlay.DriveRouteOverlay;
import com.calsabex.client.overlay.TruckRouteDrawer;
import com.calsabex.client.ui.activity.main.presenter.OrderPresenter;
import com.calsabex.client.ui.activity.main.view.OrderView;
import com.calsabex.client.ui.activity.my.LoginActivity;
import com.calsabex.client.ui.activity.order.MyOrderActivity;
import com.calsabex.client.ui.activity.wallet.CollectExtraActivity;
import com.calsabex.client.ui.activity.wallet.PaymentActivity;
import com.calsabex.client.ui.activity.wallet.PaymentSpecActivity;
import com.calsabex.client.util.MapUtils;
import com.calsabex.client.util.DateUtil;
import com.calsabex.client.util.DecimalInputFilter;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.widget.CommonPopupWindow;
import com.calsabex.client.widget.CustomDialog;
import com.calsabex.client.widget.ListViewForScrollView;
import com.calsabex.client.widget.RegionNumberEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * This one instance serves as the presenter's view, the map's location source, the listener for
 * location fixes and route results, and the click handler for the screen and the extra-services
 * rows. Each role is registered on this instance in initView, initMap, initLocationStyle,
 * activate, initExtraPopup or bindBackButton.
 */
public class PlaceOrderSpecialActivity extends BaseActivity<OrderPresenter> implements OrderView,
        LocationSource, AMapLocationListener, RouteSearch.OnTruckRouteSearchListener, RouteSearch.OnRouteSearchListener, View.OnClickListener  {
    /**
     * Pickup address from the Intent. Its coordinates replace the default startPoint, and it heads
     * the address list sent for pricing.
     */
    AddrModel sendAddr;
    /**
     * Destination from the Intent. Its coordinates replace the default endPoint.
     */
    AddrModel destAddr;
    /**
     * Further stops from the Intent. Each one becomes an entry of middlePoints, and the whole list
     * follows sendAddr in the pricing request. createOrder sends nothing when this list is null or
     * empty.
     */
    ArrayList<AddrModel> addrList;
    /**
     * 物品数量
     */
    String itemNumber;
    /**
     * 物品名称
     */
    String good_name;
    /**
     * 物品信息
     */
    String goodsInfo = "";
    /**
     * 物品重量
     */
    String weight;
    /**
     * 物品体积
     */
    String volume;
    /**
     * The extra-service check boxes below live inside the extra-services popup. Their states are
     * read only when that popup's confirm button is pressed, which turns them into serviceIds and
     * extraDemandDesc.
     */
    CheckBox carryCb;
    /**
     * 纸质回单
     */
    CheckBox receiptPaperCb;
    /**
     * 电子回单
     */
    CheckBox receiptCb;
    /**
     * 是否返程
     */
    CheckBox backTrackingCb;
    /**
     * 是否需要小推车
     */
    CheckBox utilityCartCb;
    /**
     * 代收货款
     */
    RegionNumberEditText collectAmountEt;
    /**
     * Dimming overlay that is visible while any of the three popups is open. Each popup's dismiss
     * listener and buttons hide it again.
     */
    View maskimgView;
    String cityName;
    ListViewForScrollView mListView;
    TextView mTitle;
    /**
     * Drivers returned by loadNearbyDrivers, appended in onNearbyDrivers and shown by
     * driverAdapter in mListView. Positions in mListView index into this list.
     */
    List<DriverBean> drivers;
    DriverAdapter2 driverAdapter;
    ImageView leftImg;
    /**
     * Comma-joined ids of selectedDrivers, rebuilt from an empty string on every createOrder call.
     */
    String driverIds = "";
    /**
     * Drivers ticked in mListView. The item click listener in bindBackButton adds them here and
     * removes them again.
     */
    List<DriverBean> selectedDrivers = new ArrayList<>();
    /**
     * Moves up or down by one with each tick or untick in mListView.
     */
    int selectedCount = 0;

    EditText goodCountEt;
    EditText goodWeightEt;
    EditText goodVolumeEt;
    TextView good_message_text;
    RelativeLayout good_msg_rl;
    EditText remarkEt;
    TextView extraDemandText;
    private CommonPopupWindow goodsPopup;
    private CommonPopupWindow extraPopup;
    private CommonPopupWindow remarkPopup;
    private TextView backNameText;
    TextView estimatingPriceText;
    MapView mMapView;
    AMap aMap;
    RouteSearch routeSearch;
    LocationSource.OnLocationChangedListener locationListener;
    AMapLocationClient locationClient;
    AMapLocationClientOption locationOption;
    boolean needAddress = true;//是否需要地址信息，默认需要
    Button next_btn;
    //车辆规格
    CategoryBean autoBean;
    ExtraDemand extraDemand;
    /**
     * Price shown in estimatingPriceText. It comes first from the EstimatedPrice extra and is then
     * replaced by getUserShouldPay from each successful onPriceDetail.
     */
    double estimatedPrice;
    // 起点
    LatLonPoint startPoint = new LatLonPoint(22.558639, 114.102103);
    // 终点
    LatLonPoint endPoint = new LatLonPoint(22.561639, 114.109203);
    // 规划路径类型。1-驾车；2-货车
    Integer routeType = 1;
    /**
     * Detail section that the close_detail_ll tap switches between visible and gone.
     */
    LinearLayout parent_detail_ll;
    /**
     * 1-当前用车，2-预约用车
     */
    int orderTimeType = 1;
    /**
     * 预约日期
     */
    String appointmentTime = "";

    //是否需要返程
    int needBackTrack = 0;
    /**
     * 代收货款
     */
    String collectAmount = "";
    /**
     * 服务名称
     */
    String extraDemandDesc = "";
    /**
     * 服务id
     */
    String serviceIds = "";
    /**
     * 备注
     */
    String remark = "";
    /**
     * 订单提交对象
     */
    OrderInfo orderInfo = new OrderInfo();
    /**
     * Business module from the Intent, defaulting to 1. Value 1 shows the goods row and the
     * return-trip service row, and value 3 hides the goods row. With value 1 and categoryId 0,
     * loadEstimatedPrice sends no request.
     */
    int bizModuleId = 1;
    /**
     * Goods names offered in the goods popup grid. onAddressHistory replaces the whole list.
     */
    List<String> goodsList;
    GoodsAdapter goodsAdapter;
    /**
     * Vehicle category taken from autoBean. It stays at 0 when no AutoBean extra is present.
     */
    int categoryId = 0;
    String specificationIds = "";
    /**
     * Refreshed in every onResume, so coming back from LoginActivity unlocks submission and driver
     * selection without recreating the screen.
     */
    boolean loggedIn = false;

    GridView goodsGridView;
    TextView remarkText;

    CheckBox cb_license;
    TextView tv_license;


    TextView close_detail_text;
    ImageView close_detail_img;
    RelativeLayout rootLayout;
    /**
     * 预约时间文字
     */
    TextView appointment_text;
    /**
     * Most recently created instance, set in initView. onDestroy clears it only when it still
     * points to the activity being destroyed, so an older instance finishing later does not wipe a
     * newer one.
     */
    public static PlaceOrderSpecialActivity instance;
    /**
     * Price breakdown used by createOrder and passed on to CostBreakdownActivity. It starts as the
     * Intent extra and is replaced by each successful onPriceDetail.
     */
    PriceDetailDto priceDetail;
    TextView cost_breakdown_text;
    ToggleButton toggleButton;

    LinearLayout close_detail_ll;

    /**
     * MapView needs every lifecycle event forwarded. These overrides pass destroy, pause, resume
     * and save-state through after the superclass call.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        //判断是否登录
        loggedIn = PrefsHelper.isLoggedIn(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Order matters here. The MapView must get onCreate before initMap asks it for the map, and
     * the presenter must exist before initIntentData fires the price and driver requests.
     * initPopups runs after initIntentData because the extra popup reads bizModuleId. The
     * OrderInfo extra replaces the instance created with the field, and the goods popup writes
     * into it.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mMapView = findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);

        instance = this;
        initMap();
        mTitle.setText("专车送货");
        String userLicense = getResources().getString(R.string.user_license_text);
        // The license string resource is parsed as HTML so that its markup renders in tv_license.
        tv_license.setText(Html.fromHtml(userLicense));


        presenter = new OrderPresenter(this);
        presenter.attachView(this);
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("OrderInfo");

        drivers = new ArrayList<>();
        driverAdapter = new DriverAdapter2(this, drivers);
        mListView.setAdapter(driverAdapter);

        initIntentData();
        initPopups();
        loadData();
    }

    /**
     * Copies the launch extras into fields. It then derives the map points, the price label, the
     * time label, the markers and the title from them, and finally fires the price and
     * nearby-driver requests. Precondition: the Intent carries AddrModelList, because the list is
     * read without a null check.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        priceDetail = (PriceDetailDto) intent.getSerializableExtra("PriceDetailDto");
        bizModuleId = intent.getIntExtra("BizModuleId", 1);
        orderTimeType = intent.getIntExtra("OrderTimeInt", 1);
        appointmentTime = intent.getStringExtra("AppointmentTime");
        cityName = intent.getStringExtra("CityName");
        specificationIds = intent.getStringExtra("specificationIds");
        sendAddr = (AddrModel) intent.getSerializableExtra("SendAddr");
        destAddr = (AddrModel) intent.getSerializableExtra("DestAddr");
        autoBean = (CategoryBean) intent.getSerializableExtra("AutoBean");
        addrList = (ArrayList<AddrModel>) intent.getSerializableExtra("AddrModelList");
        itemNumber = intent.getStringExtra("itemNumber");
        good_name = intent.getStringExtra("good_name");
        weight = intent.getStringExtra("weight");
        volume = intent.getStringExtra("volume");
        // Without a SendAddr or DestAddr extra, the fallback coordinates set on the fields stay in
        // use.
        if (sendAddr != null) {
            startPoint = new LatLonPoint(sendAddr.getLat(), sendAddr.getLng());
        }
        if (destAddr != null) {
            endPoint = new LatLonPoint(destAddr.getLat(), destAddr.getLng());
        }
        // Each extra stop becomes a waypoint in middlePoints, in list order, before addMarkers and
        // planRoute read it.
        if (!addrList.isEmpty()) {
            AddrModel addrModel;
            for (int i = 0; i < addrList.size(); i++) {
                addrModel = addrList.get(i);
                LatLonPoint pointTemp = new LatLonPoint(addrModel.getLat(), addrModel.getLng());
                middlePoints.add(pointTemp);
            }
        }
        estimatedPrice = intent.getDoubleExtra("EstimatedPrice", 0.0D);
        // Concatenating a double with an empty string prints the decimal part, so a price of 35
        // shows as 35.0.
        estimatingPriceText.setText(estimatedPrice + "");
        // 设置预约时间文字 //1-当前用车，2-预约用车
        if (orderTimeType == 2) {
            // For a booked order, DateUtil formats the raw AppointmentTime string. Otherwise the
            // label reads 现在 ("now").
            appointment_text.setText(DateUtil.formatTime(appointmentTime));
        } else {
            appointment_text.setText("现在");
        }
        // Markers and the route request need aMap and routeSearch, which initMap has already set
        // up in initView.
        addMarkers();
        //根据 bizModuleId 切换标题和物品信息显示
        switch (bizModuleId) {
            case 1:
                //设置标题
                mTitle.setText("确认下单");
                good_msg_rl.setVisibility(View.VISIBLE);
                break;
            case 3:
                //设置标题
                mTitle.setText("确认下单");
                good_msg_rl.setVisibility(View.GONE);
                break;
        }
        if (autoBean != null) {
            categoryId = autoBean.getCategoryId();
        }
        // With bizModuleId 1 and no AutoBean, categoryId stays 0 and loadEstimatedPrice returns
        // without a request, so the Intent's price stays on screen.
        loadEstimatedPrice(categoryId);
        // requestPrice loads nearby drivers, and the answer arrives in onNearbyDrivers.
        requestPrice();
    }

    /**
     * 规划路径
     */
    public void planRoute() {
        // Searches run asynchronously. Results arrive in onDriveRouteSearched or
        // onTruckRouteSearched because initMap registered this activity on routeSearch. A null
        // startPoint stops here with a toast.
        if (startPoint == null) {
            ToastUtil.showShortToast(context, "定位中，稍后再试...");
            return;
        }
        if (endPoint == null) {
            ToastUtil.showShortToast(context, "终点未设置");
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // routeType starts at 1 and no method in this class changes it, so the drive query is the
        // one issued.
        if (routeType == 1) {// 驾车路径规划
            // The extra stops in middlePoints go in as waypoints, so the planned route passes
            // through them in order.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, middlePoints, null, "");
            routeSearch.calculateDriveRouteAsyn(query);
        } else if (routeType == 2) {// 货车路径规划
            RouteSearch.TruckRouteQuery query = new RouteSearch.TruckRouteQuery(fromAndTo, 1, middlePoints, 3);
            //此处输入车辆的高度，单位：m
            query.setTruckHeight(2.8f);
            routeSearch.calculateTruckRouteAsyn(query);
        }
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // The null check makes the setup run only once, so the listeners and the location style
        // are not registered twice. routeSearch is created here, and addMarkers relies on it when
        // it calls planRoute.
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            aMap.getUiSettings().setLogoBottomMargin(-50);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            routeSearch = new RouteSearch(this);
            routeSearch.setOnTruckRouteSearchListener(this);
            routeSearch.setRouteSearchListener(this);
            initLocationStyle();
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The reply arrives in onAddressHistory, which fills the goods-name grid of the goods
        // popup.
        presenter.loadAddressList();
    }

    /**
     * 初始化定位样式
     */
    private void initLocationStyle() {
        //设置定位蓝点的Style
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.myLocationType(1);
        locationStyle.showMyLocation(true);
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.user_loc_marker_icon));
        // Both circle colors have alpha 0, which makes the accuracy circle around the location
        // icon invisible.
        locationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置定位蓝点精度圆形边框颜色的方法。
        locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(locationStyle);
        // Registering this activity as location source makes the map call activate once the
        // location layer is enabled below, and deactivate when the layer stops.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    /**
     * Places start and end markers, adds a middle marker for each entry of middlePoints except the
     * last, and then starts route planning. With three stops, the first two get middle markers. A
     * single stop, or an empty list, gets none.
     */
    private void addMarkers() {
        aMap.addMarker(new MarkerOptions()
                .position(MapUtils.toLatLng(startPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.start)));
        aMap.addMarker(new MarkerOptions()
                .position(MapUtils.toLatLng(endPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.end)));
        //中间标识
        for (int i = 0; i < middlePoints.size() - 1; i++) {
            aMap.addMarker(new MarkerOptions()
                    .position(MapUtils.toLatLng(new LatLonPoint(middlePoints.get(i).getLatitude(), middlePoints.get(i).getLongitude())))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_middle)));
        }
        planRoute();
    }

    /**
     * Each popup is built once with its views and listeners bound, then reused every time it is
     * shown.
     */
    private void initPopups() {
        initGoodsPopup();
        initExtraPopup();
        initRemarkPopup();
    }

    /*******************************************************remark开始*************************************/
    List<String> remarkHints = new ArrayList<>();
    /**
     * remarkHints and remarkNotes back notesAdapter and historyAdapter. onHistoryRemark appends to
     * both lists and then notifies both adapters.
     */
    List<String> remarkNotes = new ArrayList<>();
    CommonQuickAdapter<String> notesAdapter;
    CommonQuickAdapter<String> historyAdapter;

    /**
     * Builds the full-screen remark popup, with a three-column grid of suggested notes and a
     * vertical list of past remarks. Tapping either one copies the text into remarkEt. Only the
     * confirm button stores it into remark and remarkText, so closing the popup discards the edit.
     */
    private void initRemarkPopup() {
        CommonPopupWindow.PopupBuilder builder = new CommonPopupWindow.PopupBuilder(this);
        builder.setView(R.layout.pop_remark_layout);
        builder.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        builder.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        builder.setFocusable(true);
        builder.setAnimationStyle(R.style.popwindow_anim_style);
        builder.setOutsideTouchable(false);
        remarkPopup = builder.create();

        remarkEt = (EditText) remarkPopup.getView(R.id.remark_et);

        remarkPopup.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                maskimgView.setVisibility(View.GONE);
            }
        });

        remarkPopup.getView(R.id.goods_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remarkPopup.dismiss();
                maskimgView.setVisibility(View.GONE);
            }
        });
        remarkPopup.getView(R.id.confirm_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmed text becomes the remark that createOrder sends.
                remark = remarkEt.getText().toString();
                remarkText.setText(remarkEt.getText().toString());
                dismissRemarkPopup();
                maskimgView.setVisibility(View.GONE);
            }
        });

        RecyclerView mRemarkRecyclerView = (RecyclerView) remarkPopup.getView(R.id.mRemarkRecyclerView);
        mRemarkRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        RecyclerView mHistoryRecyclerView = (RecyclerView) remarkPopup.getView(R.id.mHistoryRecyclerView);
        mHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        notesAdapter = new CommonQuickAdapter<String>(R.layout.item_remark_notes_layout, remarkHints) {
            @Override
            public void convertItem(BaseViewHolder holder, String item) {
                holder.setText(R.id.notes_text, item);
            }
        };


        mRemarkRecyclerView.setAdapter(notesAdapter);

        historyAdapter = new CommonQuickAdapter<String>(R.layout.item_remark_history_layout, remarkNotes) {
            @Override
            public void convertItem(BaseViewHolder holder, String item) {
                holder.setText(R.id.history_text, item);
            }
        };
        mHistoryRecyclerView.setAdapter(historyAdapter);


        notesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                remarkEt.setText(remarkHints.get(position));
                // The cursor goes to the trimmed length, which is never longer than the text, so
                // it stays in range. Any trailing spaces end up after the cursor.
                String str = remarkEt.getText().toString().trim();
                remarkEt.setSelection(str.length());
            }
        });
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                remarkEt.setText(remarkNotes.get(position));
                String str = remarkEt.getText().toString().trim();
                remarkEt.setSelection(str.length());
            }
        });
    }

    private void showRemarkPopup() {
        remarkPopup.show(rootLayout, Gravity.TOP, 0, 0);
        maskimgView.setVisibility(View.VISIBLE);

    }

    private void dismissRemarkPopup() {
        remarkPopup.dismiss();
    }

    /*******************************************************remark结束*************************************/


    /*******************************************************goods开始*************************************/
    private void initGoodsPopup() {
        // Builds the goods popup: a grid of names from goodsList plus count, weight and volume
        // fields. Weight and volume accept input through DecimalInputFilter.
        CommonPopupWindow.PopupBuilder builder = new CommonPopupWindow.PopupBuilder(this);
        builder.setView(R.layout.pop_good_layout);
        builder.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        builder.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        builder.setFocusable(true);
        builder.setAnimationStyle(R.style.popwindow_anim_style);
        builder.setOutsideTouchable(false);
        goodsPopup = builder.create();

        goodsList = new ArrayList<>();
        goodsGridView = (GridView) goodsPopup.getView(R.id.mGridView);
        goodsAdapter = new GoodsAdapter(goodsList, this);
        goodsGridView.setAdapter(goodsAdapter);
        goodsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {
                // The chosen item name goes into orderInfo and good_name at once, even if the
                // popup is later closed without confirming.
                orderInfo.setItemInfoNames(goodsList.get(position));
                good_name = goodsList.get(position);
                goodsAdapter.setSelectedPosition(position);
                goodsAdapter.notifyDataSetChanged();
            }
        });
        goodCountEt = (EditText) goodsPopup.getView(R.id.et_good_count);

        goodWeightEt = (EditText) goodsPopup.getView(R.id.et_good_weight);
        goodWeightEt.setFilters(new InputFilter[]{new DecimalInputFilter()});
        goodVolumeEt = (EditText) goodsPopup.getView(R.id.et_good_volume);
        goodVolumeEt.setFilters(new InputFilter[]{new DecimalInputFilter()});
        goodsPopup.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                maskimgView.setVisibility(View.GONE);
            }
        });

        goodsPopup.getView(R.id.goods_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissGoodsPopup();
                maskimgView.setVisibility(View.GONE);
            }
        });
        goodsPopup.getView(R.id.confirm_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm takes the trimmed field texts as the new count, weight and volume,
                // replacing the Intent values even when blank. createOrder later parses them.
                itemNumber = goodCountEt.getText().toString().trim();
                weight = goodWeightEt.getText().toString().trim();
                volume = goodVolumeEt.getText().toString().trim();

                orderInfo.setItemNumberStr(itemNumber);
                orderInfo.setWeightStr(weight);
                orderInfo.setVolumeStr(volume);

                // Builds the summary from the non-empty parts, each ending in a comma. Example:
                // name box, count 3, empty weight and volume 1.5 give 品名:box,数量:3件,体积:1.5m³, and
                // the final comma is cut below.
                StringBuffer stringBuffer = new StringBuffer();
                if (StringUtils.isNotEmpty(orderInfo.getItemInfoNames())) {
                    stringBuffer.append("品名:");
                    stringBuffer.append(orderInfo.getItemInfoNames());
                    stringBuffer.append(",");
                }
                if (StringUtils.isNotEmpty(itemNumber)) {
                    stringBuffer.append("数量:");
                    stringBuffer.append(itemNumber);
                    stringBuffer.append("件,");
                }
                if (StringUtils.isNotEmpty(weight)) {
                    stringBuffer.append("重量:");
                    stringBuffer.append(weight);
                    stringBuffer.append("kg");
                    stringBuffer.append(",");
                }
                if (StringUtils.isNotEmpty(volume)) {
                    stringBuffer.append("体积:");
                    stringBuffer.append(volume);
                    stringBuffer.append("m³");
                    stringBuffer.append(",");
                }

                // When every part is empty, the buffer stays empty and goodsInfo and the label
                // keep their previous values. Otherwise the trailing comma is removed before
                // display.
                if (StringUtils.isNotEmpty(stringBuffer.toString())) {
                    goodsInfo = stringBuffer.toString();
                    goodsInfo = goodsInfo.substring(0, goodsInfo.length() - 1);
                    good_message_text.setText(goodsInfo);
                }
                dismissGoodsPopup();
                maskimgView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * If no name has been chosen and the grid has entries, good_name defaults to the first one,
     * which createOrder sends. orderInfo and the grid highlight are left as they are.
     */
    private void showGoodsPopup() {
        if (goodsPopup != null) {
            goodsPopup.show(rootLayout, Gravity.TOP, 0, 0);
            maskimgView.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(good_name) && !goodsList.isEmpty()) {
                good_name = goodsList.get(0);
            }
        }
    }

    private void dismissGoodsPopup() {
        if (goodsPopup != null) {
            goodsPopup.dismiss();
        }
    }

    /*******************************************************goods结束*************************************/


    /*******************************************************extra开始*************************************/
    private void initExtraPopup() {
        // Builds the extra-services popup. The return-trip row shows only for bizModuleId 1, which
        // is why initPopups has to run after initIntentData.
        CommonPopupWindow.PopupBuilder builder = new CommonPopupWindow.PopupBuilder(this);
        builder.setView(R.layout.pop_extra_layout);
        builder.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        builder.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        builder.setFocusable(true);
        builder.setAnimationStyle(R.style.popwindow_anim_style);
        builder.setOutsideTouchable(false);
        extraPopup = builder.create();

        View backTrackingLine = extraPopup.getView(R.id.back_tracking_line);
        RelativeLayout backTrackingRl = (RelativeLayout) extraPopup.getView(R.id.back_tracking_rl);
        backNameText = (TextView) extraPopup.getView(R.id.back_name);
        if (bizModuleId == 1) {
            backTrackingLine.setVisibility(View.VISIBLE);
            backTrackingRl.setVisibility(View.VISIBLE);
        } else {
            backTrackingLine.setVisibility(View.GONE);
            backTrackingRl.setVisibility(View.GONE);
        }
        carryCb = (CheckBox) extraPopup.getView(R.id.carry_cb);
        receiptPaperCb = (CheckBox) extraPopup.getView(R.id.receipt_paper_cb);
        receiptCb = (CheckBox) extraPopup.getView(R.id.receipt_cb);
        backTrackingCb = (CheckBox) extraPopup.getView(R.id.back_tracking_cb);
        utilityCartCb = (CheckBox) extraPopup.getView(R.id.utility_cart_cb);
        collectAmountEt = (RegionNumberEditText) extraPopup.getView(R.id.collection_trusted);
        collectAmountEt.setRange(10000, 0);
        collectAmountEt.applyRange();

        extraPopup.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                maskimgView.setVisibility(View.GONE);
            }
        });

        extraPopup.getView(R.id.goods_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraPopup.dismiss();
                maskimgView.setVisibility(View.GONE);
            }
        });
        extraPopup.getView(R.id.confirm_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // serviceIds is rebuilt from empty on every confirm, so unticked services drop
                // out. Ids follow check-box order, not numeric order: carry 1, paper receipt 4,
                // electronic receipt 3, return trip 2, cart 6, collection 5. Example: carry,
                // return trip and an amount of 50 give 1,2,5 and 搬运、返程、代收货款50元.
                serviceIds = "";
                StringBuffer stringBuffer = new StringBuffer();
                if (carryCb.isChecked()) {
                    stringBuffer.append("搬运、");
                    serviceIds += "1,";
                }

                if (receiptPaperCb.isChecked()) {
                    stringBuffer.append("纸质回单、");
                    serviceIds += "4,";
                }
                if (receiptCb.isChecked()) {
                    stringBuffer.append("电子回单、");
                    serviceIds += "3,";
                }
                // needBackTrack is set only here, so the price request sees a return-trip change
                // only after confirm.
                if (backTrackingCb.isChecked()) {
                    stringBuffer.append("返程、");
                    serviceIds += "2,";
                    needBackTrack = 1;
                } else {
                    needBackTrack = 0;
                }
                if (utilityCartCb.isChecked()) {
                    stringBuffer.append("小推车、");
                    serviceIds += "6,"; //小推车 服务 id = 6
                }
                //代收货款
                collectAmount = collectAmountEt.getText().toString().trim();
                if (StringUtils.isNotEmpty(collectAmount)) {
                    stringBuffer.append("代收货款");
                    stringBuffer.append(collectAmount);
                    stringBuffer.append("元、");
                    serviceIds += "5,";
                }
                extraDemandDesc = stringBuffer.toString();
                // When non-empty, both strings end with a separator, and one trailing character is
                // removed from each.
                if (StringUtils.isNotEmpty(serviceIds)) {
                    serviceIds = serviceIds.substring(0, serviceIds.length() - 1);
                }
                if (StringUtils.isNotEmpty(extraDemandDesc)) {
                    extraDemandDesc = extraDemandDesc.substring(0, extraDemandDesc.length() - 1);
                }
                extraDemandText.setText(extraDemandDesc);
                // Confirming asks for a new price because needBackTrack may have changed. The
                // other ticked services are not part of that request.
                loadEstimatedPrice(categoryId);
                extraPopup.dismiss();

                maskimgView.setVisibility(View.GONE);
            }
        });
        // Each row passes taps to onClick, which flips the matching check box.
        extraPopup.getView(R.id.carry_rl).setOnClickListener(this);
        extraPopup.getView(R.id.back_tracking_rl).setOnClickListener(this);
        extraPopup.getView(R.id.receipt_rl).setOnClickListener(this);
        extraPopup.getView(R.id.receipt_paper_rl).setOnClickListener(this);
        extraPopup.getView(R.id.utility_cart_rl).setOnClickListener(this);

        collectAmountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 最多保留两位小数
                if (s.toString().contains(".")) {
                    // Keeps at most two decimals. For example, 12.345 has three digits after the
                    // point, so it is cut to 12.34 and the cursor moves to the end. setText
                    // re-enters this watcher, which then finds the text valid and changes nothing.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        collectAmountEt.setText(s);
                        collectAmountEt.setSelection(s.length());
                    }
                }
                // A lone point becomes 0. with the cursor placed after it.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    collectAmountEt.setText(s);
                    collectAmountEt.setSelection(2);
                }

                // A leading zero followed by anything but a point is cut back to 0, so 05 becomes
                // 0 while 0.5 passes.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        collectAmountEt.setText(s.subSequence(0, 1));
                        collectAmountEt.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
/*******************************************************extra结束*************************************/


    @Override
    public void onClick(View v) {
        // Handles every click registered in bindBackButton and on the extra popup rows,
        // dispatching on the view id.
        if (v.getId() == R.id.next_btn) {
            //********************若未登录************************
            if (loggedIn) {
                // When logged in, submission starts with the unpaid-order check rather than with
                // the order itself.
                submitOrder();
            } else {
                // When logged out, a dialog offers LoginActivity with LoginType 1. loggedIn is
                // refreshed in onResume when the user comes back.
                CustomDialog.CustomDialogBuilder builder = CustomDialog.builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("请登录后再进行此操作");
                builder.setPositiveText("确定");
                builder.setNegativeText("取消");
                builder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClick(View v) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("LoginType", 1);
                        startActivity(intent);
                    }
                });
                builder.create().show();
            }
            //*************************************************
        } else if (v.getId() == R.id.left_img) {
            finish();


        } else if (v.getId() == R.id.good_message_text) {
            // Each popup row acts as a toggle: a tap while its popup is showing dismisses it.
            if (!goodsPopup.isShowing()) {
                showGoodsPopup();
            } else {
                dismissGoodsPopup();
            }
        } else if (v.getId() == R.id.remark_text) {
            if (!remarkPopup.isShowing()) {
                showRemarkPopup();
            } else {
                dismissRemarkPopup();
            }
        } else if (v.getId() == R.id.tv_license) {
            Intent agreementIntent = new Intent(context, ConsignmentAgreementActivity.class);
            startActivity(agreementIntent);
        } else if (v.getId() == R.id.extra_demand_text) {
            if (!extraPopup.isShowing()) {
                extraPopup.show(rootLayout, Gravity.TOP, 0, 0);
                maskimgView.setVisibility(View.VISIBLE);
            } else {
                extraPopup.dismiss();
            }
        } else if (v.getId() == R.id.carry_rl) {
            // These rows flip their check boxes, and the new states take effect only after the
            // popup's confirm button.
            if (carryCb.isChecked()) {
                carryCb.setChecked(false);
            } else {
                carryCb.setChecked(true);
            }
        } else if (v.getId() == R.id.back_tracking_rl) {
            if (backTrackingCb.isChecked()) {
                backTrackingCb.setChecked(false);
            } else {
                backTrackingCb.setChecked(true);
            }
        } else if (v.getId() == R.id.receipt_paper_rl) {
            if (receiptPaperCb.isChecked()) {
                receiptPaperCb.setChecked(false);
            } else {
                receiptPaperCb.setChecked(true);
            }
        } else if (v.getId() == R.id.receipt_rl) {
            if (receiptCb.isChecked()) {
                receiptCb.setChecked(false);
            } else {
                receiptCb.setChecked(true);
            }
        } else if (v.getId() == R.id.cost_breakdown_text) {//  费用明细
            // The breakdown screen gets the current priceDetail, so it reflects the latest
            // successful price response.
            Intent costIntent = new Intent(this, CostBreakdownActivity.class);
            costIntent.putExtra("AutoBean", autoBean);
            costIntent.putExtra("CityName", cityName);
            costIntent.putExtra("BizModuleId", bizModuleId);
            costIntent.putExtra("PriceDetailDto", priceDetail);
            startActivity(costIntent);
        } else if (v.getId() == R.id.utility_cart_rl) {//  是否需要小推车
            if (utilityCartCb.isChecked()) {
                utilityCartCb.setChecked(false);
            } else {
                utilityCartCb.setChecked(true);
            }
        } else if (v.getId() == R.id.close_detail_ll) {   //收起或展开
            // Expands when the section is gone and collapses it otherwise, swapping the arrow icon
            // and the 收起/展开 label.
            if (parent_detail_ll.getVisibility() == View.GONE) {
                parent_detail_ll.setVisibility(View.VISIBLE);
                close_detail_img.setImageResource(R.mipmap.yongcheshuomi_xiangxiajiantou_icon);
                close_detail_text.setText("收起");
            } else {
                parent_detail_ll.setVisibility(View.GONE);
                close_detail_img.setImageResource(R.mipmap.yongcheshuomi_xiangshangjiantou_icon);
                close_detail_text.setText("展开");
            }
        }
    }

    private void submitOrder() {
        // The answer goes to onWaitingForPay, which either shows the pending-payment dialog or
        // calls createOrder.
        presenter.loadWaitingPayInfo();

    }

    private void createOrder() {
        // Requires the agreement box to be ticked. It then packs the goods data into ExtraDemand,
        // joins the selected driver ids and sends the order. Precondition: weight and volume parse
        // as doubles and itemNumber parses as an int.
        if (!cb_license.isChecked()) {
            showToast("请阅读货物托运居间服务协议，勾选同意协议内容！");
            return;
        }
        extraDemand = new ExtraDemand();
        if (StringUtils.isNotEmpty(weight)) {
            extraDemand.setWeight(Double.valueOf(weight));
        }
        extraDemand.setGoodName(good_name);
        if (StringUtils.isNotEmpty(itemNumber)) {
            extraDemand.setNumber(Integer.parseInt(itemNumber));
        }
        if (StringUtils.isNotEmpty(volume)) {
            extraDemand.setVolume(Double.valueOf(volume));
        }
        driverIds = "";
        // Example: selected drivers with ids 7 and 9 give 7,9 once the trailing comma is cut.
        for (int i = 0; i < selectedDrivers.size(); i++) {
            driverIds += selectedDrivers.get(i).getDriverId() + ",";
        }
        if (StringUtils.isNotEmpty(driverIds)) {
            driverIds = driverIds.substring(0, driverIds.length() - 1);
        }

        // The amount is read from the field again here, so an edit made without confirming the
        // extra popup is still sent.
        collectAmount = collectAmountEt.getText().toString().trim();
        // With no extra stops, nothing is sent and no message appears. City name, car type and the
        // address JSON all come from priceDetail, not from the Intent addresses.
        if (addrList != null && addrList.size() > 0) {
            presenter.submitOrder(priceDetail.getBizCityName(), bizModuleId, orderTimeType, appointmentTime,
                    priceDetail.getSpecialCarTypeId(), priceDetail.getBizOrderAddrsJson(), extraDemand.getWeight(),
                    extraDemand.getVolume(), "", extraDemand.getGoodName(), extraDemand.getNumber(), collectAmount,
                    remark, driverIds, serviceIds, priceDetail.getBizCityName());
        }
    }

    /**
     * Requests the remark history, answered in onHistoryRemark, and the extra-service info,
     * answered in onExtraInfo, which labels the return-trip row.
     */
    @Override
    public void initData() {
        //获取历史备注信息
        presenter.loadRemarkHistory(bizModuleId);

        // 获取附加要求
        presenter.loadExtraInfo(bizModuleId, categoryId, cityName, specificationIds);
    }

    /**
     * Every error re-enables next_btn, and a 401 code sends the user to LoginActivity with
     * LoginType 1.
     */
    @Override
    public void onErrorCode(int errorCode, String errorMsg) {
        next_btn.setEnabled(true);
        if (errorCode == 401) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            loginIntent.putExtra("LoginType", 1);
            startActivity(loginIntent);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // A failure re-enables next_btn and shows the throwable's message.
        next_btn.setEnabled(true);
        showToast(t.getMessage());
    }

    @Override
    public void onOrderCreated(AppBean<String> result) {
        next_btn.setEnabled(true);
        // On success, the content is the order number, which goes to PaymentSpecActivity. This
        // screen then finishes, so pressing back does not return to the submitted form.
        if (result != null) {
            if (result.isSuccess()) {
                String orderNo = result.getContent();
                Intent intent = new Intent(context, PaymentSpecActivity.class);
                intent.putExtra("order_no", orderNo);
                startActivity(intent);
                finish();
            } else {
                showToast(result.getMessage());
            }
        }
    }

    @Override
    public void onNearbyDrivers(AppList<DriverBean> result) {
        // Results are appended to drivers, not swapped in. The adapter is notified after both
        // success and failure.
        if (result != null) {
            if (result.isSuccess()) {
                drivers.addAll(result.getContent().getList());
            } else {
                showToast(result.getMessage());
            }
            driverAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHistoryRemark(AppBean<HistoryRemarkEntity> result) {
        // Appends hints and past remarks to their lists, so a second successful reply would add
        // the same entries again.
        if (result.isSuccess()) {
            remarkHints.addAll(result.getContent().getHint());
            remarkNotes.addAll(result.getContent().getNotes());
            historyAdapter.notifyDataSetChanged();
            notesAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onWaitingForPay(AppBean<WaitingForPayInfo> result) {
        // Gate before creating an order. If an earlier order still awaits payment, a dialog offers
        // to pay it and no new order is created. Otherwise createOrder runs.
        if (result.isSuccess()) {
            WaitingForPayInfo info = result.getContent();
            if (info.isWaitingPay()) {
                CustomDialog.CustomDialogBuilder builder = CustomDialog.builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage(info.getDetailStr());
                builder.setNegativeText("稍后支付");
                builder.setPositiveText("立即支付");
                builder.setNegativeTextColor(R.color.default_watermark);
                builder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClick(View v) {
                        // A single order number opens PaymentActivity when its status is 5 and
                        // CollectExtraActivity otherwise. Without an order number, the order list
                        // opens on tab 1.
                        String orderNo = info.getSingleOrderNo();
                        if (StringUtils.isNotEmpty(orderNo)) {
                            Intent intent;
                            if (info.getStatus() == 5) {
                                intent = new Intent(context, PaymentActivity.class);
                            } else {
                                intent = new Intent(context, CollectExtraActivity.class);
                            }
                            intent.putExtra("order_no", orderNo);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            Intent listIntent = new Intent(context, MyOrderActivity.class);
                            listIntent.putExtra("order_list_page_tab", 1);
                            startActivity(listIntent);
                        }
                    }
                });
                builder.create().show();
            } else {
                createOrder();
            }
        } else {
            showToast(result.getMessage());
        }
    }


    @Override
    public void onExtraInfo(AppBeans<ExtraInfo> content) {
        // Only entries whose name contains 返程 are used. Their name and note are joined into the
        // return-trip row label, and the last match wins.
        if (content.isSuccess()) {
            List<ExtraInfo> list = content.getContent();
            if (!list.isEmpty()) {
                for (ExtraInfo info : list) {
                    if (info.getName().contains("返程")) {
                        String backStr = info.getName() + info.getNote();
                        backNameText.setText(backStr);
                    }
                }
            }
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // The map calls this when its location layer starts. The client is created once and polls
        // in high-accuracy mode every 5000 ms. deactivate destroys it and clears the field, so a
        // later activate builds a new one.
        locationListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setInterval(5000);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_place_spec_order;
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes reach the map's location dot only while activated and only when the error code is
        // 0. Failures are logged and shown as a toast with their code and message.
        if (locationListener != null && aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                locationListener.onLocationChanged(aMapLocation);
                if (needAddress) { //如果需要地址文字信息
                    aMapLocation.getAddress();
                }
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapError", errText);
                showToast(errText);
            }
        }
    }

    private void requestPrice() {
        // Loads nearby drivers for the current city, module, category and specifications.
        presenter.loadNearbyDrivers(cityName, bizModuleId, categoryId, specificationIds);
    }


    /**
     * Waypoints built from addrList in initIntentData. As a field initializer it already exists
     * when initView runs, even though it is declared this far down.
     */
    List<LatLonPoint> middlePoints = new ArrayList<>();//经过的途径点的坐标集合

    /**
     * 货车路线规划回调
     */
    @Override
    public void onTruckRouteSearched(TruckRouteRestult result, int rCode) {
        // Only the first path is drawn, with node icons hidden and a colorful line, and the camera
        // is zoomed to its span. A failing rCode goes to ToastUtil.toastAMapError, and a null
        // result or path list shows the no-data toast.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                List<TruckPath> paths = result.getPaths();
                if (paths.size() > 0) {
                    final TruckPath truckPath = paths.get(0);
                    TruckRouteDrawer drawer = new TruckRouteDrawer(context,
                            aMap, truckPath, result.getStartPos(),
                            result.getTargetPos(), null);
                    drawer.setNodeIconVisible(false);
                    drawer.setColorfulLine(true);
                    drawer.removeFromMap();
                    drawer.addToMap();
                    drawer.zoomToSpan();
                } else if (result.getPaths() == null) {
                    return;
                }
            } else {
                ToastUtil.showShortToast(context, "对不起，没有搜索到相关数据！");
            }
        } else {
            ToastUtil.toastAMapError(this, rCode);
        }
    }

    /**
     * 驾车路线规划回调
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // Handled the same way as the truck callback, but with DriveRouteOverlay for the first
        // drive path. This is the callback the default routeType reaches.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {//路线规划成功
            if (result != null && result.getPaths() != null) {
                List<DrivePath> paths = result.getPaths();
                if (paths.size() > 0) {
                    final DrivePath drivePath = paths.get(0);
                    DriveRouteOverlay drawer = new DriveRouteOverlay(context, aMap, drivePath, result.getStartPos(), result.getTargetPos(), null);
                    drawer.setNodeIconVisible(false);
                    drawer.setColorfulLine(true);
                    drawer.removeFromMap();
                    drawer.addToMap();
                    drawer.zoomToSpan();
                } else if (result.getPaths() == null) {
                    return;
                }
            } else {
                ToastUtil.showShortToast(context, "对不起，没有搜索到相关数据！");
            }
        } else {
            ToastUtil.toastAMapError(this, rCode);
        }
    }

    /**
     * 公交路线规划回调
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
    }

    /**
     * 步行路线规划回调
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
    }

    /**
     * planRoute never issues bus, walk or ride queries, so these listener bodies stay empty.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {

    }

    @Override
    public void onPriceDetail(AppBean<PriceDetailDto> appBean) {
        // A successful reply replaces both the displayed price and priceDetail. An unsuccessful
        // one leaves the previous values on screen without a message.
        if (appBean != null) {
            if (appBean.isSuccess()) {
                estimatedPrice = appBean.getContent().getUserShouldPay();
                priceDetail = appBean.getContent();
                estimatingPriceText.setText(estimatedPrice + "");
            }
        }
    }

    /**
     * Sends the pricing request with sendAddr first and the extra stops after it, serialized as a
     * JSON array; one pickup plus two stops gives three elements. The parameter only decides the
     * early return, while the request uses the categoryId field; each call in this class passes
     * categoryId.
     */
    public void loadEstimatedPrice(int categoryCode) {
        try {
            // Module 1 with no vehicle category sends no request.
            if (bizModuleId == 1 && categoryCode == 0) {
                return;
            }
            List<AddrModel> addressModelList = new ArrayList<>();
            addressModelList.add(sendAddr);
            addressModelList.addAll(addrList);
            presenter.loadPriceDetail(sendAddr.getCityName(), categoryId, specificationIds, needBackTrack,
                    "0", "0", bizModuleId, orderTimeType, appointmentTime,
                    JSON.toJSONString(addressModelList));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddressHistory(List<String> mDatas) {
        // Refills the goods-name list in place, so goodsAdapter keeps holding the same list
        // object.
        goodsList.clear();
        goodsList.addAll(mDatas);
    }

    @Override
    public void bindBackButton() {
        super.bindBackButton();
        leftImg.setOnClickListener(this);
        next_btn.setOnClickListener(this);
        good_message_text.setOnClickListener(this);
        tv_license.setOnClickListener(this);
        extraDemandText.setOnClickListener(this);
        remarkText.setOnClickListener(this);
        cost_breakdown_text.setOnClickListener(this);
        close_detail_ll.setOnClickListener(this);
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking shows the driver list. When logged out, the list stays shown while the
                // login dialog appears. When logged in with no drivers, unchecking the toggle
                // re-enters this listener with false, which hides the list again.
                if (isChecked) {
                    mListView.setVisibility(View.VISIBLE);
                    //如果未登录
                    if (!loggedIn) {
                        CustomDialog.CustomDialogBuilder builder = CustomDialog.builder(context);
                        builder.setTitle("温馨提示");
                        builder.setMessage("请登录后再进行此操作");
                        builder.setPositiveText("确定");
                        builder.setNegativeText("取消");
                        builder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
                            @Override
                            public void onPositiveClick(View v) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.putExtra("LoginType", 1);
                                startActivity(intent);
                            }
                        });
                        builder.create().show();
                    } else {
                        if (drivers.isEmpty()) {
                            toggleButton.setChecked(false);
                            showToast("没有收藏司机");
                        }
                    }
                } else {
                    mListView.setVisibility(View.GONE);
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row holder comes from the view's tag. The toggled state is stored by
                // position in DriverAdapter2.getCheckStates(), and the driver at that position is
                // added to or removed from selectedDrivers.
                DriverAdapter2.DriverHolder holder = (DriverAdapter2.DriverHolder) view.getTag();
                // 改变CheckBox的状态
                holder.checkBox.toggle();
                // 将CheckBox的选中状况记录下来
                DriverAdapter2.getCheckStates().put(i, holder.checkBox.isChecked());
                if (holder.checkBox.isChecked()) {
                    selectedCount++;
                    selectedDrivers.add(drivers.get(i));
                } else {
                    selectedCount--;
                    selectedDrivers.remove(drivers.get(i));
                }

            }
        });
    }
}

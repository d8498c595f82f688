/*
 * Shows one order's detail screen: an Android activity that asks its presenter for the order, its
 * logistics entries and the driver's traces by order number, and the presenter answers through the
 * show* callbacks, which bind text, pictures, fees and map markers. The order number, an initial
 * status and the starting tab come from the launching intent. Each detail load replaces the status
 * with the server's value, and that status decides which buttons, driver panel and map overlays
 * appear. While the follow tab is open, a timer asks for driver traces every 20 seconds; each
 * trace result can redraw the map and reverse-geocode the driver's current point to place a
 * labelled car marker. One onClick dispatches the screen's button, tab and share-popup clicks, and
 * several of those cases launch another activity with the order number attached.
 */
package com.calsabex.client.ui.activity.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.jpush.im.android.api.JMessageClient;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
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
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.adapter.LogisticesInfoAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.DriverTracesEntity;
import com.calsabex.client.entity.DriverTracesPoint;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.entity.LogisticsInfo;
import com.calsabex.client.entity.OrderAddrVo;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.entity.ShareInfo;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.main.EvaluateActivity;
import com.calsabex.client.ui.activity.main.ReceiptPhotoActivity;
import com.calsabex.client.ui.activity.main.WaitingReceiveOrderActivity;
import com.calsabex.client.ui.activity.order.api.OrderDetailView;
import com.calsabex.client.ui.activity.order.presenter.OrderDetailPresenter;
import com.calsabex.client.ui.activity.other.ImageViewActivity;
import com.calsabex.client.ui.activity.wallet.CollectExtraActivity;
import com.calsabex.client.ui.activity.wallet.PaymentActivity;
import com.calsabex.client.ui.activity.wallet.RedPacketActivity;
import com.calsabex.client.ui.activity.wallet.RefundScheduleActivity;
import com.calsabex.client.util.ChatHelper;
import com.calsabex.client.util.MapUtils;
import com.calsabex.client.util.DecimalFormatUtil;
import com.calsabex.client.util.LogUtil;
import com.calsabex.client.util.PhoneUtil;
import com.calsabex.client.util.ShareHelper;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.widget.CircleImageView;
import com.calsabex.client.widget.CommonPopupWindow;
import com.calsabex.client.widget.CustomDialog;
import com.calsabex.client.widget.GridViewForScrollView;
import com.calsabex.client.widget.MapContainer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import lib.badge.view.BadgeCounter;
import lib.image.loader.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter> implements OrderDetailView, LocationSource, AMapLocationListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener, AMap.InfoWindowAdapter {
    /**
     * Static reference set to the newest instance in initView. onDestroy clears it only if it
     * still points at this instance, so destroying an older screen keeps a newer screen's
     * reference.
     */
    public static OrderDetailActivity instance;
    ImageView backImg;
    TextView detailText;
    View left_v;
    View mMaskimgView;
    TextView mRigthText;
    TextView titleName;
    TextView followText;
    View right_v;
    RelativeLayout logistics_parent_rl;
    TextView look_more;
    TextView logistics_status_name;
    TextView logistics_date;
    CircleImageView headImg;
    RelativeLayout driver_message_rl;
    TextView ordern_no;
    TextView driverName;
    TextView service_count;
    TextView driverLicenseText;
    TextView receiptOrderVehicleTypeText;
    LinearLayout need_car_ll;
    TextView logistics_time;
    TextView logistics_arrive_addr;
    MapContainer fragment_order_follow;
    TextView score_text;
    TextView order_car_type;
    LinearLayout cost_des_ly;
    TextView totalAmount;
    TextView expectedMileage;
    TextView startAddr;
    TextView startAddrDetail;
    TextView fromeContacts;
    TextView destAddrText;
    TextView destAddrDetail;
    LinearLayout contentParentLL;
    TextView destContact;
    TextView wait_total_time;
    TextView extra_demand;
    TextView payType;
    TextView payTime;
    TextView car_type;
    TextView good_name;
    TextView good_count;
    TextView weight;
    TextView volume;
    LinearLayout fragment_order_detail;
    TextView remark;
    ImageView stud_photo_arrow;
    ImageView total_fee_arrow;
    LinearLayout fragment_order_stud;
    LinearLayout fragment_order_cost;
    LinearLayout title_right_area;
    ImageView phoneImg;
    ImageView messageImg;
    Button order_complaint;
    RelativeLayout root_layout;

    TextView flagFallPrice;
    TextView holidayCostFee;
    TextView exceedKilometre;
    TextView exceedKilometreCost;
    TextView freeMileage;
    TextView distance_explain;
    TextView carryFee;
    TextView expresswayFee;
    TextView tollCharge;
    TextView parkingFee;
    TextView loadFee;
    TextView couponPrice;
    RelativeLayout carryFeeRl;
    RelativeLayout expresswayFeeRl;
    RelativeLayout tollChargeRl;
    RelativeLayout parkingFeeRl;
    RelativeLayout loadFeeRl;
    RelativeLayout couponPriceRl;
    RelativeLayout holidayCostFeeRl;
    RelativeLayout exceedKilometreRl;
    ScrollView mScrollView;
    Button next_order;
    TextView rewardText;
    RelativeLayout rewardRl;
    TextView costByNight;
    RelativeLayout costByNightRl;
    TextView costByExtraBackFee;
    RelativeLayout costByExtraBackRl;
    RelativeLayout costByOverloadRl;
    TextView costByOverloadFee;
    RelativeLayout otherFeeRl2;
    TextView otherFee2;
    Button apply_refund;
    GridViewForScrollView mGoodPicGridView;
    GridViewForScrollView mReceiptPicGridView;
    GridViewForScrollView mLoadingPicGridView;
    RelativeLayout userPriseRl;
    TextView userPriseText;
    TextView userPriseMoney;
    TextView phone_count_tv;
    TextView mSpecification;
    RelativeLayout mSpecificationFeeRl;
    TextView mSpecificationFee;
    LinearLayout wait_time_ll;
    Button cancel_btn;
    Button delete_btn;
    Button pay_btn;
    Button evaluated_btn;
    Button confirm_receipt_btn;
    LinearLayout extra_demand_ll;
    LinearLayout goodsMsgLL;
    LinearLayout remarkLL;
    RelativeLayout extraPoolingCarCostRl;
    TextView extraPoolingCarCostFee;

    private AMap aMap;
    MapView mapView;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private LocationSource.OnLocationChangedListener locationListener;
    /**
     * Cleared by the first successful location fix. After that, onLocationChanged moves the camera
     * only once and later fixes leave the view alone.
     */
    private boolean firstLocate = true;//首次定位
    /**
     * Default route ends, used until bindRouteAndAddr parses coordinates from the order.
     * drawDriverTrace and drawRouteMarkers read whatever values these fields hold when they run.
     */
    private LatLonPoint startPoint = new LatLonPoint(22.558639, 114.102103);
    private LatLonPoint endPoint = new LatLonPoint(22.561639, 114.109203);
    /**
     * Driver phone and chat identity are copied from the order detail in bindOrderDetail. Before
     * the first successful load they are empty strings, and the phone and chat clicks pass them on
     * unchanged.
     */
    private String driverTel = "";
    /**
     * Starts from the intent's order_status extra (0 when absent) and is overwritten with the
     * server's status in bindOrderDetail. Tab setup, trace drawing, button visibility, the
     * distance text and the car marker all branch on it.
     */
    private int orderStatus = 0;
    /**
     * bindRouteAndAddr appends each middle stop here that has both a latitude and a longitude
     * string.
     */
    private List<LatLonPoint> waypoints = new ArrayList<>();
    private String driverChineseName = "";
    private GeocodeSearch geocodeSearch;
    View infoWindowView = null;
    TextView infoWindowText;
    CommonPopupWindow logisticsPopup;
    /**
     * Tab index from the intent's PageIndex extra. showTab acts on 0 (follow section) and 2
     * (detail section).
     */
    private int pageIndex = 0;
    BadgeCounter unreadBadge;
    /**
     * Periodic trace poll started by showTab(0). startRefreshTimer cancels any previous timer
     * before creating a new one, and onDestroy cancels the last one.
     */
    Timer refreshTimer = null;
    /**
     * Driver trace converted to map points. drawDriverTrace clears and rebuilds it on each redraw,
     * so the polyline matches only the latest response.
     */
    private List<LatLng> driverTracePoints = new ArrayList<>();
    private String imDriverUserName = "";
    private String shareText = "";
    private String shareUrl = "";
    private String shareImageUrl = "";
    private PopupWindow sharePopup;
    private String shareTitle = "";
    private String shareTitleUrl = "";
    private String shareIcon = "";
    Platform sharePlatform;
    /**
     * Backing list for the logistics popup adapter, created in initLogisticsPopup. showLogistics
     * replaces its contents in place, so the adapter keeps reading the same list object.
     */
    List<LogisticsInfo> logisticsInfos;
    LogisticesInfoAdapter logisticsAdapter;
    private String orderNo;
    private CommonAdapter<String> loadingPicAdapter;
    private CommonAdapter<String> receiptPicAdapter;
    private CommonAdapter<String> goodPicAdapter;
    /**
     * Picture URL lists created in initView and handed to the three grid adapters. bindPictures
     * clears and refills these same objects instead of assigning new lists, because the adapters
     * hold references to them.
     */
    private List<String> loadingPicUrls;
    private List<String> receiptPicUrls;
    private List<String> poolingOrderPicUrls;
    /**
     * Stops of the order as returned by the server. The last entry is treated as the destination,
     * and entries between the first and the last are treated as middle stops.
     */
    private List<OrderAddrVo> orderAddrVos;
    List<OrderAddrVo> destOrderAddrVos;

    /**
     * Draws a driver-trace response on the map one second later, but only when the status is not
     * 1. It clears the map, re-adds the start and end markers, adds a marker for each interior
     * stop, starts a reverse geocode of the driver's current point, and draws the trace as a
     * dotted polyline. With status 1 the map is left untouched.
     */
    private void drawDriverTrace(DriverTracesEntity driverTracesEntity) {
        final List<DriverTracesPoint> fromAndDestAddrs = driverTracesEntity.getFromAndDestAddr();
        LogUtil.debug("status drawLine" + orderStatus);
        // The Runnable is posted on the map container, so it runs on the main thread after 1000
        // ms. It reads orderStatus as it is at that moment, not as it was when this method was
        // called.
        fragment_order_follow.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (orderStatus != 1) {
                    // Clearing removes every marker and polyline, including the route markers and
                    // any earlier car marker. That is why the start and end markers are added
                    // again right after.
                    aMap.clear();
                    //添加起点marker
                    aMap.addMarker(new MarkerOptions().position(MapUtils.toLatLng(startPoint)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.start)));
                    //添加终点marker
                    aMap.addMarker(new MarkerOptions().position(MapUtils.toLatLng(endPoint)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.end)));

                    if (!fromAndDestAddrs.isEmpty()) {
                        // The first and last points are skipped because the start and end markers
                        // already cover them. With 3 points only index 1 gets a middle marker;
                        // with 2 or fewer points none do.
                        for (int i = 1; i < fromAndDestAddrs.size() - 1; i++) {
                            DriverTracesPoint driverTracesPoint = fromAndDestAddrs.get(i);
                            if (driverTracesPoint != null) {
                                // Y is passed as latitude and X as longitude, the same order used
                                // below for the driver's current point and for the trace points.
                                aMap.addMarker(new MarkerOptions()
                                        .position(MapUtils.toLatLng(new LatLonPoint(Double.valueOf(driverTracesPoint.getY()), Double.valueOf(driverTracesPoint.getX()))))
                                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_middle)));
                            }
                        }
                    }

                    // The geocode answer arrives later in onRegeocodeSearched, which adds the car
                    // marker. If there is no current point, no car marker is added in this round.
                    DriverTracesPoint driverCurrentAddr = driverTracesEntity.getDriverCurrentAddr();
                    if (driverCurrentAddr != null) {
                        reverseGeocode(new LatLonPoint(driverCurrentAddr.getY(), driverCurrentAddr.getX()));
                    }

                    driverTracePoints.clear();
                    // Null trace entries are skipped. An empty trace still leads to a polyline
                    // with no points being added.
                    List<DriverTracesPoint> driverTraces = driverTracesEntity.getDriverTraces();
                    if (!driverTraces.isEmpty()) {
                        for (DriverTracesPoint tracesPoint : driverTraces) {
                            if (tracesPoint != null) {
                                driverTracePoints.add(new LatLng(tracesPoint.getY(), tracesPoint.getX()));
                            }
                        }
                    }
                    PolylineOptions polylineOptions = new PolylineOptions();
                    polylineOptions.setDottedLine(true);
                    // One polyline is added per redraw; the previous one was removed by aMap.clear
                    // above.
                    aMap.addPolyline(polylineOptions.addAll(driverTracePoints).width(30).color(Color.argb(255, 47, 84, 242)));

                }
            }
        }, 1000);
    }

    /**
     * Inflates one middle-stop row and appends it to contentParentLL. bindFromAndGoods empties
     * that container first, so the rows reflect only the current order. The contact line is shown
     * only when both the name and the number are non-empty.
     */
    private void addMiddleAddr(OrderAddrVo orderAddrVo) {
        View contentView = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.item_order_addr_layout, null);
        TextView circled_dest_tv = contentView.findViewById(R.id.middleAddr);
        TextView addr_dest_tv_info = contentView.findViewById(R.id.middleAddrDetail);
        TextView middleContact = contentView.findViewById(R.id.middleContact);
        circled_dest_tv.setText(orderAddrVo.getShortAddr());
        // The detail line is the address name directly followed by the address detail, with no
        // separator.
        addr_dest_tv_info.setText(orderAddrVo.getOrderAddrName() + orderAddrVo.getFromAddrDetail());
        if (StringUtils.isEmpty(orderAddrVo.getContacts()) || StringUtils.isEmpty(orderAddrVo.getContactsNumber())) {
            middleContact.setVisibility(View.GONE);
        } else {
            middleContact.setVisibility(View.VISIBLE);
            middleContact.setText(orderAddrVo.getContacts() + "   " + orderAddrVo.getContactsNumber());
        }
        contentParentLL.addView(contentView);
    }

    /**
     * Presenter callback for the trace request. A response that is not successful leaves the map
     * as it is.
     */
    @Override
    public void showDriverTrace(AppBean<DriverTracesEntity> appBean) {
        if (appBean.isSuccess()) {
            drawDriverTrace(appBean.getContent());
        }
    }

    /**
     * Creates and attaches the presenter, builds both popups, the map and the picture adapters,
     * then reads the intent extras and opens the requested tab.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // 设置 presenter
        this.presenter = new OrderDetailPresenter(this);
        // 绑定 View
        this.presenter.attachView(this);


        // The info window view is inflated once and shared by every marker through getInfoWindow
        // and getInfoContents. Callers set infoWindowText before calling showInfoWindow.
        infoWindowView = LayoutInflater.from(this).inflate(R.layout.custom_order_info_window, null);
        infoWindowText = infoWindowView.findViewById(R.id.infoText);
        // The logistics popup is built before any logistics result can arrive, because
        // showLogistics writes into the list and adapter that initLogisticsPopup creates.
        initLogisticsPopup();
        initSharePopup();
        instance = this;
        mapView = findViewById(R.id.map);
        // The map view must receive the activity lifecycle calls. onResume, onPause,
        // onSaveInstanceState and onDestroy forward the remaining ones.
        mapView.onCreate(savedInstanceState);//必须要写
        // The map, the geocoder and the location source are set up only while this instance has no
        // map yet.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
            //去掉高德logo
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setLogoBottomMargin(-50);
            // The geocoder's listener is this activity, so reverse geocode results land in
            // onRegeocodeSearched.
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
            setupMap();
        }
        orderNo = getIntent().getStringExtra("order_no");
        titleName.setText("订单详情");
        backImg.setVisibility(View.VISIBLE);
        backImg.setImageResource(R.mipmap.arrow_left);

        holidayCostFeeRl.setVisibility(View.GONE);
        unreadBadge = new BadgeCounter(this);
        // The intent status is read before showTab, because showTab uses it to decide whether the
        // logistics row is shown.
        orderStatus = getIntent().getIntExtra("order_status", 0);
        LogUtil.debug("status" + orderStatus);
        pageIndex = getIntent().getIntExtra("PageIndex", 0);
        // Opening tab 0 here also requests traces and starts the polling timer.
        showTab(pageIndex);


        // The lists are created before the adapters because each adapter is built with a reference
        // to its list.
        loadingPicUrls = new ArrayList<>();
        receiptPicUrls = new ArrayList<>();
        poolingOrderPicUrls = new ArrayList<>();

        // All three adapters load each URL string into the same image item layout; they differ
        // only in the list they read.
        loadingPicAdapter = new CommonAdapter<String>(this, loadingPicUrls, R.layout.item_phone_layout) {
            @Override
            public void bindView(CommonViewHolder viewHolder, String imageItem) {
                viewHolder.loadImage(R.id.imageView, imageItem);
            }
        };
        receiptPicAdapter = new CommonAdapter<String>(this, receiptPicUrls, R.layout.item_phone_layout) {
            @Override
            public void bindView(CommonViewHolder viewHolder, String imageItem) {
                viewHolder.loadImage(R.id.imageView, imageItem);
            }
        };
        goodPicAdapter = new CommonAdapter<String>(this, poolingOrderPicUrls, R.layout.item_phone_layout) {
            @Override
            public void bindView(CommonViewHolder viewHolder, String imageItem) {
                viewHolder.loadImage(R.id.imageView, imageItem);
            }
        };
        // The goods grid reads poolingOrderPicUrls, and the receipt and loading grids read their
        // matching lists.
        mGoodPicGridView.setAdapter(goodPicAdapter);
        mReceiptPicGridView.setAdapter(receiptPicAdapter);
        mLoadingPicGridView.setAdapter(loadingPicAdapter);
    }

    /**
     * 逆地理编码：坐标解析为地址
     */
    public void reverseGeocode(LatLonPoint address) {
        RegeocodeQuery query = new RegeocodeQuery(address, 200,
                GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        // The query runs asynchronously and its answer comes back through onRegeocodeSearched.
        // onGeocodeSearched stays empty because no forward geocode is requested here.
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * With share data present, opens the red packet screen with the share amount and share id,
     * then closes this screen. A null argument does nothing.
     */
    @Override
    public void showRedEnvelope(ShareInfo shareInfo) {
        if (shareInfo != null) {
            String shareCoupon = shareInfo.getShareCoupon();
            String shareId = shareInfo.getShareId();
            Intent intent = new Intent(OrderDetailActivity.this, RedPacketActivity.class);
            intent.putExtra("shareAmount", shareCoupon);
            intent.putExtra("shareId", shareId);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Location source hook called by the map. It stores the map's listener and, if no client
     * exists yet, creates, configures and starts one high-accuracy location client. A later
     * activate while the client exists only replaces the listener.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        locationListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * Shows the first logistics entry (index 0) in the summary row and loads the whole list into
     * the popup. A null or empty list hides the whole logistics row instead.
     */
    @Override
    public void showLogistics(List<LogisticsInfo> resultList) {
        if (resultList != null && !resultList.isEmpty()) {
            LogisticsInfo logisticsInfo = resultList.get(0);
            logistics_time.setText(logisticsInfo.getDateTime());
            logistics_date.setText(logisticsInfo.getDateDay());
            logistics_status_name.setText(logisticsInfo.getContent());
            String detail = logisticsInfo.getDetail();
            // The arrive-address line is hidden when the entry has no detail text.
            if (StringUtils.isNotEmpty(detail)) {
                logistics_arrive_addr.setText(detail);
                logistics_arrive_addr.setVisibility(View.VISIBLE);
            } else {
                logistics_arrive_addr.setVisibility(View.GONE);
            }
            // The contents are replaced in place so the adapter stays bound to the same list.
            // Repeated pulls in the popup therefore replace the entries rather than append to
            // them.
            logisticsInfos.clear();
            logisticsInfos.addAll(resultList);
            logisticsAdapter.notifyDataSetChanged();
        } else {
            logistics_parent_rl.setVisibility(View.GONE);
        }
    }

    /**
     * Stops and destroys the location client and drops the map's listener. A later activate builds
     * a fresh client.
     */
    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Loads the detail and the logistics for the intent's order number. onEvent with id 1 calls
     * this again to refresh the screen.
     */
    @Override
    public void initData() {
        orderNo = getIntent().getStringExtra("order_no");
        presenter.loadOrderDetail(orderNo);
        presenter.loadLogistics(orderNo);
    }

    /**
     * Detail callback. Nothing is bound when the response is not successful, so the screen keeps
     * its previous values.
     */
    @Override
    public void showOrderDetail(AppBean<OrderDetail> appBean) {
        if (appBean.isSuccess()) {
            bindOrderDetail(appBean.getContent());
        }
    }

    /**
     * Binds the title, driver panel and buttons from the detail. It then passes the same object to
     * the address and goods binder, the picture binder, the fee binder and the route binder, in
     * that order.
     */
    private void bindOrderDetail(OrderDetail orderDetail) {
        titleName.setText(orderDetail.getStatusName());
        // The server status replaces the intent value here. From this point on, updateButtons, the
        // route binder, later trace redraws and the car marker all see the server's value.
        orderStatus = orderDetail.getStatus();
        int orderType = orderDetail.getOrderType();
        int prePayStatus = orderDetail.getPrePay();
        updateButtons(orderStatus);
        String processRefundStr = orderDetail.getProcessRefundStr();
        // The refund button shows the server's label text and is hidden when there is no label.
        if (StringUtils.isNotEmpty(processRefundStr)) {
            apply_refund.setVisibility(View.VISIBLE);
            apply_refund.setText(processRefundStr);
        } else {
            apply_refund.setVisibility(View.GONE);
        }

        // When isSysReceiptOrder is 1, the chat and phone icons are hidden.
        if (orderDetail.getIsSysReceiptOrder() == 1) {
            messageImg.setVisibility(View.GONE);
            phoneImg.setVisibility(View.GONE);
        } else {
            messageImg.setVisibility(View.VISIBLE);
            phoneImg.setVisibility(View.VISIBLE);
        }

        if (orderStatus != 11) {
            order_complaint.setVisibility(View.VISIBLE);
        } else {
            order_complaint.setVisibility(View.GONE);
        }

        // && binds tighter than ||, so the last clause means prePay 2 together with status 4. The
        // driver panel is hidden for statuses 0, 9 and 10 and for that combination. For example,
        // prePay 2 with status 5 still shows the panel.
        if (orderStatus == 0 || orderStatus == 9 || orderStatus == 10 || prePayStatus == 2 && orderStatus == 4) {
            driver_message_rl.setVisibility(View.GONE);
        } else {
            driver_message_rl.setVisibility(View.VISIBLE);
        }

        // The driver picture path is appended to UrlConstants.ossHost. The head icon is shown
        // while loading and on error, and the result uses the ALL disk cache strategy.
        ImageLoader.with(context).load(UrlConstants.ossHost + orderDetail.getDriverPicUrl()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).diskCacheStrategy(DiskCacheStrategy.ALL).into(headImg);
        ordern_no.setText(orderDetail.getOrderNo());
        driverName.setText(orderDetail.getDriverChineseName());
        // The service count is wrapped in a font tag and rendered through Html.fromHtml, so only
        // the number is coloured.
        String str = "服务<font color='#3070e3'>" + orderDetail.getService4UTime() + "</font>次";
        service_count.setText(Html.fromHtml(str));


        driverTel = orderDetail.getDriverTel();
        imDriverUserName = orderDetail.getImDriverUserName();
        driverChineseName = orderDetail.getDriverChineseName();

        // Module ids 1 to 3 set the bracketed order-kind label. Any other id leaves the label's
        // previous text.
        int bizModuleId = orderDetail.getBizModuleId();
        switch (bizModuleId) {

            case 1:
                order_car_type.setText("（专车）");
                break;
            case 2:
                order_car_type.setText("（拼车）");
                break;

            case 3:
                order_car_type.setText("（快送）");
                break;

        }

        driverLicenseText.setText(orderDetail.getDriverLicense());
        receiptOrderVehicleTypeText.setText(orderDetail.getReceiptOrderVehicleType());

        score_text.setText(DecimalFormatUtil.formatOneDecimal(orderDetail.getDriverScore()) + "分");

        bindFromAndGoods(orderDetail);

        bindPictures(orderDetail);

        bindCostDetail(orderDetail);

        bindRouteAndAddr(orderDetail);


    }


    /**
     * Fills the fee breakdown. The total, mileage, free mileage and flag-fall rows are written on
     * every call. Optional rows depend on a non-zero amount, and the five extra-toll rows read one
     * of two getter sets depending on prePay.
     */
    private void bindCostDetail(OrderDetail orderDetail) {
        int prePayStatus;
        prePayStatus = orderDetail.getPrePay();

        totalAmount.setText("￥" + orderDetail.getUserShouldPay());
        expectedMileage.setText(orderDetail.getExpectedMileage() + "公里");
        freeMileage.setText("起步价(" + orderDetail.getFreeMileage() + "公里)");
        flagFallPrice.setText("￥" + orderDetail.getFlagFallPrice());

        // The holiday, specification, reward, over-mileage and coupon rows are only switched on
        // here. A zero amount leaves a row's visibility as it was; initView starts the holiday row
        // hidden.
        if (orderDetail.getHolidayCost() != 0) {
            holidayCostFeeRl.setVisibility(View.VISIBLE);
            holidayCostFee.setText("￥" + orderDetail.getHolidayCost());
        }
        if (orderDetail.getSpecificationFee() != 0) {
            mSpecification.setText(orderDetail.getSpecification());
            mSpecificationFee.setText("￥" + orderDetail.getSpecificationFee());
            mSpecificationFeeRl.setVisibility(View.VISIBLE);
        }

        if (orderDetail.getRewardFee() != 0) {
            rewardRl.setVisibility(View.VISIBLE);
            rewardText.setText("￥" + orderDetail.getRewardFee());
        }


        if (orderDetail.getExceedKilometreCost() != 0) {
            // Example: an excess of 3 km costing 15 shows 超里程费(超出3公里) and ￥15.
            exceedKilometre.setText("超里程费(超出" + orderDetail.getExceedKilometre() + "公里)");
            exceedKilometreCost.setText("￥" + orderDetail.getExceedKilometreCost());
            exceedKilometreRl.setVisibility(View.VISIBLE);
        }

        if (orderDetail.getCouponPrice() != 0) {
            // The coupon is shown as a deduction; for example, 5 displays as ￥-5.
            couponPrice.setText("￥-" + orderDetail.getCouponPrice());
            couponPriceRl.setVisibility(View.VISIBLE);
        }
        // Unlike the rows above, the wait-cost row is explicitly hidden when the amount is zero.
        if (orderDetail.getWaitCost() != 0) {
            loadFee.setText("￥" + orderDetail.getWaitCost());
            loadFeeRl.setVisibility(View.VISIBLE);
        } else {
            loadFeeRl.setVisibility(View.GONE);
        }
        // prePay 0 reads the first set of extra-toll getters, and any other prePay value reads the
        // set ending in 2. Both branches drive the same five rows: each is shown with a ￥ amount
        // when non-zero and hidden otherwise.
        if (prePayStatus == 0) {

            if (orderDetail.getAddtionHighwayToll() != 0) {
                expresswayFee.setText("￥" + orderDetail.getAddtionHighwayToll());
                expresswayFeeRl.setVisibility(View.VISIBLE);
            } else {
                expresswayFeeRl.setVisibility(View.GONE);
            }

            if (orderDetail.getAddtionRoadToll() != 0) {
                tollCharge.setText("￥" + orderDetail.getAddtionRoadToll());
                tollChargeRl.setVisibility(View.VISIBLE);
            } else {
                tollChargeRl.setVisibility(View.GONE);
            }


            if (orderDetail.getAddtionParkingToll() != 0) {
                parkingFee.setText("￥" + orderDetail.getAddtionParkingToll());
                parkingFeeRl.setVisibility(View.VISIBLE);
            } else {
                parkingFeeRl.setVisibility(View.GONE);
            }

            if (orderDetail.getAddtionCarryToll() != 0) {
                carryFee.setText("￥" + orderDetail.getAddtionCarryToll());
                carryFeeRl.setVisibility(View.VISIBLE);
            } else {
                carryFeeRl.setVisibility(View.GONE);
            }
            if (orderDetail.getAddtionOtherToll() == 0) {
                otherFeeRl2.setVisibility(View.GONE);
            } else {
                otherFee2.setText("￥" + orderDetail.getAddtionOtherToll());
                otherFeeRl2.setVisibility(View.VISIBLE);
            }


        } else {
            if (orderDetail.getAddtionHighwayToll2() != 0) {
                expresswayFee.setText("￥" + orderDetail.getAddtionHighwayToll2());
                expresswayFeeRl.setVisibility(View.VISIBLE);
            } else {
                expresswayFeeRl.setVisibility(View.GONE);
            }

            if (orderDetail.getAddtionRoadToll2() != 0) {
                tollCharge.setText("￥" + orderDetail.getAddtionRoadToll2());
                tollChargeRl.setVisibility(View.VISIBLE);
            } else {
                tollChargeRl.setVisibility(View.GONE);
            }


            if (orderDetail.getAddtionParkingToll2() != 0) {
                parkingFee.setText("￥" + orderDetail.getAddtionParkingToll2());
                parkingFeeRl.setVisibility(View.VISIBLE);
            } else {
                parkingFeeRl.setVisibility(View.GONE);
            }

            if (orderDetail.getAddtionCarryToll2() != 0) {
                carryFee.setText("￥" + orderDetail.getAddtionCarryToll2());
                carryFeeRl.setVisibility(View.VISIBLE);
            } else {
                carryFeeRl.setVisibility(View.GONE);
            }
            if (orderDetail.getAddtionOtherToll2() == 0) {
                otherFeeRl2.setVisibility(View.GONE);
            } else {
                otherFee2.setText("￥" + orderDetail.getAddtionOtherToll2());
                otherFeeRl2.setVisibility(View.VISIBLE);
            }
        }
        // The night, extra-back, pooling, overload and user-prise rows again only become visible
        // when their amount is non-zero.
        if (orderDetail.getCostByNight() != 0) {
            costByNight.setText("￥" + orderDetail.getCostByNight());
            costByNightRl.setVisibility(View.VISIBLE);
        }

        if (orderDetail.getCostByExtraBack() != 0) {
            costByExtraBackFee.setText("￥" + orderDetail.getCostByExtraBack());
            costByExtraBackRl.setVisibility(View.VISIBLE);
        }

        if (orderDetail.getExtraPoolingCarCost() != 0) {
            extraPoolingCarCostFee.setText("￥" + orderDetail.getExtraPoolingCarCost());
            extraPoolingCarCostRl.setVisibility(View.VISIBLE);
        }

        if (orderDetail.getCostByOverload() != 0) {
            costByOverloadFee.setText("￥" + orderDetail.getCostByOverload());
            costByOverloadRl.setVisibility(View.VISIBLE);
        }
        // The user-prise row uses the server's type text as its label and shows the money as a
        // deduction, for example ￥-3.
        if (orderDetail.getUserPriseMoney() != 0) {
            userPriseRl.setVisibility(View.VISIBLE);
            userPriseText.setText(orderDetail.getUserPriseTypeStr());
            userPriseMoney.setText("￥-" + orderDetail.getUserPriseMoney());
        }

    }


    /**
     * Tab click entry point; it forwards the same index to showTab.
     */
    private void showTabContent(int page) {

        showTab(page);

    }

    /**
     * Highlights one tab after resetTabs. Index 0 colours the follow label and its underline; any
     * other value colours the detail label and its underline.
     */
    private void updateTabs(int index) {
        resetTabs();
        if (index == 0) {
            followText.setTextColor(ContextCompat.getColor(this, R.color.default_blue));
            left_v.setBackgroundColor(getResources().getColor(R.color.default_blue));

        } else {
            detailText.setTextColor(ContextCompat.getColor(this, R.color.default_blue));
            right_v.setBackgroundColor(getResources().getColor(R.color.default_blue));
        }
    }

    /**
     * Takes the start point from the order's from-coordinates and the end point from the last
     * stop, and collects the middle stops into waypoints. It then draws the route markers and sets
     * the distance text. Coordinates are parsed with Double.valueOf, which throws
     * NumberFormatException for a non-numeric string.
     */
    private void bindRouteAndAddr(OrderDetail orderDetail) {
        orderAddrVos = orderDetail.getOrderAddrVos();
        // Both coordinate strings must be non-empty; otherwise the previous start point, initially
        // the default, is kept.
        if (StringUtils.isNotEmpty(orderDetail.getFromAddrLat()) && StringUtils.isNotEmpty(orderDetail.getFromAddrLng())) {
            startPoint = new LatLonPoint(Double.valueOf(orderDetail.getFromAddrLat()), Double.valueOf(orderDetail.getFromAddrLng()));
        }
        if (orderAddrVos != null && orderAddrVos.size() > 0) {
            OrderAddrVo orderAddrVo = orderAddrVos.get(orderAddrVos.size() - 1);
            if (StringUtils.isNotEmpty(orderAddrVo.getLat()) && StringUtils.isNotEmpty(orderAddrVo.getLng())) {
                endPoint = new LatLonPoint(Double.valueOf(orderAddrVo.getLat()), Double.valueOf(orderAddrVo.getLng()));
            }

        }
        // This local list shadows the field of the same name and is read from the same getter.
        List<OrderAddrVo> orderAddrVos = orderDetail.getOrderAddrVos();
        if (orderAddrVos != null && orderAddrVos.size() > 0) {
            OrderAddrVo endAddr = orderAddrVos.get(orderAddrVos.size() - 1);
            // This sets endPoint from the last address only when both coordinate strings are
            // non-empty, the same check used above.
            if (StringUtils.isNotEmpty(endAddr.getLat()) && StringUtils.isNotEmpty(endAddr.getLng())) {
                endPoint = new LatLonPoint(Double.valueOf(endAddr.getLat()), Double.valueOf(endAddr.getLng()));
            }
            // Indexes 1 to size-2 are the middle stops. For example, 4 stops give waypoints from
            // indexes 1 and 2, and a stop missing either coordinate is skipped.
            for (int i = 1; i < orderAddrVos.size() - 1; i++) {
                OrderAddrVo midAddr = orderAddrVos.get(i);
                if (StringUtils.isNotEmpty(midAddr.getLat()) && StringUtils.isNotEmpty(midAddr.getLng())) {
                    LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(midAddr.getLat()), Double.valueOf(midAddr.getLng()));
                    waypoints.add(latLonPoint);
                }
            }
        }
        // Markers are drawn only after the start and end points are resolved, so they use the
        // parsed coordinates rather than the defaults.
        drawRouteMarkers(orderDetail);
        // For statuses 1, 2 and 6, the server's predicted-time string is rendered as HTML; other
        // statuses hide it.
        if (orderStatus == 1 || orderStatus == 2 || orderStatus == 6) {
            distance_explain.setVisibility(View.VISIBLE);
            distance_explain.setText(Html.fromHtml(orderDetail.getPredictTimeFormat()));
        } else {
            distance_explain.setVisibility(View.GONE);
        }
    }

    /**
     * Sets each action button from the status alone: cancel for 0 to 3, delete for 9 and 10, pay
     * for 5 and 13, confirm receipt for 12, and evaluate for 8 and 11. A status matching none of
     * these, such as 4, hides all five.
     */
    private void updateButtons(int orderStatus) {
        if (orderStatus == 0 || orderStatus == 1 || orderStatus == 2 || orderStatus == 3) {
            cancel_btn.setVisibility(View.VISIBLE);
        } else {
            cancel_btn.setVisibility(View.GONE);
        }
        if (orderStatus == 9 || orderStatus == 10) {
            delete_btn.setVisibility(View.VISIBLE);
        } else {
            delete_btn.setVisibility(View.GONE);
        }
        if (orderStatus == 5 || orderStatus == 13) {
            pay_btn.setVisibility(View.VISIBLE);
            // The pay label differs between statuses 5 and 13, and onClick sends these same two
            // statuses to different payment screens.
            if (orderStatus == 5) {
                pay_btn.setText("立即支付");
            } else {
                pay_btn.setText("支付尾款");
            }
        } else {
            pay_btn.setVisibility(View.GONE);
        }
        if (orderStatus == 12) {
            confirm_receipt_btn.setVisibility(View.VISIBLE);
        } else {
            confirm_receipt_btn.setVisibility(View.GONE);
        }
        // For status 11 the evaluate button is shown disabled with a changed label. Status 8 only
        // makes it visible, without changing its label or enabled state.
        if (orderStatus == 11) {
            evaluated_btn.setText("已评价");
            evaluated_btn.setVisibility(View.VISIBLE);
            evaluated_btn.setEnabled(false);
        } else if (orderStatus == 8) {
            evaluated_btn.setVisibility(View.VISIBLE);
        } else {
            evaluated_btn.setVisibility(View.GONE);
        }
        if (orderStatus == 8 || orderStatus == 11) {
            title_right_area.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE rather than GONE keeps the title's right-side space reserved while the
            // share area is hidden.
            title_right_area.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds the start and end markers, centres the camera on the start at zoom 17, and adds a
     * marker for each middle stop that has coordinates. For status 1, the start marker opens the
     * shared info window with a not-yet-departed message.
     */
    private void drawRouteMarkers(OrderDetail orderDetail) {
        //添加起点marker
        Marker startMarker = aMap.addMarker(new MarkerOptions().position(MapUtils.toLatLng(startPoint)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.start)));
        if (orderDetail.getStatus() == 1) {
            infoWindowText.setText("司机还未出发");
            startMarker.showInfoWindow();
        }
        //添加终点marker
        aMap.addMarker(new MarkerOptions().position(MapUtils.toLatLng(endPoint)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.end)));

        // The zoom is set first and the centre second; both are immediate camera moves, not
        // animations.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(startPoint.getLatitude(), startPoint.getLongitude())));
        List<OrderAddrVo> orderAddrVos = orderDetail.getOrderAddrVos();
        // A null list draws no middle markers, and stops without coordinates are skipped.
        for (int i = 1; orderAddrVos != null && i < orderAddrVos.size() - 1; i++) {//途经点marker
            if (StringUtils.isEmpty(orderAddrVos.get(i).getLat()) || StringUtils.isEmpty(orderAddrVos.get(i).getLng())) {
                continue;
            }
            aMap.addMarker(new MarkerOptions()
                    .position(MapUtils.toLatLng(new LatLonPoint(Double.valueOf(orderAddrVos.get(i).getLat()), Double.valueOf(orderAddrVos.get(i).getLng()))))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_middle)));
        }
    }

    /**
     * Hides the tab sections through resetTabs, then shows one. Index 0 opens the follow section,
     * shows the logistics row unless the status is 11, and starts trace polling. Index 2 opens the
     * detail section and hides the logistics row. Any other index leaves all sections hidden.
     */
    private void showTab(int index) {

        resetTabs();
        switch (index) {
            case 0:
                updateTabs(0);
                fragment_order_follow.setVisibility(View.VISIBLE);
                if (orderStatus != 11) {
                    logistics_parent_rl.setVisibility(View.VISIBLE);
                }
                // requestLogistics posts one trace request now, and the timer then repeats it
                // every 20 seconds.
                requestLogistics();
                startRefreshTimer();
                break;
            case 2:
                updateTabs(1);
                fragment_order_detail.setVisibility(View.VISIBLE);
                logistics_parent_rl.setVisibility(View.GONE);
                break;

        }


    }


    /**
     * Binds the start address and contact, the wait time, the destination and middle-stop rows,
     * the payment fields, the goods block and the remarks. The destination and middle rows are
     * filled only when the order has at least two stops; otherwise the destination views keep
     * their earlier text.
     */
    private void bindFromAndGoods(final OrderDetail orderDetail) {

        startAddr.setText(orderDetail.getShortAddr());

        startAddrDetail.setText(orderDetail.getFromAddr() + orderDetail.getFromAddrDetail());


        // The start contact line is shown only when both the name and the number are non-empty.
        if (StringUtils.isEmpty(orderDetail.getFromeContacts()) || StringUtils.isEmpty(orderDetail.getFromeContactNumber())) {
            fromeContacts.setVisibility(View.GONE);
        } else {
            fromeContacts.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(orderDetail.getFromeContacts())) {
                fromeContacts.setText(orderDetail.getFromeContactNumber());
            } else {
                fromeContacts.setText(orderDetail.getFromeContacts() + "  " + orderDetail.getFromeContactNumber());
            }
        }

        // The wait time is shown in minutes.
        wait_total_time.setText(orderDetail.getWaitTime() + "分钟");

        // Old middle-stop rows are removed before new ones are added, so reloading the detail does
        // not duplicate them.
        contentParentLL.removeAllViews();

        destOrderAddrVos = orderDetail.getOrderAddrVos();

        if (destOrderAddrVos != null && destOrderAddrVos.size() > 1) {
            OrderAddrVo orderAddrVo = destOrderAddrVos.get(destOrderAddrVos.size() - 1);
            destAddrText.setText(orderAddrVo.getShortAddr());
            destAddrDetail.setText(orderAddrVo.getOrderAddrName());
            if (StringUtils.isEmpty(orderAddrVo.getContacts()) || StringUtils.isEmpty(orderAddrVo.getContactsNumber())) {
                destContact.setVisibility(View.GONE);
            } else {
                destContact.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(orderAddrVo.getContacts())) {
                    destContact.setText(orderAddrVo.getContactsNumber());
                } else {
                    destContact.setText(orderAddrVo.getContacts() + "  " + orderAddrVo.getContactsNumber());
                }
            }

            int size = destOrderAddrVos.size();
            // Example: with 4 stops, rows are added for indexes 1 and 2. Index 0 is the start and
            // index 3 is the destination shown above.
            for (int i = 1; i < size - 1; i++) {
                OrderAddrVo addrVo = destOrderAddrVos.get(i);
                addMiddleAddr(addrVo);

            }
        }
        extra_demand.setText(orderDetail.getAdditionalDemandNames());
        payType.setText(orderDetail.getPayTypeName());
        payTime.setText(orderDetail.getPrePayName());
        // The car type row appears only for module 1 with a non-blank type name.
        if (orderDetail.getBizModuleId() == 1 && StringUtils.isNotBlank(orderDetail.getSpecialCarTypeName())) {
            car_type.setText(orderDetail.getSpecialCarTypeName());
            car_type.setVisibility(View.VISIBLE);
            need_car_ll.setVisibility(View.VISIBLE);
        } else {
            car_type.setVisibility(View.GONE);
            need_car_ll.setVisibility(View.GONE);
        }
        String goodName = orderDetail.getItemInfoNames();
        good_name.setText(goodName);
        int number = orderDetail.getItemNumber();
        double weightNumber = orderDetail.getWeight();
        double volumeNumber = orderDetail.getVolume();
        // Count, weight and volume are written only when non-zero, so a zero keeps the view's
        // earlier text.
        if (orderDetail.getItemNumber() != 0) {
            good_count.setText(number + "");
        }
        if (orderDetail.getWeight() != 0) {
            weight.setText(weightNumber + "");
        }
        if (orderDetail.getVolume() != 0) {
            volume.setText(volumeNumber + "");
        }

        // The goods block appears if any of name, count, weight or volume is present. For example,
        // a weight of 1.5 alone is enough to show it.
        if (StringUtils.isNotBlank(goodName) || number != 0 || weightNumber != 0 || volumeNumber != 0) {
            goodsMsgLL.setVisibility(View.VISIBLE);
        } else {
            goodsMsgLL.setVisibility(View.GONE);
        }

        // The extra-demand block and the remark block each appear only when their text is not
        // blank.
        String demandNames = orderDetail.getAdditionalDemandNames();
        if (StringUtils.isNotBlank(demandNames)) {
            extra_demand.setText(demandNames);
            extra_demand_ll.setVisibility(View.VISIBLE);
        } else {
            extra_demand_ll.setVisibility(View.GONE);
        }
        String message = orderDetail.getMessage();
        if (StringUtils.isNotBlank(message)) {
            remark.setText(message);
            remarkLL.setVisibility(View.VISIBLE);
        } else {
            remarkLL.setVisibility(View.GONE);
        }

    }

    /**
     * Refills the three picture lists from the order and refreshes their grids. Receipt and
     * loading URLs arrive as comma-separated strings, while goods pictures arrive as a list.
     */
    private void bindPictures(OrderDetail orderDetail) {


        String targetReceiptUrls = orderDetail.getReceiptPicUrls();
        receiptPicUrls.clear();
        if (StringUtils.isNotEmpty(targetReceiptUrls)) {
            // Example: "a.jpg,b.jpg" becomes two entries, and an empty string leaves the list
            // empty.
            String[] receiptPics = targetReceiptUrls.split(",");
            for (int i = 0; i < receiptPics.length; i++) {
                receiptPicUrls.add(receiptPics[i]);
            }
        }
        loadingPicUrls.clear();
        String targetLoadingurls = orderDetail.getLoadingPicUrls();
        if (StringUtils.isNotEmpty(targetLoadingurls)) {
            String[] loadingPics = targetLoadingurls.split(",");
            for (int i = 0; i < loadingPics.length; i++) {
                loadingPicUrls.add(loadingPics[i]);
            }
        }

        poolingOrderPicUrls.clear();
        poolingOrderPicUrls.addAll(orderDetail.getPoolingOrderPicUrls());

        // If any adapter reports items, the total of the three lists is shown. For example, 2
        // receipt, 1 loading and 0 goods pictures give 3张. With no pictures at all, the count text
        // keeps its previous value.
        if (loadingPicAdapter.getCount() != 0 || receiptPicAdapter.getCount() != 0 || goodPicAdapter.getCount() != 0) {
            int allCount = receiptPicUrls.size() + loadingPicUrls.size() + poolingOrderPicUrls.size();
            phone_count_tv.setText(allCount + "张");
        }

        // Notifying after the lists change makes each grid redraw with the new URLs.
        loadingPicAdapter.notifyDataSetChanged();
        receiptPicAdapter.notifyDataSetChanged();
        goodPicAdapter.notifyDataSetChanged();


    }

    /**
     * Connects each picture grid to the image viewer. It also registers this activity as the click
     * listener for the header, the action buttons, the tabs, the share area, the logistics link
     * and the section arrows.
     */
    @Override
    public void bindBackButton() {
        mReceiptPicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ImageViewActivity.class);
                // Each grid passes its own URL list under the same receiptPicUrls key, along with
                // the tapped position, so the viewer opens the matching picture set.
                intent.putExtra("receiptPicUrls", (Serializable) receiptPicUrls);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        mLoadingPicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ImageViewActivity.class);
                intent.putExtra("receiptPicUrls", (Serializable) loadingPicUrls);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        mGoodPicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ImageViewActivity.class);
                intent.putExtra("receiptPicUrls", (Serializable) poolingOrderPicUrls);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        backImg.setOnClickListener(this);
        // All of these views are handled by onClick, which dispatches on the view id.
        findViewById(R.id.copy_btn).setOnClickListener(this);
        findViewById(R.id.right_text).setOnClickListener(this);
        findViewById(R.id.detailText).setOnClickListener(this);
        findViewById(R.id.followText).setOnClickListener(this);
        findViewById(R.id.header_img).setOnClickListener(this);
        findViewById(R.id.delete_btn).setOnClickListener(this);
        findViewById(R.id.phone_img).setOnClickListener(this);
        findViewById(R.id.next_order).setOnClickListener(this);
        findViewById(R.id.pay_btn).setOnClickListener(this);
        findViewById(R.id.evaluated_btn).setOnClickListener(this);
        findViewById(R.id.confirm_receipt_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.message_img).setOnClickListener(this);
        findViewById(R.id.order_complaint).setOnClickListener(this);
        findViewById(R.id.apply_refund).setOnClickListener(this);
        look_more.setOnClickListener(this);
        title_right_area.setOnClickListener(this);
        total_fee_arrow.setOnClickListener(this);
        stud_photo_arrow.setOnClickListener(this);


    }

    @Override
    public Object getLayout() {
        return R.layout.activity_order_detail;
    }

    /**
     * Both info-window hooks return the one shared view. Its text is whatever drawRouteMarkers or
     * onRegeocodeSearched set last.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return infoWindowView;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return infoWindowView;
    }

    /**
     * On success, posts EventMessage 1023 over EventBus, shows a toast and closes the screen.
     * Otherwise it shows the server's message and stays open.
     */
    @Override
    public void showDeleteResult(AppBean appBean) {
        if (appBean.isSuccess()) {
            EventBus.getDefault().post(new EventMessage(1023));
            ToastUtils.showLong("删除成功");
            finish();
        } else {
            ToastUtils.showLong(appBean.getMessage());
        }
    }

    /**
     * Camera changes are observed but need no handling.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * Cases that break build an intent; the code after the switch adds the order number to it and
     * starts it. Cases that return do their own work, such as tab switches, sharing, copying,
     * chat, dialing, dialogs, payment and section toggles.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.apply_refund:
                intent = new Intent(context, RefundScheduleActivity.class);
                break;
            case R.id.costText:
                showTabContent(1);
                return;
            case R.id.cancel_text:
                dismissSharePopup();
                return;
            case R.id.cancel_btn:
                intent = new Intent(this, OrderCancelActivity.class);
                break;
            case R.id.copy_btn:
                // Copies the order number as plain text to the system clipboard and confirms with
                // a toast.
                ClipboardManager cm = (ClipboardManager) OrderDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", orderNo);
                cm.setPrimaryClip(mClipData);
                showToast("订单号已经复制到粘贴板");
                return;
            case R.id.evaluated_btn:
                intent = new Intent(context, EvaluateActivity.class);
                break;
            // Each share entry picks its ShareSDK platform, shares using the stored share fields,
            // then closes the popup.
            case R.id.friend_text:
                String wechatMoments = WechatMoments.NAME;
                sharePlatform = ShareSDK.getPlatform(wechatMoments);
                shareToPlatform();
                dismissSharePopup();
                return;
            case R.id.wechat_text:
                String wechat = Wechat.NAME;
                sharePlatform = ShareSDK.getPlatform(wechat);
                shareToPlatform();
                dismissSharePopup();
                return;
            case R.id.qq_text:
                String qq = QQ.NAME;
                sharePlatform = ShareSDK.getPlatform(qq);
                shareToPlatform();
                dismissSharePopup();
                return;
            case R.id.qzone_text:
                String qzone = QZone.NAME;
                sharePlatform = ShareSDK.getPlatform(qzone);
                shareToPlatform();
                dismissSharePopup();
                return;
            case R.id.followText:
                showTabContent(0);
                return;
            case R.id.detailText:
                showTabContent(2);
                return;
            case R.id.confirm_receipt_btn:
                intent = new Intent(context, ReceiptPhotoActivity.class);
                break;
            case R.id.message_img:
                // Chat and dialing use the driver values stored by bindOrderDetail.
                ChatHelper.startChat(this, imDriverUserName, driverChineseName);
                return;
            case R.id.phone_img:
                PhoneUtil.dialPhone(this, driverTel);
                return;
            case R.id.left_img:
                finish();
                return;
            case R.id.look_more:
                // Toggles the logistics popup, shown at the top of the root layout.
                if (!logisticsPopup.isShowing()) {
                    logisticsPopup.show(root_layout, Gravity.TOP, 0, 0);
                } else {
                    logisticsPopup.dismiss();
                }
                return;
            case R.id.right_text:
            case R.id.title_right_area:
                // Both title share entries ask the presenter for the order's share data.
                presenter.loadShareInfo(orderNo);
                return;
            case R.id.next_order:
                // Asks for confirmation, then posts the order number to the next-order endpoint.
                // On success it opens the waiting screen for the order number returned and closes
                // this screen.
                CustomDialog.CustomDialogBuilder builder = CustomDialog.builder(context);
                builder.setTitle("温馨提示");
                builder.setNegativeText("取消");
                builder.setPositiveText("确定");
                builder.setMessage("是否再下一单?");
                builder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClick(View view) {
                        HttpRequestBuilder builder = HttpRequest.builder();
                        builder.setUrl("user/bizOrder/nextOrder");
                        builder.addParam("orderNo", orderNo);
                        builder.setResultListener(new SuccessCallback() {
                            @Override
                            public void onSuccess(String result) {
                                // fastjson parses the body into an AppBean with a String payload
                                // through a TypeReference, which keeps the generic type.
                                final AppBean<String> appBean = JSON.parseObject(result, new TypeReference<AppBean<String>>() {
                                });
                                // Success means the code equals ImSession.SUCCESS_CODE. A null
                                // parse result shows nothing, and any other code shows the
                                // server's message.
                                if (appBean == null || !ImSession.SUCCESS_CODE.equals(appBean.getCode())) {
                                    if (appBean != null) {
                                        ToastUtil.showLongToast(context, appBean.getMessage());
                                    }
                                } else {
                                    // This local orderNo is the new order number from the response
                                    // and shadows the field.
                                    String orderNo = appBean.getContent();
                                    Intent intent = new Intent(context, WaitingReceiveOrderActivity.class);
                                    intent.putExtra("order_no", orderNo);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        });
                        builder.build().post();
                    }
                });
                builder.create();
                return;
            case R.id.pay_btn:
                Intent payIntent;
                // Status 5 goes to the payment screen and status 13 to the extra-collection
                // screen. Any other status returns without opening anything.
                if (orderStatus == 5) {
                    payIntent = new Intent(context, PaymentActivity.class);
                } else if (orderStatus == 13) {
                    payIntent = new Intent(context, CollectExtraActivity.class);
                } else {
                    return;
                }
                payIntent.putExtra("order_no", orderNo);
                context.startActivity(payIntent);
                return;
            case R.id.delete_btn:
                // A confirmed deletion goes through presenter.deleteOrder, whose result comes back
                // in showDeleteResult.
                CustomDialog.CustomDialogBuilder deleteDialogBuilder = CustomDialog.builder(context);
                deleteDialogBuilder.setTitle("温馨提示");
                deleteDialogBuilder.setNegativeText("取消");
                deleteDialogBuilder.setPositiveText("确定");
                deleteDialogBuilder.setMessage("是否删除订单?");
                deleteDialogBuilder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {

                    @Override
                    public void onPositiveClick(View view) {
                        presenter.deleteOrder(orderNo);
                    }
                });
                deleteDialogBuilder.create();
                return;
            case R.id.order_complaint:
                Intent complainIntent = new Intent(this, OrderComplaintActivity.class);
                intent = complainIntent;
                break;
            case R.id.total_fee_arrow:
                // The cost and picture sections toggle independently of the tabs, and resetTabs
                // hides both again on any tab switch.
                if (fragment_order_cost.getVisibility() == View.GONE) {
                    fragment_order_cost.setVisibility(View.VISIBLE);
                } else {
                    fragment_order_cost.setVisibility(View.GONE);
                }
                return;
            case R.id.stud_photo_arrow:
                if (fragment_order_stud.getVisibility() == View.GONE) {
                    fragment_order_stud.setVisibility(View.VISIBLE);
                } else {
                    fragment_order_stud.setVisibility(View.GONE);
                }
                return;
            default:
                return;
        }
        // Every intent reaching this point gets the order number under the order_no key.
        intent.putExtra("order_no", orderNo);
        startActivity(intent);
    }

    /**
     * Sets both tab labels to black and both underlines to white, and hides the detail, picture,
     * cost and follow sections. showTab and updateTabs build on this blank state.
     */
    private void resetTabs() {
        detailText.setTextColor(ContextCompat.getColor(this, R.color.black));
        followText.setTextColor(ContextCompat.getColor(this, R.color.black));
        left_v.setBackgroundColor(getResources().getColor(R.color.white));
        right_v.setBackgroundColor(getResources().getColor(R.color.white));
        fragment_order_detail.setVisibility(View.GONE);
        fragment_order_stud.setVisibility(View.GONE);
        fragment_order_cost.setVisibility(View.GONE);
        fragment_order_follow.setVisibility(View.GONE);
    }

    /**
     * Dismisses the share popup if it exists; its dismiss listener then hides the mask view.
     */
    private void dismissSharePopup() {
        if (sharePopup != null) {
            sharePopup.dismiss();
        }
    }

    /**
     * Builds the full-screen logistics popup, its list adapter over logisticsInfos, a close button
     * and the pull handlers. Both pull-to-refresh and load-more run the same logistics request 800
     * ms later. Each ends the gesture right after issuing the request, without waiting for the
     * response.
     */
    private void initLogisticsPopup() {
        CommonPopupWindow.PopupBuilder popupBuilder = new CommonPopupWindow.PopupBuilder(this);
        popupBuilder.setLayoutId(R.layout.pop_logistics_info_layout);
        popupBuilder.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupBuilder.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupBuilder.setOutsideTouchable(true);
        popupBuilder.setFocusable(false);
        logisticsPopup = popupBuilder.build();
        ListView mListView = (ListView) logisticsPopup.findViewById(R.id.mListView);
        final SmartRefreshLayout mRefreshLayout = (SmartRefreshLayout) logisticsPopup.findViewById(R.id.mRefreshLayout);
        logisticsInfos = new ArrayList<>();
        logisticsAdapter = new LogisticesInfoAdapter(logisticsInfos, context);
        mListView.setAdapter(logisticsAdapter);
        logisticsPopup.findViewById(R.id.goods_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logisticsPopup.dismiss();
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadLogistics(orderNo);
                        refreshLayout.finishRefresh();//结束刷新
                    }
                }, 800);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadLogistics(orderNo);
                        refreshLayout.finishLoadMore();//结束加载
                    }
                }, 800);

            }
        });

    }

    /**
     * Builds the share popup with a wrap-content height and routes its platform and cancel buttons
     * to onClick.
     */
    private void initSharePopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_confirm_share_layout, null);
        sharePopup = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        sharePopup.setContentView(view);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setOutsideTouchable(false);
        sharePopup.setFocusable(false);
        // Dismissing the popup, by any route, hides the mask view.
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMaskimgView.setVisibility(View.GONE);
            }
        });

        view.findViewById(R.id.qq_text).setOnClickListener(this);
        view.findViewById(R.id.wechat_text).setOnClickListener(this);
        view.findViewById(R.id.friend_text).setOnClickListener(this);
        view.findViewById(R.id.qzone_text).setOnClickListener(this);
        view.findViewById(R.id.cancel_text).setOnClickListener(this);
    }

    /**
     * Replaces any running timer with a new one that calls requestLogistics at once and then every
     * 20000 ms.
     */
    private void startRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread. requestLogistics only posts to a view,
                // so the presenter call itself runs on the main thread.
                requestLogistics();
            }
        }, 0, 20000);
    }

    /**
     * Re-reads the order number from the intent and, 500 ms later on the main thread, asks the
     * presenter for the driver traces. The result comes back through showDriverTrace.
     */
    private void requestLogistics() {
        orderNo = getIntent().getStringExtra("order_no");
        fragment_order_follow.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadDriverTraces(orderNo);
            }
        }, 500);
    }

    /**
     * Registers this activity as the location source, camera listener and info-window adapter. It
     * turns on the my-location layer without its button and hands the scroll view to the map
     * container.
     */
    private void setupMap() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setOnCameraChangeListener(this);
        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
        fragment_order_follow.setScrollView(mScrollView);
        aMap.setInfoWindowAdapter(this);

    }

    /**
     * shareSDK分享
     */
    private void shareToPlatform() {
        // Builds a share from the stored title, title URL, site URL, text and image URL and sends
        // it to sharePlatform, which onClick sets just before calling this method.
        ShareHelper.ShareBuilder builder = ShareHelper.newBuilder(this);
        builder.withTitle(shareTitle);
        builder.withTitleUrl(shareTitleUrl);
        builder.withSiteUrl(shareUrl);
        builder.withText(shareText);
        builder.withImageUrl(shareImageUrl);
        builder.withPlatform(sharePlatform);
        builder.share();
    }

    /**
     * Releases the map, stops trace polling, and clears the static instance if it still points
     * here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Event handler: id 1 reloads the order data, and id 422 refreshes the unread badge on the
     * message icon. Other ids are ignored.
     */
    @Override
    public void onEvent(EventMessage event) {
        int id = event.getId();
        switch (id) {
            case 1:
                initData();
                break;
            case 422:
                int totalUnReadCount = JMessageClient.getAllUnReadMsgCount();
                unreadBadge.setTargetView(messageImg);
                // A count of -1 is not written to the badge, so the last shown value stays.
                if (totalUnReadCount != -1) {
                    unreadBadge.setBadgeCount(totalUnReadCount);
                }
                break;
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    /**
     * Moves the camera only on the first successful fix; errors are logged with their code and
     * text. Once deactivate has nulled the listener, fixes are ignored.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (locationListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                if (firstLocate) {
                    firstLocate = false;
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(120));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
                }
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapError", errText);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Turns the driver's reverse-geocoded point into a car marker. The position comes from the
     * query point, and the label joins city, district, street and number with no separators. The
     * marker is added only for statuses 2 through 7, and the next trace redraw clears it with the
     * rest of the map. A failed result or an empty address adds nothing.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                double latitude = regeocodeResult.getRegeocodeQuery().getPoint().getLatitude();
                double longtitude = regeocodeResult.getRegeocodeQuery().getPoint().getLongitude();
                LogUtil.debug("LatLng", "lat " + latitude + "    lng " + longtitude);
                String district = regeocodeResult.getRegeocodeAddress().getDistrict();
                String number = regeocodeResult.getRegeocodeAddress().getStreetNumber().getStreet()
                        + regeocodeResult.getRegeocodeAddress().getStreetNumber().getNumber();
                String address = regeocodeResult.getRegeocodeAddress().getCity() + district + number;
                if (orderStatus == 2 || orderStatus == 3 || orderStatus == 4
                        || orderStatus == 5 || orderStatus == 6 || orderStatus == 7) {
                    infoWindowText.setText(address);
                    MarkerOptions markerOptions = new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_car))
                            .position(MapUtils.toLatLng(new LatLonPoint(latitude, longtitude))).draggable(true);
                    aMap.addMarker(markerOptions).showInfoWindow();
                }
            }
        }
    }

    /**
     * Forwards resume to the map and refreshes the unread badge on the message icon, the same way
     * event 422 does.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        int totalUnReadCount = JMessageClient.getAllUnReadMsgCount();
        unreadBadge.setTargetView(messageImg);
        if (totalUnReadCount != -1) {
            unreadBadge.setBadgeCount(totalUnReadCount);
        }
    }

    /**
     * Saves the map's state inside the activity state, so initView can pass it back through
     * mapView.onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

}

/*
 * Runs the pooled-delivery order screen. The launching Intent supplies the price detail,
 * addresses, goods and schedule; these are shown on screen, marked on an AMap map, and used to
 * request a drive or truck route that is then drawn. Popups fill the shared fields the order
 * needs: cargo photos, extra demands with a collection amount, the remark, and preferred drivers
 * from a checkable list. Submitting runs a fixed chain. submitOrder checks that photos exist, then
 * onWaitingForPay either offers to settle an open order or starts compressAndUploadPhotos, then
 * uploadPhotos stores picUrls, then createOrder posts the order and opens the waiting screen.
 */
package com.calsabex.client.ui.activity.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calsabex.client.R;
import com.calsabex.client.adapter.DriverAdapter2;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonQuickAdapter;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.http.AppUpdater;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.http.RequestCallback;
import com.calsabex.client.callback2.ErrorCodeCallback;
import com.calsabex.client.callback2.FailureCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.dialog.DialogManager;
import com.calsabex.client.entity.AddrModel;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppList;
import com.calsabex.client.entity.CategoryBean;
import com.calsabex.client.entity.DriverBean;
import com.calsabex.client.entity.ExtraDemand;
import com.calsabex.client.entity.HistoryRemarkEntity;
import com.calsabex.client.entity.ImageItem;
import com.calsabex.client.entity.PriceDetailDto;
import com.calsabex.client.entity.WaitingForPayInfo;
import com.calsabex.client.overlay.DriveRouteOverlay;
import com.calsabex.client.overlay.TruckRouteDrawer;
import com.calsabex.client.ui.activity.main.view.OrderInfoView;
import com.calsabex.client.ui.activity.main.presenter.DriverPresenter;
import com.calsabex.client.ui.activity.my.LoginActivity;
import com.calsabex.client.ui.activity.order.MyOrderActivity;
import com.calsabex.client.ui.activity.wallet.CollectExtraActivity;
import com.calsabex.client.ui.activity.wallet.PaymentActivity;
import com.calsabex.client.util.MapUtils;
import com.calsabex.client.util.BitmapFileUtil;
import com.calsabex.client.util.DateUtil;
import com.calsabex.client.util.FileCopier;
import com.calsabex.client.util.LogUtil;
import com.calsabex.client.util.PhotoPicker;
import com.calsabex.client.util.PhotoSelection;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.ActivityCollector;
import com.calsabex.client.util.ResourceHelper;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.widget.CommonPopupWindow;
import com.calsabex.client.widget.CustomDialog;
import com.calsabex.client.widget.ListViewForScrollView;
import com.calsabex.client.widget.LoadingDialog2;
import com.calsabex.client.widget.RegionNumberEditText;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import org.xutils.common.Callback;
import top.zibin.luban.Luban;

/**
 * 拼车送货下单界面
 */
public class PlaceOrderPoolingActivity extends BaseActivity<DriverPresenter> implements OrderInfoView, LocationSource, AMapLocationListener, RouteSearch.OnTruckRouteSearchListener, RouteSearch.OnRouteSearchListener, View.OnClickListener {
    /**
     * Set to the newest instance in initView so other code can reach the open screen; nothing in
     * this class clears it again.
     */
    public static PlaceOrderPoolingActivity instance;

    MapView mMapView;
    Button next_btn;
    TextView appointment_text;
    TextView estimatingPriceText;
    EditText remarkEt;
    TextView remarkText;

    TextView mTitle;

    TextView explain_text;
    ImageView zmtImg;
    ImageView cmtImg;
    ImageView fstImg;
    TextView simpleText;
    ImageView simplePhotoView;
    LinearLayout popupLayout;

    CheckBox cb_license;
    TextView tv_license;
    LinearLayout parent_detail_ll;
    TextView close_detail_text;
    ImageView close_detail_img;
    RelativeLayout rootLayout;
    View maskimgView;

    TextView extraDemandText;

    /**
     * When checked, it reveals mListView of favourite drivers; that only makes sense once
     * onNearbyDrivers has filled driverList and the user is logged in.
     */
    ToggleButton toggleButton;
    ListViewForScrollView mListView;

    private RegionNumberEditText collectionAmountEt;


    private CompositeDisposable disposables;


    CommonQuickAdapter<String> remarkHistoryAdapter;

    CheckBox carryCb;
    CheckBox receiptPaperCb;
    CheckBox receiptCb;
    CheckBox backTrackingCb;
    CheckBox utilityCartCb;


    RouteSearch routeSearch;


    CommonPopupWindow extraDemandPopup;
    CommonPopupWindow remarkPopup;
    PopupWindow photoPopup = null;


    AddrModel sendAddr;
    AddrModel destAddr;
    CategoryBean categoryBean;

    /**
     * Owned by this activity but shared by reference with driverAdapter, so onNearbyDrivers
     * appends in place and then notifies the adapter instead of replacing the list.
     */
    List<DriverBean> driverList;
    DriverAdapter2 driverAdapter;
    String cityName;
    ArrayList<AddrModel> addrModelList;
    double estimatedPrice;
    String itemNumber;
    String goodName;
    String weight;
    String volume;
    PriceDetailDto priceDetail;
    ExtraDemand extraDemand;
    /**
     * Filled and emptied by driver list clicks in step with the adapter's check states;
     * createOrder joins the driver ids of these entries into priorDriverIds.
     */
    List<DriverBean> selectedDrivers = new ArrayList<>();

    String appointmentTime = "";
    String collectionAmount = "";
    String priorDriverIds = "";
    String remark = "";
    String destAddrStr = "";
    String extraDemandDesc = "";
    List<String> remarkHistory = new ArrayList<>();
    /**
     * Selects the route query in requestRoute: 1 gives a drive query and 2 a truck query; any
     * other value sends no request.
     */
    Integer routeType = 1;
    /**
     * Holds at most three cargo photos, one per slot id 1 to 3 taken from photoType;
     * addPhotoFromUri replaces a slot's item rather than adding a duplicate.
     */
    List<ImageItem> photos = new ArrayList<>();

    /**
     * Comma-free value copied from the upload response content and sent unchanged as
     * poolingOrderPicUrls when the order is created.
     */
    String picUrls = "";
    /**
     * Built in readIntentExtras from every AddrModel in AddrModelList, in list order, and passed
     * as waypoints to both route queries.
     */
    List<LatLonPoint> passPoints = new ArrayList<>();
    /**
     * Fixed fallback coordinates; readIntentExtras replaces them with the send and destination
     * addresses whenever those extras are present.
     */
    LatLonPoint startPoint = new LatLonPoint(22.558639, 114.102103);
    LatLonPoint endPoint = new LatLonPoint(22.561639, 114.109203);

    int bizModuleId = 1;//业务模块
    int orderTimeType = 1;//用车类型
    /**
     * Set by tapping one of the three photo images (1, 2 or 3) just before the photo popup opens;
     * addPhotoFromUri reads it to pick the image view and item id.
     */
    int photoType = 0;
    int selectedCount = 0;
    int categoryId = 0;
    int prePay = 1;//是否提前付款

    boolean needAddress = true;
    boolean photoReplaced = false;
    /**
     * Refreshed from PrefsHelper in every onResume, so a login done in LoginActivity takes effect
     * when the user returns; it gates the submit button and the driver list.
     */
    boolean loggedIn = false;

    // 地图相关
    AMap aMap;//高德地图对象
    LocationSource.OnLocationChangedListener locationListener;// 定位监听
    AMapLocationClient locationClient; // 定位类
    AMapLocationClientOption locationOption;// 定位参数


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        // The presenter is attached before anything that issues requests (readIntentExtras,
        // initData), because its callbacks arrive through the OrderInfoView methods of this
        // activity.
        presenter = new DriverPresenter(this);
        ((DriverPresenter) presenter).attachView(this);

        //地图渲染
        mMapView.onCreate(savedInstanceState);
        PlaceOrderPoolingActivity.instance= this;
        initMap();

        // The list and adapter must exist before readIntentExtras, which ends by asking the
        // presenter for nearby drivers whose response appends to driverList.
        driverList = new ArrayList<>();
        driverAdapter = new DriverAdapter2(this, driverList);
        mListView.setAdapter(driverAdapter);

        // Runs before initPopups because initExtraDemandPopup reads bizModuleId, which this call
        // sets; it also needs initMap done, since it places markers on aMap.
        readIntentExtras();

        initPhotoPopup();

        disposables = new CompositeDisposable();


        initPopups();

        String licenseText = getResources().getString(R.string.user_license_text);
        tv_license.setText(Html.fromHtml(licenseText));


        // Picked or captured photos come back through onActivityResult, which forwards to
        // PhotoPicker; it then calls this listener, which hands the Uri to addPhotoFromUri.
        PhotoPicker.getInstance().init(this, false, new PhotoPicker.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(File file, Uri uri) {
                addPhotoFromUri(uri);
            }
        });
    }

    @Override
    public void initData() {
        // The presenter answers through onHistoryRemark, which fills remarkHistory and refreshes
        // the adapter built in initRemarkPopup.
        presenter.loadRemarkHistory(bizModuleId);
    }

    @Override
    public void bindBackButton() {
        super.bindBackButton();

        // Checking the toggle always shows the list first. When logged in with no drivers, it
        // unchecks itself and shows a toast; that unchecked event hides the list again. When
        // logged out, it offers a dialog leading to LoginActivity with LoginType 1.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mListView.setVisibility(View.VISIBLE);
                    if (loggedIn) {
                        if (driverList.isEmpty()) {
                            toggleButton.setChecked(false);
                            showToast("没有收藏司机");
                        }
                    } else {
                        CustomDialog.CustomDialogBuilder builder = CustomDialog.builder(context);
                        builder.setTitle("温馨提示");
                        builder.setMessage("请登录后再进行此操作");
                        builder.setPositiveText("确定");
                        builder.setNegativeText("取消");
                        builder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
                            @Override
                            public void onPositiveClick(View view) {
                                Intent loginIntent = new Intent(context, LoginActivity.class);
                                loginIntent.putExtra("LoginType", 1);
                                startActivity(loginIntent);
                            }
                        });
                        CustomDialog customDialog = builder.create();
                        customDialog.show();
                    }
                } else {
                    mListView.setVisibility(View.GONE);
                }
            }
        });

        // Each tap flips the row's checkbox and mirrors the new state into two places:
        // DriverAdapter2's position-keyed check states, so recycled rows redraw correctly, and
        // selectedDrivers, which createOrder reads.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DriverAdapter2.DriverHolder mHolder = (DriverAdapter2.DriverHolder) view.getTag();
                mHolder.checkBox.toggle();
                DriverAdapter2.getCheckStates().put(position, mHolder.checkBox.isChecked());
                if (mHolder.checkBox.isChecked()) {
                    selectedCount++;
                    selectedDrivers.add(driverList.get(position));
                } else {
                    selectedCount--;
                    selectedDrivers.remove(driverList.get(position));
                }
            }
        });

        // All of these views route to onClick below; the extra-demand rows are registered
        // separately in initExtraDemandPopup.
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.zmt_img).setOnClickListener(this);
        findViewById(R.id.cmt_img).setOnClickListener(this);
        findViewById(R.id.fst_img).setOnClickListener(this);
        findViewById(R.id.cost_breakdown_text).setOnClickListener(this);
        findViewById(R.id.tv_license).setOnClickListener(this);
        findViewById(R.id.extra_demand_text).setOnClickListener(this);
        findViewById(R.id.remark_text).setOnClickListener(this);
        findViewById(R.id.close_detail_ll).setOnClickListener(this);
        findViewById(R.id.next_btn).setOnClickListener(this);

    }


    @Override
    public Object getLayout() {
        return R.layout.activity_place_order;
    }

    /**
     * 开始搜索路径规划方案
     */
    public void requestRoute() {
        // A null startPoint stops the search with a toast. Otherwise both points form the
        // FromAndTo and passPoints become waypoints. The result arrives asynchronously in
        // onDriveRouteSearched or onTruckRouteSearched, depending on routeType.
        if (startPoint == null) {
            ToastUtil.showShortToast(context, "定位中，稍后再试...");
            return;
        }
        if (endPoint == null) {
            ToastUtil.showShortToast(context, "终点未设置");
        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);

        if (routeType == 1) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2,
                    passPoints, null, "");
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        } else if (routeType == 2) {// 货车路径规划
            RouteSearch.TruckRouteQuery query = new RouteSearch.TruckRouteQuery(fromAndTo, 1, passPoints, 3);
            query.setTruckHeight(2.8f);//货车高度（米）
            routeSearch.calculateTruckRouteAsyn(query);
        }
    }

    @Override
    public void onHistoryRemark(AppBean<HistoryRemarkEntity> appBean) {
        // Appends to the existing history instead of replacing it, so a second successful response
        // would list the same notes twice.
        if (appBean.isSuccess()) {
            HistoryRemarkEntity historyRemarkEntity = appBean.getContent();
            List<String> remarks = historyRemarkEntity.getNotes();
            remarkHistory.addAll(remarks);
            remarkHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onWaitingForPay(AppBean<WaitingForPayInfo> appBean) {
        // A failed response only shows its message, and the chain stops there.
        if (appBean.isSuccess()) {
            WaitingForPayInfo info = appBean.getContent();
            // A waiting payment blocks this order. With an order number, status 5 opens
            // PaymentActivity and any other status opens CollectExtraActivity. Without an order
            // number, the dialog opens MyOrderActivity on tab 1.
            if (info.isWaitingPay()) {
                CustomDialog.CustomDialogBuilder builder = CustomDialog.builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage(info.getDetailStr());
                builder.setNegativeText("稍后支付");
                builder.setPositiveText("立即支付");
                builder.setNegativeTextColor(R.color.default_watermark);
                builder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClick(View view) {
                        String orderNo = info.getSingleOrderNo();
                        if (StringUtils.isNotEmpty(orderNo)) {
                            Intent intent;
                            if (info.getStatus() == 5) {
                                intent = new Intent(PlaceOrderPoolingActivity.this.context, PaymentActivity.class);
                            } else {
                                intent = new Intent(PlaceOrderPoolingActivity.this.context, CollectExtraActivity.class);
                            }
                            intent.putExtra("order_no", orderNo);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(PlaceOrderPoolingActivity.this.context, MyOrderActivity.class);
                            intent.putExtra("order_list_page_tab", 1);
                            startActivity(intent);
                        }
                    }
                });
                CustomDialog customDialog = builder.create();
                customDialog.show();
            } else {
                // With no pending payment the submission continues by compressing and uploading
                // the cargo photos.
                compressAndUploadPhotos();
            }
        } else {
            showToast(appBean.getMessage());
        }
    }

    @Override
    public void onNearbyDrivers(AppList<DriverBean> appListAppBean) {
        // A null response is ignored; otherwise the adapter is notified even after a failure so
        // the list stays in sync with driverList.
        if (appListAppBean != null) {
            if (appListAppBean.isSuccess()) {
                driverList.addAll(appListAppBean.getContent().getList());
            } else {
                showToast(appListAppBean.getMessage());
            }
            driverAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Must reach PhotoPicker so camera and gallery results are turned into the onPhotoResult
        // callback registered in initView.
        PhotoPicker.getInstance().onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Disposing the composite cancels any compression still running in
        // compressAndUploadPhotos, so its callbacks do not touch views after destroy.
        disposables.dispose();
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
        // Re-enabling the submit button here undoes the disable in onClick, so leaving for login,
        // payment or agreement screens and coming back allows another attempt.
        loggedIn = PrefsHelper.isLoggedIn(this);
        next_btn.setEnabled(true);
        next_btn.setFocusable(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // Called by the map after initLocationStyle sets this as the location source. The client
        // is created only once, in high-accuracy mode with a 5000 ms interval, and the listener is
        // kept so fixes can be forwarded to the map.
        locationListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationOption.setInterval(5000);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();// 开始定位
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void deactivate() {
        // Stops and releases the location client and drops the map listener; a later activate
        // builds a new client because the field is reset to null.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * 定位回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are forwarded only while the map listener is set and the error code is 0. Any
        // other code is logged under "AmapError" and shown as a toast, e.g. "定位失败,12: ..." for
        // code 12.
        if (locationListener != null && aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                locationListener.onLocationChanged(aMapLocation);
                if (needAddress) {
                    aMapLocation.getAddress();
                }

            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapError", errText);
                showToast(errText);
            }
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

        // Only the first returned path is drawn. Success with null result or paths shows a no-data
        // toast, while any non-success code goes to ToastUtil.toastAMapError.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                List<DrivePath> paths = result.getPaths();
                if (paths.size() > 0) {
                    DrivePath drivePath = paths.get(0);
                    LogUtil.log("onDriveRouteSearched", "onDriveRouteSearched");
                    DriveRouteOverlay overlay = new DriveRouteOverlay(this.context,
                            aMap, drivePath, result.getStartPos(),
                            result.getTargetPos(), null);
                    overlay.setNodeIconVisibility(false);// 删除默认的起终点图标
                    overlay.setColorfulLine(true);
                    // Removing before adding keeps the overlay's own elements from being drawn
                    // twice; zoomToSpan then fits the camera to the route.
                    overlay.removeFromMap();
                    overlay.addToMap();
                    overlay.zoomToSpan();
                }
            } else {
                ToastUtil.showShortToast(this.context, "对不起，没有搜索到相关数据！");
            }
        } else {
            ToastUtil.toastAMapError(this, errorCode);
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

    @Override
    public void onTruckRouteSearched(TruckRouteRestult result, int errorCode) {
        // Mirrors onDriveRouteSearched for truck routes. The first TruckPath is drawn by
        // TruckRouteDrawer with the node icons hidden, and the camera is fitted to it.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                List<TruckPath> paths = result.getPaths();
                if (paths.size() > 0) {
                    TruckPath truckPath = paths.get(0);
                    TruckRouteDrawer overlay = new TruckRouteDrawer(this.context,
                            aMap, truckPath, result.getStartPos(),
                            result.getTargetPos(), null);
                    overlay.setNodeIconVisibility(false);// 删除默认的起终点图标
                    overlay.setColorfulLine(true);
                    overlay.removeFromMap();
                    overlay.addToMap();
                    overlay.zoomToSpan();
                }
            } else {
                ToastUtil.showShortToast(this.context, "对不起，没有搜索到相关数据！");
            }
        } else {
            ToastUtil.toastAMapError(this, errorCode);
        }
    }

    @Override
    public void onClick(View v) {

        // Handles the screen's buttons and also the five extra-demand rows, which
        // initExtraDemandPopup registers with this same listener.
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.next_btn:
                // Taps that BaseActivity.isFastClick reports as too quick are ignored, so one
                // press cannot start two submissions.
                if (!BaseActivity.isFastClick()) {
                    if (loggedIn) {
                        // The button stays disabled until a failure path, an upload error or
                        // onResume re-enables it; a successful order finishes the activity
                        // instead.
                        next_btn.setEnabled(false);
                        next_btn.setFocusable(false);
                        submitOrder();
                    } else {
                        CustomDialog.CustomDialogBuilder builder = CustomDialog.builder(this);
                        builder.setTitle("温馨提示");
                        builder.setMessage("请登录后再进行此操作");
                        builder.setPositiveText("确定");
                        builder.setNegativeText("取消");
                        builder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
                            @Override
                            public void onPositiveClick(View view) {
                                Intent loginIntent = new Intent(context, LoginActivity.class);
                                loginIntent.putExtra("LoginType", 1);
                                startActivity(loginIntent);
                            }
                        });
                        CustomDialog customDialog = builder.create();
                        customDialog.show();
                    }
                }
                break;
            case R.id.cost_breakdown_text:
                // Passes the category, city, module and price detail received in readIntentExtras
                // so the breakdown screen can show the same figures.
                Intent costBreakdownIntent = new Intent(this, CostBreakdownActivity.class);
                costBreakdownIntent.putExtra("AutoBean", categoryBean);
                costBreakdownIntent.putExtra("CityName", cityName);
                costBreakdownIntent.putExtra("BizModuleId", bizModuleId);
                costBreakdownIntent.putExtra("PriceDetailDto", priceDetail);

                startActivity(costBreakdownIntent);
                break;

            case R.id.remark_text:
                // Tapping the remark entry toggles the popup; the dim mask shows with it and is
                // hidden by the popup's dismiss listener.
                if (!remarkPopup.isShowing()) {
                    remarkPopup.show(rootLayout, Gravity.BOTTOM, 0, 0);
                    maskimgView.setVisibility(View.VISIBLE);
                } else {
                    remarkPopup.dismiss();
                }
                break;
            case R.id.extra_demand_text:
                if (!extraDemandPopup.isShowing()) {
                    extraDemandPopup.show(rootLayout, Gravity.BOTTOM, 0, 0);
                    maskimgView.setVisibility(View.VISIBLE);
                } else {
                    extraDemandPopup.dismiss();
                }
                break;
            case R.id.tv_license:
                Intent intent = new Intent(context, ConsignmentAgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.close_detail_ll:
                // Toggles the detail section; the arrow icon and label show the action the next
                // tap will perform, "收起" while open and "展开" while closed.
                if (parent_detail_ll.getVisibility() == View.GONE) {
                    parent_detail_ll.setVisibility(View.VISIBLE);
                    close_detail_img.setImageResource(R.mipmap.yongcheshuomi_xiangxiajiantou_icon);
                    close_detail_text.setText("收起");
                } else {
                    parent_detail_ll.setVisibility(View.GONE);
                    close_detail_img.setImageResource(R.mipmap.yongcheshuomi_xiangshangjiantou_icon);
                    close_detail_text.setText("展开");
                }
                break;
            case R.id.zmt_img:
                // Each photo image sets photoType to its slot before the popup opens, so the photo
                // that comes back later lands in this image and carries this id.
                photoType = 1;
                simplePhotoView.setImageResource(R.mipmap.icn_zmt);
                simpleText.setText(R.string.simple_explain_zm);
                showPhotoPopup(v);
                break;
            case R.id.cmt_img:
                photoType = 2;
                simplePhotoView.setImageResource(R.mipmap.icn_cmt);
                simpleText.setText(R.string.simple_explain_cm);
                showPhotoPopup(v);
                break;
            case R.id.fst_img:
                photoType = 3;
                simplePhotoView.setImageResource(R.mipmap.icn_fst);
                simpleText.setText(R.string.simple_explain_fs);
                photoPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            // Tapping anywhere on a demand row toggles its checkbox; the choices only take effect
            // when the popup's confirm button rebuilds additionDemandIds.
            case R.id.receipt_rl:
                if (!receiptCb.isChecked()) {
                    receiptCb.setChecked(true);
                } else {
                    receiptCb.setChecked(false);
                }
                break;
            case R.id.carry_rl:
                if (!carryCb.isChecked()) {
                    carryCb.setChecked(true);
                } else {
                    carryCb.setChecked(false);
                }
                break;
            case R.id.receipt_paper_rl:
                if (!receiptPaperCb.isChecked()) {
                    receiptPaperCb.setChecked(true);
                } else {
                    receiptPaperCb.setChecked(false);
                }
                break;
            case R.id.back_tracking_rl:
                if (!backTrackingCb.isChecked()) {
                    backTrackingCb.setChecked(true);
                } else {
                    backTrackingCb.setChecked(false);
                }
                break;
            case R.id.utility_cart_rl:
                if (!utilityCartCb.isChecked()) {
                    utilityCartCb.setChecked(true);
                } else {
                    utilityCartCb.setChecked(false);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Plays the slide-in animation on the popup content before showing it at the bottom;
     * dismissPhotoPopup clears that animation again.
     */
    private void showPhotoPopup(View anchor) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_translate_in);
        popupLayout.startAnimation(animation);
        photoPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 校验货物照片后查询是否有待支付订单
     */
    private void submitOrder() {
        // Requires at least one photo; the server check for unpaid orders comes next, and its
        // answer arrives in onWaitingForPay.
        if (photos.isEmpty()) {
            showToast("请先上传货物照片");
            return;
        }
        presenter.loadWaitingPayInfo();

    }

    /**
     * Runs in three steps. Photos are sorted by ImageItem's natural ordering and each bitmap is
     * written to a file on the calling thread. Luban then compresses on the io scheduler, and
     * uploadPhotos runs on the main thread. Any failure, synchronous or in the stream, re-enables
     * the submit button and dismisses DialogManager; onErrorResumeNext swallows stream errors so
     * the subscriber never sees them.
     */
    private void compressAndUploadPhotos() {
        try {

            final List<File> files = new ArrayList<>();
            Collections.sort(photos);
            for (int i = 0; i < photos.size(); i++) {
                files.add(BitmapFileUtil.saveBitmap(photos.get(i).getBitmap()));
            }
            disposables.add(Flowable.just(files)
                    .observeOn(Schedulers.io()).map(new Function<List<File>, List<File>>() {
                        @Override
                        public List<File> apply(List<File> files) throws Exception {
                            Luban.Builder builder = Luban.with(PlaceOrderPoolingActivity.this.context);
                            builder.load(files);
                            // With Luban, files below 100 KB are passed through without
                            // compression; outputs are written to FileCopier's output directory.
                            builder.ignoreBy(100);
                            builder.setTargetDir(FileCopier.getOutputDir());
                            return builder.get();
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            next_btn.setEnabled(true);
                            next_btn.setFocusable(true);
                            DialogManager.dismiss();
                        }
                    }).onErrorResumeNext(Flowable.<List<File>>empty()).subscribe(new Consumer<List<File>>() {
                        @Override
                        public void accept(List<File> fileList) throws Exception {
                            uploadPhotos(files);
                        }
                    }));
        } catch (Exception ex) {
            ex.printStackTrace();
            next_btn.setEnabled(true);
            next_btn.setFocusable(true);
            DialogManager.dismiss();
        }
    }

    private void uploadPhotos(final List<File> files) {
        // An empty list stops here with the same toast as submitOrder, before any loading dialog
        // is shown.
        if (files.isEmpty()) {
            showToast("请先上传货物照片");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("picUrl", files);
        LoadingDialog2.show(this, "上传中");
        AppUpdater.getInstance().postMultipart(UrlConstants.poolPicUploadUrl, params, new RequestCallback<String>() {
            @Override
            public void onFailure(String error) {
                LoadingDialog2.dismiss();
            }

            @Override
            public void onFinished() {
                DialogManager.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                LoadingDialog2.dismiss();
                // Success requires a non-null body whose code equals ImSession.SUCCESS_CODE; the
                // content is then taken as the comma-free picUrls string consumed by createOrder.
                AppBean appBean = JSON.parseObject(response, new TypeReference<AppBean>() {
                });
                if (appBean != null && appBean.getCode().equals(ImSession.SUCCESS_CODE)) {
                    picUrls = (String) appBean.getContent();
                    createOrder();
                    // The temporary files are deleted after createOrder has been called, which
                    // only reads picUrls, so the upload result no longer needs them.
                    for (File file : files) {
                        file.delete();
                    }
                } else {
                    showToast(appBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                DialogManager.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                DialogManager.dismiss();
            }
        });
    }

    private void createOrder() {
        // Without the agreement checkbox the order is not posted; this check runs only after the
        // photos were uploaded.
        if (!cb_license.isChecked()) {
            showToast("请阅读货物托运居间服务协议，勾选同意协议内容！");
            return;
        }
        int userId = (int) PrefsHelper.getPref(context, "UserId", 0);
        String province = (String) PrefsHelper.getPref(context, "province", "");

        // Goods values come from Intent strings; empty ones stay unset. For example, weight "1.5"
        // becomes 1.5 and itemNumber "3" becomes 3, while a non-numeric string would throw here.
        extraDemand = new ExtraDemand();
        if (StringUtils.isNotEmpty(weight))
            extraDemand.setWeight(Double.valueOf(weight));
        extraDemand.setGoodName(goodName);
        if (StringUtils.isNotEmpty(itemNumber))
            extraDemand.setNumber(Integer.parseInt(itemNumber));
        if (StringUtils.isNotEmpty(volume))
            extraDemand.setVolume(Double.valueOf(volume));

        // Rebuilt on each attempt so retries do not append twice. Drivers with ids 7 and 9 give
        // "7,9,"; the trailing comma is then cut, leaving "7,9".
        priorDriverIds = "";
        for (int i = 0; i < selectedDrivers.size(); i++) {
            priorDriverIds += selectedDrivers.get(i).getDriverId() + ",";
        }

        if (StringUtils.isNotEmpty(priorDriverIds)) {
            priorDriverIds = priorDriverIds.substring(0, priorDriverIds.length() - 1);
        }

        collectionAmount = collectionAmountEt.getText().toString().trim();

        // Missing sender contact name or number fall back to the nickname and phone held in
        // ImSession.
        if (sendAddr != null) {
            if (StringUtils.isEmpty(sendAddr.getContacts())) {
                sendAddr.setContacts(ImSession.getNickName());
            }
            if (StringUtils.isEmpty(sendAddr.getContactsNumber())) {
                sendAddr.setContactsNumber(ImSession.getTel());
            }
        }

        // When the contact name equals the phone number, for example after both fell back to the
        // same value, the name is sent empty.
        if (sendAddr.getContacts().equals(sendAddr.getContactsNumber()))
            sendAddr.setContacts("");

        // With no waypoint addresses the method returns silently; the button stays disabled until
        // onResume.
        if (null == addrModelList || addrModelList.size() <= 0) {
            return;
        }

        // Combines addresses, goods, schedule, extra demand ids, preferred drivers, remark and
        // every priceDetail figure; message and remark both carry the remark text. couponPrice is
        // fixed at 0.
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("ownProvince", province);
        map.put("ownCity", sendAddr.getCityName());
        map.put("cityName", sendAddr.getCityName());
        map.put("userId", userId);
        map.put("bizModuleId", bizModuleId);//业务模块id
        map.put("specialCarTypeId", priceDetail.getSpecialCarTypeId());//专车车型ID
        map.put("poolingCarTypeId", priceDetail.getPoolingCarTypeId());//同行车型ID
        map.put("expressCarTypeId", priceDetail.getExpressCarTypeId());//快运车型ID
        map.put("orderType", orderTimeType);//订单类型
        map.put("scheduleTime", appointmentTime);//预约时间
        map.put("fromAddrDetail", sendAddr.getFromAddrDetail());//上车详细地址
        map.put("shortAddr", sendAddr.getShortAddr());//上车短地址
        map.put("fromAddr", sendAddr.getAddr());//上车地点
        map.put("fromAddrLat", sendAddr.getLat());//上车定位纬度
        map.put("fromAddrLng", sendAddr.getLng());//上车定位经度
        map.put("fromeContacts", sendAddr.getContacts());//上车联系人
        map.put("fromeContactNumber", sendAddr.getContactsNumber());//上车人联系电话
        map.put("itemInfoNames", extraDemand.getGoodName());//托运物品
        map.put("itemNumber", extraDemand.getNumber());
        map.put("weight", extraDemand.getWeight());
        map.put("volume", extraDemand.getVolume());
        map.put("collectionPayItem", collectionAmount);//代收货款
        map.put("priorDriverId", priorDriverIds);//优先司机
        map.put("message", remark);
        map.put("expectedMileage", priceDetail.getExpectedMileage());//行程预计里程
        map.put("flagFallPrice", priceDetail.getFlagFallPrice());//起步价
        map.put("couponPrice", 0);//优惠券价格
        map.put("remark", remark);//备注
        map.put("prePay", prePay);//是否提前付款
        map.put("additionDemandIds", additionDemandIds);
        map.put("bizOrderAddrs_json", destAddrStr);

        //价格计算明细
        map.put("exceedKilometre", priceDetail.getExceedKilometre());
        map.put("exceedKilometreCost", priceDetail.getExceedKilometreCost());
        map.put("totalAmount", priceDetail.getTotalAmount());
        map.put("freeMileage", priceDetail.getFreeMileage());
        map.put("exceedKilometrePrice", priceDetail.getExceedKilometrePrice());
        map.put("exceedTimePrice", priceDetail.getExceedTimePrice());
        map.put("freeWaitTime", priceDetail.getFreeWaitTime());
        map.put("costByNight", priceDetail.getCostByNight());
        map.put("costByOverload", priceDetail.getCostByOverload());
        map.put("extraPoolingCarCost", priceDetail.getExtraPoolingCarCost());
        map.put("costByExtraBack", priceDetail.getCostByExtraBack());
        map.put("poolingOrderPicUrls", picUrls);


        // Success opens WaitingReceiveOrderActivity with the returned order number, clears the
        // shared image selection and finishes; a failure or error code re-enables the button.
        LoadingDialog2.show(this, "下单中");
        HttpRequestBuilder http = HttpRequest.builder();
        http.setUrl("user/bizOrder/create");
        http.addParams(map);
        http.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                LoadingDialog2.dismiss();
                AppBean<String> appBean = JSON.parseObject(response, new TypeReference<AppBean<String>>() {
                });
                if (appBean != null && appBean.getCode().equals(ImSession.SUCCESS_CODE)) {
                    String orderNo = appBean.getContent();
                    Intent intent = new Intent(PlaceOrderPoolingActivity.this.context, WaitingReceiveOrderActivity.class);
                    intent.putExtra("order_no", orderNo);
                    startActivity(intent);
                    PhotoSelection.selectedImages.clear();
                    finish();
                } else {
                    showToast(appBean.getMessage());
                }
            }
        });
        http.setProgressListener(new FailureCallback() {
            @Override
            public void onFailure(Throwable ex) {
                LoadingDialog2.dismiss();
                showToast(ex.getMessage());
                next_btn.setEnabled(true);
                next_btn.setFocusable(true);
            }
        });
        http.setCallback(new ErrorCodeCallback() {
            @Override
            public void onErrorCode(int errorCode, String errorMsg) {
                LoadingDialog2.dismiss();
                next_btn.setEnabled(true);
                next_btn.setFocusable(true);
                // A 401 error code sends the user to LoginActivity with LoginType 1; other codes
                // only close the dialog.
                if (errorCode == 401) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("LoginType", 1);
                    startActivity(intent);
                }
            }
        });
        http.build().post();
    }

    private void initPopups() {
        initExtraDemandPopup();

        initRemarkPopup();

    }

    /**
     * Comma-separated demand ids built by the extra-demand confirm button and sent as
     * additionDemandIds; empty until the user confirms the popup.
     */
    private String additionDemandIds = "";

    /**
     * Builds the extra-demand popup and caches its checkboxes and amount field in fields, so
     * onClick and createOrder can read them after the popup is dismissed.
     */
    private void initExtraDemandPopup() {
        CommonPopupWindow.PopupBuilder builder=new CommonPopupWindow.PopupBuilder(this);
        builder.setView(R.layout.pop_extra_layout);
        builder.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        builder.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        builder.setAnimationStyle(R.style.popwindow_anim_style);
        builder.setFocusable(true);
        builder.setOutsideTouchable(false);
        extraDemandPopup=builder.create();

        View line = extraDemandPopup.findViewById(R.id.back_tracking_line);
        RelativeLayout trackRL = (RelativeLayout) extraDemandPopup.findViewById(R.id.back_tracking_rl);
        // The return-trip row and its divider appear only for business module 1; this needs
        // bizModuleId already read from the Intent.
        if (bizModuleId == 1) {
            line.setVisibility(View.VISIBLE);
            trackRL.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
            trackRL.setVisibility(View.GONE);
        }
        carryCb = (CheckBox) extraDemandPopup.findViewById(R.id.carry_cb);
        receiptPaperCb = (CheckBox) extraDemandPopup.findViewById(R.id.receipt_paper_cb);
        receiptCb = (CheckBox) extraDemandPopup.findViewById(R.id.receipt_cb);
        backTrackingCb = (CheckBox) extraDemandPopup.findViewById(R.id.back_tracking_cb);
        utilityCartCb = (CheckBox) extraDemandPopup.findViewById(R.id.utility_cart_cb);
        collectionAmountEt = (RegionNumberEditText) extraDemandPopup.findViewById(R.id.collection_trusted);
        collectionAmountEt.setRegion(10000, 0);
        collectionAmountEt.initWatcher();
        extraDemandPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                maskimgView.setVisibility(View.GONE);
            }
        });
        extraDemandPopup.findViewById(R.id.goods_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                extraDemandPopup.dismiss();
                maskimgView.setVisibility(View.GONE);
            }
        });
        extraDemandPopup.findViewById(R.id.confirm_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the label and id list in a fixed order: carry 1, paper receipt 4,
                // electronic receipt 3, return trip 2, cart 6, collection 5. For example, carry
                // plus electronic receipt with amount "200" gives ids "1,3,5" and the label
                // "搬运、电子回单、代收货款200元、".
                additionDemandIds = "";
                StringBuffer stringBuffer = new StringBuffer();
                if (carryCb.isChecked()) {
                    stringBuffer.append("搬运、");
                    additionDemandIds += "1,";
                }
                if (receiptPaperCb.isChecked()) {
                    stringBuffer.append("纸质回单、");
                    additionDemandIds += "4,";
                }
                if (receiptCb.isChecked()) {
                    stringBuffer.append("电子回单、");
                    additionDemandIds += "3,";
                }
                if (backTrackingCb.isChecked()) {
                    stringBuffer.append("返程、");
                    additionDemandIds += "2,";
                }
                if (utilityCartCb.isChecked()) {
                    stringBuffer.append("小推车");
                    additionDemandIds += "6,";
                }
                collectionAmount = collectionAmountEt.getText().toString().trim();
                if (StringUtils.isNotEmpty(collectionAmount)) {
                    stringBuffer.append("代收货款");
                    stringBuffer.append(collectionAmount);
                    stringBuffer.append("元、");
                    additionDemandIds += "5,";
                }
                extraDemandDesc = stringBuffer.toString();
                if (StringUtils.isNotEmpty(additionDemandIds)) {
                    additionDemandIds = additionDemandIds.substring(0, additionDemandIds.length() - 1);

                }
                extraDemandText.setText(extraDemandDesc);
                extraDemandPopup.dismiss();
                maskimgView.setVisibility(View.GONE);
            }
        });
        extraDemandPopup.findViewById(R.id.carry_rl).setOnClickListener(this);
        extraDemandPopup.findViewById(R.id.back_tracking_rl).setOnClickListener(this);
        extraDemandPopup.findViewById(R.id.receipt_rl).setOnClickListener(this);
        extraDemandPopup.findViewById(R.id.receipt_paper_rl).setOnClickListener(this);
        extraDemandPopup.findViewById(R.id.utility_cart_rl).setOnClickListener(this);

        // 金额最多两位小数，且不以多余的 0 开头
        collectionAmountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Keeps at most two decimals, e.g. "12.345" is cut to "12.34" and the cursor moved
                // to the end. setText re-enters this watcher, which then finds nothing more to
                // change.
                if (charSequence.toString().contains(".")) {
                    if ((charSequence.length() - 1 - charSequence.toString().indexOf(".")) > 2) {
                        charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + 3);
                        collectionAmountEt.setText(charSequence);
                        collectionAmountEt.setSelection(charSequence.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the point.
                if (charSequence.toString().trim().equals(".")) {
                    charSequence = "0" + charSequence;
                    collectionAmountEt.setText(charSequence);
                    collectionAmountEt.setSelection(2);
                }

                // A leading zero may only be followed by a point: "05" is cut back to "0", while
                // "0.5" is kept.
                if (charSequence.toString().startsWith("0")
                        && charSequence.toString().trim().length() > 1) {
                    if (!charSequence.toString().substring(1, 2).equals(".")) {
                        collectionAmountEt.setText(charSequence.subSequence(0, 1));
                        collectionAmountEt.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Inflates the photo source popup and caches its sample image and text views, which onClick
     * fills per slot. Any exception is only printed, leaving photoPopup possibly without content.
     */
    private void initPhotoPopup() {
        try{
            ResourceHelper.init(this);
            // Registers this activity in the shared ActivityCollector list so code outside this
            // class can reach it.
            ActivityCollector.activityList.add(this);//把当前Activity添加到集合
            photoPopup = new PopupWindow(this);

            View view = this.getLayoutInflater().inflate(R.layout.pop_item_photo_layout, null);

            popupLayout = view.findViewById(R.id.ll_popup);
            simpleText = view.findViewById(R.id.simple_text);
            simplePhotoView = view.findViewById(R.id.simple_photo);

            photoPopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            photoPopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

            // A background drawable lets the focusable, outside-touchable popup close when the
            // user touches outside it.
            photoPopup.setBackgroundDrawable(new BitmapDrawable());

            photoPopup.setFocusable(true);
            photoPopup.setOutsideTouchable(true);
            photoPopup.setContentView(view);

            view.findViewById(R.id.parent).setOnClickListener(new PopupClickListener());
            view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new PopupClickListener());
            view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new PopupClickListener());
            view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new PopupClickListener());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Confirm copies the edited text into remark and remarkText; closing by the icon discards
     * edits. Both paths hide the mask, as does the dismiss listener.
     */
    private void initRemarkPopup() {
        CommonPopupWindow.PopupBuilder builder=new CommonPopupWindow.PopupBuilder(this);
        builder.setView(R.layout.pop_remark_layout);
        builder.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        builder.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        builder.setAnimationStyle(R.style.popwindow_anim_style);
        builder.setFocusable(true);
        builder.setOutsideTouchable(false);
        remarkPopup=builder.create();
        remarkEt = (EditText) remarkPopup.findViewById(R.id.remark_et);
        TextView explain = (TextView) remarkPopup.findViewById(R.id.hint_explain);
        explain.setVisibility(View.GONE);
        remarkPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                maskimgView.setVisibility(View.GONE);
            }
        });
        remarkPopup.findViewById(R.id.goods_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remarkPopup.dismiss();
                maskimgView.setVisibility(View.GONE);
            }
        });
        remarkPopup.findViewById(R.id.confirm_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remark = remarkEt.getText().toString();
                remarkText.setText(remarkEt.getText().toString());
                remarkPopup.dismiss();
                maskimgView.setVisibility(View.GONE);
            }
        });
        RecyclerView mRemarkRecyclerView = (RecyclerView)remarkPopup. findViewById(R.id.mRemarkRecyclerView);
        mRemarkRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerView mHistoryRecyclerView = (RecyclerView)remarkPopup. findViewById(R.id.mHistoryRecyclerView);

        mHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps remarkHistory itself, so onHistoryRemark only needs to add to that
        // list and notify.
        remarkHistoryAdapter = new CommonQuickAdapter<String>(R.layout.item_remark_history_layout, remarkHistory) {
            @Override
            public void convertItem(BaseViewHolder helper, String item) {
                helper.setText(R.id.history_text, item);
            }
        };
        mHistoryRecyclerView.setAdapter(remarkHistoryAdapter);
        remarkHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Choosing a past remark fills the edit box and puts the cursor at the end of the
                // trimmed text; remark only changes after confirm.
                remarkEt.setText(remarkHistory.get(position));
                String noteStr = remarkEt.getText().toString().trim();
                remarkEt.setSelection(noteStr.length());
            }
        });
    }

    /**
     * Serves the photo popup: camera and gallery start the permission request, then close the
     * popup at once; the background and cancel only close it.
     */
    class PopupClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.item_popupwindows_camera:
                    openCamera();
                    dismissPhotoPopup();
                    break;
                case R.id.item_popupwindows_Photo:
                    openGallery();
                    dismissPhotoPopup();
                    break;
                case R.id.parent:
                case R.id.item_popupwindows_cancel:
                    dismissPhotoPopup();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * RxPermissions emits true only when storage and camera are all granted; PhotoPicker then
     * launches the camera and the photo returns via onActivityResult.
     */
    private void openCamera() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(true);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            PhotoPicker.getInstance().takePhoto();
                        } else {
                            ToastUtils.showLong("请打开相机权限！");
                        }
                    }
                });
    }

    /**
     * Like openCamera, but needs only the storage permissions before opening the picker.
     */
    private void openGallery() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(true);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            PhotoPicker.getInstance().pickPhoto();
                        } else {
                            ToastUtils.showLong("请打开相册权限！");
                        }
                    }
                });
    }

    /**
     * Clears the slide-in animation started by showPhotoPopup so the next open starts it fresh.
     */
    private void dismissPhotoPopup() {
        if (photoPopup != null) {
            photoPopup.dismiss();
            popupLayout.clearAnimation();
        }
    }

    /**
     * Loads everything the previous screen passed in. AddrModelList must be present, since isEmpty
     * is called on it, while missing send or destination addresses keep the default points. It
     * ends by placing markers, requesting the route and loading nearby drivers.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        priceDetail = (PriceDetailDto) intent.getSerializableExtra("PriceDetailDto");
        bizModuleId = intent.getIntExtra("BizModuleId", 1);
        orderTimeType = intent.getIntExtra("OrderTimeInt", 1);
        appointmentTime = intent.getStringExtra("AppointmentTime");
        destAddrStr = intent.getStringExtra("DestAddrStr");
        cityName = intent.getStringExtra("CityName");
        sendAddr = (AddrModel) intent.getSerializableExtra("SendAddr");
        destAddr = (AddrModel) intent.getSerializableExtra("DestAddr");
        categoryBean = (CategoryBean) intent.getSerializableExtra("AutoBean");
        addrModelList = (ArrayList<AddrModel>) intent.getSerializableExtra("AddrModelList");


        itemNumber = intent.getStringExtra("itemNumber");
        goodName = intent.getStringExtra("good_name");
        weight = intent.getStringExtra("weight");
        volume = intent.getStringExtra("volume");



        if (sendAddr != null)
            startPoint = new LatLonPoint(sendAddr.getLat(), sendAddr.getLng());
        if (destAddr != null)
            endPoint = new LatLonPoint(destAddr.getLat(), destAddr.getLng());
        // Each waypoint address becomes one LatLonPoint in passPoints, in list order.
        if (!addrModelList.isEmpty()) {
            for (int i = 0; i < addrModelList.size(); i++) {
                AddrModel addrModel = addrModelList.get(i);
                LatLonPoint addrPoint = new LatLonPoint(addrModel.getLat(), addrModel.getLng());
                passPoints.add(addrPoint);
            }
        }

        estimatedPrice = intent.getDoubleExtra("EstimatedPrice",0.0);
        // Shows the raw double, e.g. 35.5 as "35.5"; a missing extra shows "0.0".
        estimatingPriceText.setText(estimatedPrice+"");
        String strDateTime = DateUtil.formatDate(appointmentTime);
        appointment_text.setText(strDateTime);
        addMarkers();
        mTitle.setText("拼车送货");
        explain_text.setText(R.string.share_payment_explain);
        // categoryId stays 0 without a category, and that 0 is what loadNearbyDrivers sends.
        if (categoryBean != null){
            categoryId = categoryBean.getCategoryId();
        }

        loadNearbyDrivers();
    }

    /**
     * Asks for nearby drivers by city, module and category; the answer fills the favourite list
     * through onNearbyDrivers.
     */
    private void loadNearbyDrivers() {
        presenter.loadNearbyDrivers(cityName, bizModuleId, categoryId,"");
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // Runs its body once per aMap. It zooms to level 18, shifts the logo off view, hides zoom
        // controls, and routes both route-search callbacks to this activity before the location
        // layer is set up.
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            aMap.getUiSettings().setLogoBottomMargin(-50);//隐藏logo
            aMap.getUiSettings().setZoomControlsEnabled(false);
            routeSearch=new RouteSearch(this);
            routeSearch.setOnTruckRouteSearchListener(this);
            routeSearch.setRouteSearchListener(this);
            initLocationStyle();
        }
    }

    /**
     * 设置自定义定位蓝点样式
     */
    private void initLocationStyle() {
        // Uses a custom marker with transparent ring and fill, sets this class as the location
        // source, which makes the map call activate, and turns the location layer on.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);//定位一次，且将视角移动到地图中心点。
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.user_loc_marker_icon));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的style
        aMap.setLocationSource(this);//设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    /**
     * Draws start and end markers, then a middle marker for every pass point except the last.
     * Three waypoints get two middle markers, and a single one gets none. It then requests the
     * route.
     */
    private void addMarkers() {
        aMap.addMarker(new MarkerOptions().position(MapUtils.toLatLng(startPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.start)));

        aMap.addMarker(new MarkerOptions().position(MapUtils.toLatLng(endPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.end)));
        for (int i = 0; i < passPoints.size() - 1; i++) {
            aMap.addMarker(new MarkerOptions()
                    .position(MapUtils.toLatLng(new LatLonPoint(passPoints.get(i).getLatitude(),
                            passPoints.get(i).getLongitude())))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_middle)));
        }
        requestRoute();
    }

    private void addPhotoFromUri(Uri imageUri) {
        // Photos are ignored once the shared PhotoSelection list holds more than nine images.
        if (PhotoSelection.selectedImages.size() > 9) {
            return;
        }
        Bitmap bitmap = null;
        try {
            bitmap = PhotoPicker.getBitmapFromUri(PlaceOrderPoolingActivity.this, imageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            ImageItem imageItem = new ImageItem();
            imageItem.setBitmap(bitmap);
            if (photoType == 1) {
                zmtImg.setImageBitmap(bitmap);
                imageItem.setId(1);
            } else if (photoType == 2) {
                cmtImg.setImageBitmap(bitmap);
                imageItem.setId(2);
            } else if (photoType == 3) {
                fstImg.setImageBitmap(bitmap);
                imageItem.setId(3);
            }

            // An item whose id matches an existing slot replaces it. Otherwise it is appended only
            // while fewer than three are stored. For example, with slots 1 and 3 filled, a new
            // slot-1 photo replaces the first item and a slot-2 photo is added as the third.
            photoReplaced = false;
            int size = photos.size();
            for (int i = 0; i < size; i++) {

                if (photos.get(i).getId() == imageItem.getId()) {
                    photos.set(i, imageItem);
                    photoReplaced = true;
                }
            }
            if (size < 3 && !photoReplaced) {
                photos.add(imageItem);
            }
        }
    }
}

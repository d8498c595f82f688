/*
 * Builds the order-placing screen for a multi-stop freight order. It reads the address list from
 * the launching intent, draws the driving route on an AMap map, lets the user pick a vehicle
 * category and its options, collects goods and extra-demand details, and forwards everything to
 * ConfirmOrderActivity. The route callback sets distance and duration, which queryPrice sends to
 * the server; most later user changes (category, options, goods, notes, extra demands) call
 * queryPrice again, and whichever response is handled last sets estimatedPrice, the price text and
 * specialPrice. The three tabs share all these fields through bizModuleId and businessType, and
 * businessType decides whether the goods and demand rows open other activities or local popups.
 * setListeners depends on the popup grids that initData creates, and the route uses the start, end
 * and waypoint fields that initData fills.
 */
package com.calsabex.client.ui.activity.main;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.calsabex.client.R;
import com.calsabex.client.adapter.GoodsAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.net.HttpCallback;
import com.calsabex.client.net.HttpClient;
import com.calsabex.client.overlay.DriveRouteOverlay;
import com.calsabex.client.util.MapUtils;
import com.calsabex.client.util.DecimalFormatUtil;
import com.calsabex.client.util.ScreenUtil;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.TimeUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.entity.AddrModel;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.AutoBean;
import com.calsabex.client.entity.AutoBeans;
import com.calsabex.client.entity.ExtraDemand;
import com.calsabex.client.entity.PriceDetailDto;
import com.calsabex.client.ui.activity.other.ActivityCenterActivity;
import com.calsabex.client.widget.FancyCoverFlow;
import com.calsabex.client.widget.FancyCoverFlowSampleAdapter;
import com.calsabex.client.widget.FancyCoverFlowsSampleAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Acts as its own tab listener, location listener, camera listener, location source and
 * route-search listener; the camera callbacks and the bus, walk and ride route callbacks have
 * empty bodies, so only driving results, location fixes and tab changes do work here.
 */
@ContentView(R.layout.activity_place_order)
public class PlaceOrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, AMapLocationListener, AMap
        .OnCameraChangeListener, LocationSource, RouteSearch.OnRouteSearchListener {

    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy only while it
     * still points at this object, so an older instance finishing does not wipe a newer one that
     * has already replaced it.
     */
    public static PlaceOrderActivity instance;

    @ViewInject(R.id.flagFallPrice)
    private TextView flagFallPriceText;           //起步价
    @ViewInject(R.id.freeMileage)
    private TextView freeMileageText;
    @ViewInject(R.id.exceedKilometreCost)
    private TextView exceedKilometreCostText;
    @ViewInject(R.id.carryTon)
    private TextView carryTonText;
    @ViewInject(R.id.lwh)
    private TextView lwhText;
    @ViewInject(R.id.carryCubicMeter)
    private TextView carryCubicMeterText;

    @ViewInject(R.id.special_ll)
    private LinearLayout specialLayout;
    @ViewInject(R.id.parent_specification_ll)
    private LinearLayout specificationLayout;
    @ViewInject(R.id.demand_ll)
    private LinearLayout demandLayout;
    @ViewInject(R.id.information_ll)
    private LinearLayout informationLayout;
    @ViewInject(R.id.goods_information)
    private TextView goodsInformationText;
    @ViewInject(R.id.extra_demand)
    private TextView extraDemandText;                       //  已选择额外需求
    @ViewInject(R.id.price_text)
    private TextView priceText;                             //  实时价格
    @ViewInject(R.id.time_estimating_text)
    private TextView timeEstimatingText;
    @ViewInject(R.id.right_img)
    private ImageView rightImg;
    @ViewInject(R.id.fancyCoverFlow)
    private FancyCoverFlow coverFlow;
    @ViewInject(R.id.open_text)
    private TextView openText;
    @ViewInject(R.id.arrow)
    private ImageView arrowImg;
    @ViewInject(R.id.demand_img)
    private ImageView demandImg;
    @ViewInject(R.id.demand_text)
    private TextView demandText;

    private MapView mapView;
    private AMap aMap;
    private OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * True until the first successful location fix; onLocationChanged acts only while it is true,
     * so every later fix is ignored.
     */
    private boolean firstLocate = true;
    public static int REQUEST_CODE_C = 102;
    public static int REQUEST_CODE_D = 103;
    public static int REQUEST_CODE_E = 104;
    public static int REQUEST_CODE_F = 105;
    /**
     * REQUEST_GOODS_INFO and REQUEST_EXTRA_DEMAND are the two codes started from click and matched
     * in onActivityResult together with RESULT_OK.
     */
    public static int REQUEST_GOODS_INFO = 106;                  //请求码 物品信息
    public static int REQUEST_EXTRA_DEMAND = 107;                  //请求码 额外需求
    public static int RESULT_GOOD_ADD = 108;                       //返回码 添加物品
    public static int RESULT_CODE_SENDER = 109;                    //返回码 发货人
    public static int RECEIVER_RESULT_CODE = 110;                  //返回码 收货人
    /**
     * Stops in route order from the "AddrModelList" extra: index 0 is the start, the last entry is
     * the end and any in between become waypoints; the same list is forwarded unchanged to
     * ConfirmOrderActivity.
     */
    private ArrayList<AddrModel> addrModels;
    /**
     * Category picked in the cover flow or returned by the option filter request; next_btn
     * forwards it under "AutoBean".
     */
    private AutoBeans selectedAutoBeans;                                     //  当前选中车型
    private AutoBean autoBean;
    /**
     * Goods details, either taken from GoodsInformationActivity's result or recreated on each
     * weight-popup confirm; forwarded under "ExtraDemand".
     */
    private ExtraDemand extraDemand;                                              //  额外需求
    /**
     * Filled from the route result through TimeUtils, or by TimeUtils.getDefaultDeliveryTime when
     * bizModuleId is 2; forwarded under "preDeliveryTime".
     */
    private String preDeliveryTime = "";
    /**
     * 1, 2 or 3 according to the selected tab; each tab case in onCheckedChanged sets businessType
     * to this value minus one, and both are read later by pricing and by click.
     */
    private int bizModuleId = 1;                                                       //  业务模块ID
    private List<LatLonPoint> waypoints = new ArrayList<>();
    /**
     * Sent as orderType in every price query; comes from the "OrderTimeInt" extra and defaults to
     * 1.
     */
    private int orderTimeInt = 1;
    /**
     * When non-empty, sent to the price service as scheduleTime with ":00" appended.
     */
    private String appointmentTime;                                                 //  预约时间
    /**
     * Server's reordering of the stops, set only if the sort request in initData returns the
     * success code; otherwise it stays null when forwarded.
     */
    private String destAddrStr;                                                     //  自动排序后的站点
    /**
     * Read from the "BackTracking" result of ExtraDemandActivity, 0 when absent, and sent as
     * needBack in price queries.
     */
    private int needBack = 0;                                                       //  是否回头车
    private String contentMsg;                     //  备注内容
    /**
     * TotalAmount of the last successful price response; forwarded to the cost breakdown and
     * confirm screens.
     */
    private double estimatedPrice;                                                  //  预估价格
    /**
     * Set in onDriveRouteSearched as taxiCost times 1000 and formatted by TimeUtils for the
     * arrival and pre-delivery texts.
     */
    private long estimatedDuration;                                                  //  预估时长
    private String categoryName;                                                     //  车型
    /**
     * Weight and volume are kept as strings because they go into the price query as they are; both
     * stay "0" until goods are entered, and weight can become empty through the weight grid's last
     * option.
     */
    private String weight = "0";                                                     //  重量
    private String volume = "0";                                                     //  体积
    /**
     * 0, 1 or 2; in click, 0 and 1 open the goods and extra-demand activities while 2 toggles the
     * local popups instead.
     */
    private int businessType = 0;                                                 // 业务类型
    @ViewInject(R.id.top_rg)
    private RadioGroup topRadioGroup;
    private RouteSearch routeSearch;
    private DriveRouteResult driveRouteResult;
    /**
     * Defaults used only when the intent brings no addresses; initData replaces both from the
     * first and last address before the route is requested, provided it has run by then.
     */
    private LatLonPoint startPoint = new LatLonPoint(22.558639, 114.102103);
    private LatLonPoint endPoint = new LatLonPoint(22.561639, 114.109203);
    /**
     * Category id for price queries, set only in updateCarInfo; the first query in
     * loadCarCategories passes its id directly, so queries made before any updateCarInfo carry 0.
     */
    private int specialCarTypeId = 0;                                           //  具体车型ID
    /**
     * Must be non-empty before next_btn moves on; filled by the goods result in onActivityResult
     * or by the weight-popup confirm when a count is entered.
     */
    String goodsInformation = "";
    /**
     * Raw extra-demand text from ExtraDemandActivity, forwarded under "Extra_Demand".
     */
    String extraDemandText2 = "";
    private List<AutoBean> autoBeansList;
    /**
     * Length in metres of the first driving path; queryPrice divides it by 1000 for totalMileage,
     * so before the route arrives the mileage sent is 0.
     */
    private float distance;
    private long duration;
    /**
     * Full price detail of the last successful price response; passed on only when non-null.
     */
    private PriceDetailDto specialPrice;
    private String city = "";
    /**
     * Backs the cover flow adapter, so cover flow positions index straight into it; each
     * successful category load appends to it.
     */
    private List<AutoBeans> allAutoBeansList = new ArrayList<>();
    private FancyCoverFlowSampleAdapter coverFlowSampleAdapter;
    private FancyCoverFlowsSampleAdapter coverFlowAdapter = null;
    private GoodsAdapter goodsTypeAdapter;
    private GoodsAdapter weightAdapter;
    private PopupWindow notePopup;
    private PopupWindow goodsPopup;
    private PopupWindow weightPopup;
    private GridView noteGrid;
    private EditText contentMsgEdit;
    private GridView goodsTypeGrid;
    private GridView weightGrid;
    private List<String> noteTags;
    private List<String> goodsTypes;
    private List<String> weightOptions;
    private GoodsAdapter noteAdapter;
    /**
     * Quick note tags joined with two spaces after each; it only grows, and a tag already present
     * is not added again.
     */
    private String noteText = "";
    private String expressTimeText = "";                                      //  预达时间
    private String specialTimeText = "";                                      //  估时(车型)
    /**
     * Key in checkBoxMap and tag of the next option box; it keeps counting across rebuilds, so
     * keys are not reused after the map is cleared.
     */
    private int addtionIndex = 0;
    /**
     * Value returned by ExtraDemandActivity under "collectionTrusted" and forwarded unchanged.
     */
    private String collectionTrusted = "";
    /**
     * Item count from the goods popup or from the returned ExtraDemand; forwarded under
     * "goodCount".
     */
    private int goodCount = 0;   //  件数
    @ViewInject(R.id.maskimg_view)
    private View maskView;
    @ViewInject(R.id.activity_place_order)
    private RelativeLayout rootLayout;

    private MarkerOptions markerOptions;
    private LatLng startLatLng;

    private LinearLayout weightParentLayout;                    //  重量布局
    private LinearLayout volumeParentLayout;                    //  体积布局
    private TextView goodWeightText;                            //  物品重量标题
    private TextView goodVolumeText;                            //  物品体积标题
    private TextView selectGoodText;                            //  选择物品
    private LinearLayout goodsPopupWeightLayout;                //  物品重量布局
    private LinearLayout weightPopupWeightLayout;                //  物品重量布局
    private TextView weightText;                            //  重量
    private EditText goodNameEdit;                                   //  物品名称
    private EditText fastCountEdit;                             //  件数
    private EditText inputWeightEdit;                           //  手动填写重量
    private EditText widthEdit;

    /**
     * Option boxes currently shown in specificationLayout, keyed by addtionIndex; it is cleared
     * together with the views on each mode-0 rebuild, and the box listeners iterate it to apply
     * exclusions and work out the ids.
     */
    Map<Integer,CheckBox> checkBoxMap=new HashMap<Integer,CheckBox>();
    private EditText heightEdit;
    private EditText lengthEdit;
    /**
     * Extra-demand ids and driver ids come from ExtraDemandActivity's result and are only
     * forwarded.
     */
    private String extraDemandIds;
    private String driverIds;
    /**
     * Recomputed from zero on every option box change and sent with the category filter request; 0
     * means no matching box is checked.
     */
    private int addtionId=0;
    private int carTypeId=0;
    @Override
    public Object getLayout() { return R.layout.activity_place_order_legacy; }

    @Override
    public void initView(Bundle savedInstanceState) { x.view().inject(this, getWindow().getDecorView()); }

    /**
     * Reads the intent extras, selects the starting tab, styles the cover flow, builds the three
     * popups, turns the address list into start, end and waypoints, and asks the server for the
     * stop order.
     */
    @Override
    public void initData() {
        city = getIntent().getStringExtra("city");
        appointmentTime = getIntent().getStringExtra("AppointmentTime");
        bizModuleId = getIntent().getIntExtra("BizModuleId", 1);
        orderTimeInt = getIntent().getIntExtra("OrderTimeInt", 1);
        // The listener is registered before the button is checked so the check reaches
        // onCheckedChanged and applies that tab's layout; BizModuleId 1 checks child 0 and 3
        // checks child 2, so the extra is expected to fall within the group's children.
        topRadioGroup.setOnCheckedChangeListener(this);
        ((RadioButton) topRadioGroup.getChildAt(bizModuleId - 1)).setChecked(true);

        autoBeansList = new ArrayList<>();
        coverFlow.setUnselectedAlpha(1.0F);  //未选中Alpha
        coverFlow.setUnselectedSaturation(0.0F);  //未选中Saturation
        coverFlow.setUnselectedScale(0.3f);  //未选中Scale
        coverFlow.setSpacing(50); //图片Padding
        coverFlow.setMaxRotation(0); //最大旋转
        coverFlow.setScaleDownGravity(0.2F);
        coverFlow.setActionDistance(Integer.MAX_VALUE);

        // The popups are built here because setListeners attaches listeners to their grids and
        // would fail on null grids if called first.
        initNotePopup();                 //  初始化 捎话弹出框
        initGoodsPopup();                 //  初始化 物品信息弹出框
        initWeightPopup();                 //  初始化 重量信息弹出框

        addrModels = (ArrayList<AddrModel>) getIntent().getSerializableExtra("AddrModelList");
        // With four addresses A, B, C and D, A becomes the start, D the end and B and C the
        // waypoints in that order; with a single address start and end are the same point and no
        // waypoint is added.
        if (addrModels != null && addrModels.size() > 0) {
            startPoint = new LatLonPoint(addrModels.get(0).getLat(), addrModels.get(0).getLng());
            endPoint = new LatLonPoint(addrModels.get(addrModels.size() - 1).getLat(), addrModels.get(addrModels.size() - 1)
                    .getLng());
            for (int i = 1; i < addrModels.size() - 1; i++) {
                LatLonPoint latLonPoint = new LatLonPoint(addrModels.get(i).getLat(), addrModels.get(i).getLng());
                waypoints.add(latLonPoint);
            }
        }

        if (addrModels != null && addrModels.size() > 0) {

            AddrModel addrModel = addrModels.get(0);
            List<AddrModel> addrModels1 = new ArrayList<>();
            addrModels1.clear();

            // The sort request sends the first address as the origin and every later address, the
            // end included, as a JSON list.
            for (int i = 1; i < addrModels.size(); i++) {
                addrModels1.add(addrModels.get(i));
            }

            //  自动排序
            Map<String, Object> params = new HashMap<>();
            params.put("fromAddrLat", addrModel.getLat());
            params.put("fromAddrLng", addrModel.getLng());
            params.put("bizOrderAddrs_json", JSONObject.toJSONString(addrModels1));
            HttpClient.getInstance().request(context, "https://api.freight-app.example/user/biz/sortBizOrderAddrs", params, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    AppBean<String> appBean = JSONObject.parseObject(result, new TypeReference<AppBean<String>>() {
                    });
                    // Only a response whose code equals ImSession.SUCCESS_CODE sets destAddrStr;
                    // any other answer leaves it as it was.
                    if (appBean != null && appBean.getCode().equals(ImSession.SUCCESS_CODE)) {
                        destAddrStr = appBean.getContent();
                    }
                }
            });
        }
    }

    /**
     * Requests the city's special-car data, shows the server message on failure, and then loads
     * the category list that actually feeds the cover flow.
     */
    public void loadData() {
        Map<String, Object> params = new HashMap<>();
        // The city comes from PrefsHelper under "City", not from the intent extra held in the city
        // field.
        String city = (String) PrefsHelper.getPref(context, "City", "");
        params.put("cityName", city);
        HttpClient.getInstance().request(context, "https://api.freight-app.example/user/biz/specialCar/city", params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                AppBeans<AutoBean> appBeans = JSONObject.parseObject(result, new TypeReference<AppBeans<AutoBean>>() {
                });
                // Only the failure message is used here; the response content is not stored, since
                // the categories come from loadCarCategories.
                if (!appBeans.isSuccess()) {
                    showToast(appBeans.getMessage());
                }
                if (coverFlowSampleAdapter != null) {
                    coverFlowSampleAdapter.notifyDataSetChanged();
                }
            }
        });
        // Called right after issuing the city request rather than from its callback, so it does
        // not wait for that result.
        loadCarCategories();
    }

    /**
     * 查询车型
     */
    private void loadCarCategories() {
        Map<String, Object> params = new HashMap<>();
        String city = (String) PrefsHelper.getPref(context, "City", "");
        params.put("cityName", city);
        HttpClient.getInstance().request(context, "https://api.freight-app.example/user/biz/specialCar/category", params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                AppBeans<AutoBeans> appBeans = JSONObject.parseObject(result, new TypeReference<AppBeans<AutoBeans>>() {
                });
                if (appBeans != null && ImSession.SUCCESS_CODE.equals(appBeans.getCode())) {
                    // Appends rather than replaces, so each successful call adds the response's
                    // categories after any already held.
                    allAutoBeansList.addAll(appBeans.getContent());
                    // Each success builds a fresh adapter over the same list and sets it on the
                    // cover flow.
                    coverFlowAdapter = new FancyCoverFlowsSampleAdapter(context, allAutoBeansList);
                    coverFlow.setAdapter(coverFlowAdapter);

                    if (allAutoBeansList != null && allAutoBeansList.size() > 0) {
                        // The first category becomes the selected one and is priced at once with
                        // its own id; specialCarTypeId is not changed here.
                        selectedAutoBeans = allAutoBeansList.get(0);
                        queryPrice(allAutoBeansList.get(0).getId());
                    }
                }

                if (coverFlowAdapter != null) {
                    coverFlowAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Attaches the cover flow and grid listeners; noteGrid, goodsTypeGrid and weightGrid are
     * assigned only in the popup builders that initData calls, so this must run after initData.
     */
    public void setListeners() {
        coverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions line up with allAutoBeansList because the same list backs the adapter.
                selectedAutoBeans = allAutoBeansList.get(position);
                // Mode 0 rebuilds the option boxes for the newly selected category and re-prices
                // it.
                updateCarInfo(selectedAutoBeans,0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        noteGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                noteAdapter.setSelectedPosition(i);
                noteAdapter.notifyDataSetChanged();

                // contains is a substring test on the whole note, so a second tap on the same tag
                // adds nothing; tapping "需纸箱", "需上楼" and "需纸箱" again yields "需纸箱  需上楼  ".
                if (!noteText.contains(noteTags.get(i))) {
                    noteText = noteText + noteTags.get(i) + "  ";
                }

                if (StringUtils.isNotEmpty(noteText)) {
                    // setText replaces the field's content, so anything typed between taps is
                    // overwritten by the accumulated tags; contentMsg is read from the field only
                    // when the note is confirmed.
                    contentMsgEdit.setText(noteText);
                }
            }
        });

        goodsTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each goods-type tap hides the popup's weight layout before marking the chosen
                // cell.
                goodsPopupWeightLayout.setVisibility(View.GONE);
                goodsTypeAdapter.setSelectedPosition(i);
                goodsTypeAdapter.notifyDataSetChanged();

                fastCountEdit.getText().toString().trim();
                // The chosen type goes into selectGoodText in the weight popup, which becomes the
                // first part of the goods summary built on confirm.
                selectGoodText.setText(goodsTypes.get(i));

            }
        });

        weightGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The manual weight layout is hidden first and shown again below only for the last
                // option, so picking any other option hides it.
                weightPopupWeightLayout.setVisibility(View.GONE);
                weightAdapter.setSelectedPosition(i);
                weightAdapter.notifyDataSetChanged();

                if (i == weightOptions.size() - 1) {
                    weightPopupWeightLayout.setVisibility(View.VISIBLE);
                }

                String weightText2 = weightOptions.get(i);
                if (StringUtils.isNotEmpty(weightText2) && weightText2.length() > 1) {
                    // Drops the last two characters, so "1.5kg" gives "1.5" and "2kg" gives "2";
                    // "其他" is two characters long, so weight becomes empty until the manual field
                    // is typed.
                    weight = weightText2.substring(0, weightText2.length() - 2);
                    weightText.setText(weight);
                }
            }
        });
    }

    @Event({R.id.cost_breakdown, R.id.extra_demand_ll, R.id.next_btn, R.id.goods_information_ll, R.id.left_img, R.id.open_ll,R.id.right_img})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.extra_demand_ll:      //  额外需求
                // businessType 0 and 1 start ExtraDemandActivity for a result handled in
                // onActivityResult; 2 toggles the note popup instead.
                switch (businessType) {
                    case 0:
                        Intent intent = new Intent(PlaceOrderActivity.this, ExtraDemandActivity.class);
                        startActivityForResult(intent, REQUEST_EXTRA_DEMAND);
                        break;
                    case 1:
                        Intent intent2 = new Intent(PlaceOrderActivity.this, ExtraDemandActivity.class);
                        startActivityForResult(intent2, REQUEST_EXTRA_DEMAND);
                        break;
                    case 2:
                        if (!notePopup.isShowing()) {
                            showNotePopup();
                        } else {
                            dismissNotePopup();
                        }
                        break;
                }
                break;
            case R.id.goods_information_ll:     //  物品信息
                // businessType 0 and 1 start GoodsInformationActivity with the type under
                // "business_type"; 2 toggles the goods popup, which in turn leads to the weight
                // popup.
                switch (businessType) {
                    case 0:
                        Intent intent = new Intent(PlaceOrderActivity.this, GoodsInformationActivity.class);
                        intent.putExtra("business_type", businessType);
                        startActivityForResult(intent, REQUEST_GOODS_INFO);
                        break;
                    case 1:
                        Intent intent2 = new Intent(PlaceOrderActivity.this, GoodsInformationActivity.class);
                        intent2.putExtra("business_type", businessType);
                        startActivityForResult(intent2, REQUEST_GOODS_INFO);
                        break;
                    case 2:
                        if (!goodsPopup.isShowing()) {
                            showGoodsPopup();
                        } else {
                            dismissGoodsPopup();
                        }
                        break;
                }
                break;
            case R.id.left_img:         //  返回
                finish();
                break;
            case R.id.cost_breakdown:       //  费用明细
                // Passes the current estimate and route distance, plus the full price detail when
                // a price response has arrived.
                Intent costBreakdownIntent = new Intent(PlaceOrderActivity.this, CostBreakdownActivity.class);
                costBreakdownIntent.putExtra("AutoBean", autoBean);
                costBreakdownIntent.putExtra("EstimatedPrice", estimatedPrice);
                costBreakdownIntent.putExtra("Distance", distance);
                if (specialPrice != null) {
                    costBreakdownIntent.putExtra("SpecialPrice", specialPrice);
                }
                startActivity(costBreakdownIntent);
                break;
            case R.id.next_btn:         //  下一步

                // Blocks the next step until goodsInformation is set, either by the goods result
                // or by a weight-popup confirm with a count.
                if (StringUtils.isEmpty(goodsInformation)) {
                    showToast("请先填写物品信息");
                    return;
                }

                // Hands every collected value to the confirm screen; Distance travels as a float
                // in metres and SpecialPrice only when a price response has arrived.
                Intent intent = new Intent(PlaceOrderActivity.this, ConfirmOrderActivity.class);
                intent.putExtra("collectionTrusted", collectionTrusted);
                intent.putExtra("AutoBean", selectedAutoBeans);
                intent.putExtra("AddrModelList", addrModels);
                intent.putExtra("EstimatedPrice", estimatedPrice);
                intent.putExtra("Extra_Demand", extraDemandText2);
                intent.putExtra("Goods_Information", goodsInformation);
                intent.putExtra("Distance", distance);
                intent.putExtra("ExtraDemand", extraDemand);
                intent.putExtra("DestAddrStr", destAddrStr);
                intent.putExtra("BizModuleId", bizModuleId);
                intent.putExtra("OrderTimeInt", orderTimeInt);
                intent.putExtra("AppointmentTime", appointmentTime);
                intent.putExtra("ContentMsg", contentMsg);
                intent.putExtra("ExtraDemandIds", extraDemandIds);
                intent.putExtra("DriverIds", driverIds);
                intent.putExtra("goodCount", goodCount);
                intent.putExtra("preDeliveryTime", preDeliveryTime);
                if (specialPrice != null) {
                    intent.putExtra("SpecialPrice", specialPrice);
                }
                startActivity(intent);
                break;
            case R.id.right_img:

                startActivity(new Intent(PlaceOrderActivity.this, ActivityCenterActivity.class));
                break;
            case R.id.open_ll:

                // Toggles the option list between shown and hidden and swaps the arrow icon and
                // label to match.
                if (specificationLayout.getVisibility() == View.VISIBLE) {
                    specificationLayout.setVisibility(View.GONE);
                    arrowImg.setImageResource(R.mipmap.icon_unfold);
                    openText.setText("展开");
                } else {
                    specificationLayout.setVisibility(View.VISIBLE);
                    arrowImg.setImageResource(R.mipmap.icon_pack_up);
                    openText.setText("收起");
                }

                break;
            default:
                break;
        }
    }

    /**
     * 更新界面
     *
     * @param autoBeans
     */
    private void updateCarInfo(AutoBeans autoBeans,int mModule) {

        // Fills the category card from the given entry, re-prices it and, in mode 0, rebuilds the
        // option boxes; categoryName is kept for the option filter request.
        categoryName = autoBeans.getCategoryName();
        flagFallPriceText.setText(autoBeans.getFlagFallPrice() + "元");
        freeMileageText.setText("(" + autoBeans.getFreeMileage() + "公里)");
        exceedKilometreCostText.setText(autoBeans.getExceedKilometreCost() + "元");
        carryTonText.setText(autoBeans.getCarryTon() + "吨");
        lwhText.setText(autoBeans.getLwh());
        carryCubicMeterText.setText(autoBeans.getCarryCubicMeter() + "方");
        // Shows the flag-fall price until queryPrice's response replaces it with the formatted
        // total.
        priceText.setText(autoBeans.getFlagFallPrice() + "");

        specialCarTypeId = autoBeans.getId();

        // specialCarTypeId is set just above so this query and later ones in other handlers use
        // the shown category.
        queryPrice(specialCarTypeId);

        String carTypeName = autoBeans.getCarTypeName();
        String addtion = autoBeans.getAddtion();

        // Option labels come from the comma-separated carTypeName plus the single addtion value;
        // "平板,高栏" with addtion "带尾板" gives three boxes in that order.
        List<String> adionList = new ArrayList<>();
        if (StringUtils.isNotEmpty(carTypeName)) {
            String[] split = carTypeName.split(",");
            for (String s : split) {
                adionList.add(s);
            }
        }

        if (StringUtils.isNotEmpty(addtion)) {
            adionList.add(addtion);
        }

        int size = adionList.size();

        // Mode 0, used for cover flow selections, clears and rebuilds the boxes; mode 1, used when
        // the filter request answers, keeps the existing boxes so the user's ticks stay in place.
        if(mModule==0){
            specificationLayout.removeAllViews();
            checkBoxMap.clear();
            for (int i = 0; i < size; i++) {
                addAdditionCheckBox(adionList.get(i));
            }
        }


    }

    /**
     * Inflates one option row, registers its box in checkBoxMap under addtionIndex, and gives it a
     * listener that enforces the exclusions, maps the checked labels to carTypeId and addtionId,
     * and asks the server for the matching category.
     */
    private void addAdditionCheckBox(String s) {
        View containerView = LayoutInflater.from(context).inflate(R.layout.item_addtion_layout, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                .LayoutParams.WRAP_CONTENT);
        // Margins are in pixels and apply to the box inside the inflated row.
        lp.setMargins(20, 0, 20, 0);
        CheckBox checkBox = containerView.findViewById(R.id.addtion_name);
        checkBox.setTag(addtionIndex);
        checkBoxMap.put(addtionIndex,checkBox);
        checkBox.setLayoutParams(lp);
        checkBox.setText(s);
        specificationLayout.addView(containerView);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String name = checkBox.getText().toString().trim();
                // Both ids start from 0 on every change so a box that was unchecked no longer
                // counts.
                carTypeId=0;
                addtionId=0;

                //  平板、高栏互斥，带尾板不能与平板同时选择
                for (Map.Entry<Integer, CheckBox> entry : checkBoxMap.entrySet()) {
                    CheckBox value = entry.getValue();
                    String boxName=value.getText().toString();
                    // For "平板" or "高栏" being checked, the loop unchecks every box, this one
                    // included, and rechecks this one each time; unchecking another box through
                    // setChecked runs that box's own listener, which also sends a filter request.
                    if(name.equals("平板") && b){
                        value.setChecked(false);
                        checkBox.setChecked(b);
                    }
                    if(name.equals("高栏") && b){
                        value.setChecked(false);
                        checkBox.setChecked(b);
                    }
                    if(name.equals("带尾板") && b){
                        if(boxName.equals("平板")){
                            value.setChecked(false);
                        }
                        checkBox.setChecked(b);
                    }
                }


                // Second pass over the final states: "高栏" and "带尾板" checked gives carTypeId 2 and
                // addtionId 1; if "带尾板" and "全拆座" are both checked, whichever the HashMap iterates
                // last sets addtionId.
                for (Map.Entry<Integer, CheckBox> entry : checkBoxMap.entrySet()) {
                    CheckBox value = entry.getValue();
                    String boxName=value.getText().toString();
                    if(value.isChecked()){

                        if(boxName.equals("平板")){
                            carTypeId=1;
                        }else if(boxName.equals("高栏")){
                            carTypeId=2;
                        }

                        if(boxName.equals("带尾板")){
                            addtionId=1;
                        }else if(boxName.equals("全拆座")){
                            addtionId=2;
                        }
                    }
                }


                // The filter uses the "City" preference and the categoryName of the category shown
                // last.
                Map<String, Object> params = new HashMap<>();
                params.put("cityName", PrefsHelper.getPref(context, "City", ""));
                params.put("categoryName", categoryName);
                params.put("carTypeId", carTypeId);
                params.put("addtionId", addtionId);
                HttpClient.getInstance().request(context, "https://api.freight-app.example/user/biz/findSpecialCarByCondition", params, new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        AppBean<AutoBeans> mAppbean = JSONObject.parseObject(result, new TypeReference<AppBean<AutoBeans>>() {
                        });
                        if (mAppbean != null && ImSession.SUCCESS_CODE.equals(mAppbean.getCode())) {
                            selectedAutoBeans = mAppbean.getContent();
                            // Mode 1 refreshes the card and price without rebuilding the boxes the
                            // user is ticking.
                            updateCarInfo(selectedAutoBeans,1);
                        }
                    }
                });
            }
        });

        // Incremented after the box is stored so the next box gets a new key and tag.
        addtionIndex++;
    }

    /**
     * Runs its body once, while aMap is null; the RouteSearch and its listener must exist before
     * setupLocation calls calcRoute.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setLogoBottomMargin(-50);
            routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(this);
            setupLocation();
        }
    }

    /**
     * Uses a transparent accuracy circle around the location icon; setLocationSource(this)
     * followed by setMyLocationEnabled(true) makes the map call activate, which starts the
     * location client.
     */
    private void setupLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.user_loc_marker_icon));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setOnCameraChangeListener(this);
        aMap.setMyLocationEnabled(true);
        addStartEndMarkers();

        // Type 2 is the only route type calcRoute handles, with driving mode 0.
        calcRoute(2, 0);
    }

    /**
     * These markers show until the route result arrives, when aMap.clear() in onDriveRouteSearched
     * removes them before the overlay is drawn.
     */
    private void addStartEndMarkers() {
        aMap.addMarker(new MarkerOptions().position(MapUtils.toLatLng(startPoint)).icon(BitmapDescriptorFactory.fromResource(R.mipmap
                .start)));
        aMap.addMarker(new MarkerOptions().position(MapUtils.toLatLng(endPoint)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.end)));
    }

    /**
     * Builds the note popup; -2 is WRAP_CONTENT, the popup is focusable and its width is then set
     * to the full screen width.
     */
    private void initNotePopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_shaohua_layout, null);
        notePopup = new PopupWindow(view, -2, -2, true);
        notePopup.setContentView(view);
        notePopup.setBackgroundDrawable(new BitmapDrawable());
        // Every dismissal hides the dimming mask that showNotePopup made visible.
        notePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                maskView.setVisibility(View.GONE);
            }
        });
        int mPopWindowWidth = ScreenUtil.getScreenWidth(this);
        int popupWidth = (int) (1 * mPopWindowWidth);
        notePopup.setWidth(popupWidth);

        contentMsgEdit = view.findViewById(R.id.content_msg);
        view.findViewById(R.id.confirm_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming stores the trimmed note, shows it in the demand row and re-prices
                // with the current category.
                contentMsg = contentMsgEdit.getText().toString().trim();
                extraDemandText.setText("" + contentMsg);
                extraDemandText.setVisibility(View.VISIBLE);
                queryPrice(specialCarTypeId);
                dismissNotePopup();
            }
        });

        noteTags = new ArrayList<>();
        noteTags.add("需上楼");
        noteTags.add("上门前请联系");
        noteTags.add("需纸箱");
        noteTags.add("需文件封");
        noteTags.add("需包装袋");
        noteAdapter = new GoodsAdapter(noteTags, this);

        noteGrid = view.findViewById(R.id.mGridView);
        noteGrid.setAdapter(noteAdapter);
        noteAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the goods popup, whose confirm goes through GoodsPopupClickListener and opens the
     * weight popup once a count is entered.
     */
    private void initGoodsPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_express_goods_layout, null);
        goodsPopup = new PopupWindow(view, -2, -2, true);
        goodsPopup.setContentView(view);
        goodsPopup.setBackgroundDrawable(new BitmapDrawable());
        goodsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                maskView.setVisibility(View.GONE);
            }
        });
        int mPopWindowWidth = ScreenUtil.getScreenWidth(this);
        int popupWidth = (int) (1 * mPopWindowWidth);
        goodsPopup.setWidth(popupWidth);

        goodsTypeGrid = view.findViewById(R.id.mGridView);
        goodsPopupWeightLayout = view.findViewById(R.id.weight_ll);
        goodNameEdit = view.findViewById(R.id.good_name);
        fastCountEdit = view.findViewById(R.id.fast_count);
        view.findViewById(R.id.cannel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissGoodsPopup();
            }
        });
        // Handled by the confirm_btn case of GoodsPopupClickListener, not by the weight popup's
        // listener of the same id.
        view.findViewById(R.id.confirm_btn).setOnClickListener(new GoodsPopupClickListener());

        goodsTypes = new ArrayList<>();
        goodsTypes.add("文件");
        goodsTypes.add("数码产品");
        goodsTypes.add("日用品");
        goodsTypes.add("服饰");
        goodsTypes.add("食品");
        goodsTypes.add("其他");
        goodsTypeAdapter = new GoodsAdapter(goodsTypes, this);
        goodsTypeGrid.setAdapter(goodsTypeAdapter);
        goodsTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the weight and volume popup: weight and volume tabs, manual weight, three dimensions
     * and the final confirm that writes the goods summary.
     */
    private void initWeightPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_weight_layout, null);
        weightPopup = new PopupWindow(view, -2, -2, true);
        weightPopup.setContentView(view);
        weightPopup.setBackgroundDrawable(new BitmapDrawable());
        weightPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                maskView.setVisibility(View.GONE);
            }
        });
        int mPopWindowWidth = ScreenUtil.getScreenWidth(this);
        int popupWidth = (int) (1 * mPopWindowWidth);
        weightPopup.setWidth(popupWidth);

        weightGrid = view.findViewById(R.id.mGridView);
        weightPopupWeightLayout = view.findViewById(R.id.weight_ll);

        weightParentLayout = view.findViewById(R.id.weight_parent_ll);
        volumeParentLayout = view.findViewById(R.id.volume_parent_ll);
        goodWeightText = view.findViewById(R.id.good_weight_text);
        goodVolumeText = view.findViewById(R.id.good_volume_text);
        // One shared listener class handles both tab titles and selectGoodText by switching on the
        // view id.
        goodWeightText.setOnClickListener(new GoodsPopupClickListener());
        goodVolumeText.setOnClickListener(new GoodsPopupClickListener());

        selectGoodText = view.findViewById(R.id.select_good);
        inputWeightEdit = view.findViewById(R.id.input_weight);
        widthEdit = view.findViewById(R.id.widthEt);
        heightEdit = view.findViewById(R.id.heightEt);
        lengthEdit = view.findViewById(R.id.lengthEt);
        weightText = view.findViewById(R.id.weight_text);
        selectGoodText.setOnClickListener(new GoodsPopupClickListener());

        view.findViewById(R.id.confirm_volume_btn).setOnClickListener(new GoodsPopupClickListener());

        // Keeps weight in step with each keystroke, so clearing the field also clears weight.
        inputWeightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                weight = inputWeightEdit.getText().toString().trim();
                weightText.setText(weight);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // This confirm belongs to the weight popup's own view, so it gets its own listener even
        // though the id matches the goods popup's confirm.
        view.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-numeric weight or count throws NumberFormatException, which ends the click
                // here with a message and leaves the popups open.
                try {
                    String weightText1 = inputWeightEdit.getText().toString().trim();
                    // A new ExtraDemand is built on each confirm, replacing any one returned
                    // earlier by GoodsInformationActivity.
                    extraDemand = new ExtraDemand();
                    if (StringUtils.isNotEmpty(weightText1)) {
                        weight = weightText1;
                        extraDemand.setWeight(Double.valueOf(weight));
                        weightText.setText(weight);
                    }

                    // weight is empty here only after the grid's last option with nothing typed,
                    // or after the manual field was cleared.
                    if (StringUtils.isEmpty(weight)) {
                        showToast("请输入物品重量");
                    } else {

                        double volumeValue=0;
                        String widthText = widthEdit.getText().toString().trim();
                        String heightText = heightEdit.getText().toString().trim();
                        String lengthText = lengthEdit.getText().toString().trim();
                        // All three dimensions are required; if any is empty, volume keeps its
                        // earlier value and a message asks for it.
                        if (StringUtils.isNotEmpty(widthText) && StringUtils.isNotEmpty(heightText) && StringUtils.isNotEmpty(lengthText)) {
                            // A non-numeric dimension shows a message and ends the click.
                            try {
                                double width = Double.valueOf(widthText);
                                double area = Double.valueOf(heightText) * width;
                                // With 50, 40 and 30 the product 60000 becomes 60, stays 60 after
                                // ceil and gives 0.06; with 10, 10 and 15 the 1.5 rounds up to 2
                                // and gives 0.002.
                                volumeValue = Double.valueOf(lengthText) * area / 1000;
                                volumeValue = Math.ceil(volumeValue) / 1000;
                                volume = "" + volumeValue;
                            } catch (NumberFormatException e) {
                                showToast("请输入正确的物品体积");
                                return;
                            }

                            String fast = fastCountEdit.getText().toString().trim();
                            if (StringUtils.isNotEmpty(fast)) {
                                // A non-numeric count throws here and reaches the outer catch.
                                goodCount = Integer.valueOf(fast);
                                extraDemand.setNumber(goodCount);
                            }

                            // With "食品", weight "2" and volume "0.06" the summary reads
                            // "食品,2kg,0.06方".
                            String information
                                    = selectGoodText.getText().toString().toString().trim() + "," + weight + "kg,"  + volume
                                    + "方";
                            // The summary is stored only when a count is present; without one
                            // goodsInformation keeps its earlier value and next_btn may still
                            // refuse.
                            if (StringUtils.isNotEmpty(fast)) {
                                goodCount = Integer.valueOf(fast);
                                goodsInformation = information;
                                goodsInformationText.setText("物品信息(" + information + "  数量：" + fast + ")");
                            }

                            goodsInformationText.setVisibility(View.VISIBLE);
                            informationLayout.setVisibility(View.GONE);
                            // Re-prices with the new weight and volume before the ExtraDemand is
                            // completed and both popups close.
                            queryPrice(specialCarTypeId);
                            extraDemand.setVolume(volumeValue);
                            extraDemand.setGoodName(selectGoodText.getText().toString().toString().trim());
                            if (StringUtils.isNotEmpty(weight)) {
                                extraDemand.setWeight(Double.valueOf(weight));
                            }

                            dismissWeightPopup();
                            dismissGoodsPopup();
                        } else {
                            showToast("请输入物品体积");
                        }
                    }
                } catch (NumberFormatException e) {
                    showToast("请输入正确的数字");
                }

            }
        });

        // Five fixed weights plus a last entry; the grid treats index size minus one as the
        // manual-entry choice.
        weightOptions = new ArrayList<>();
        weightOptions.add("1kg");
        weightOptions.add("1.5kg");
        weightOptions.add("2kg");
        weightOptions.add("2.5kg");
        weightOptions.add("3kg");
        weightOptions.add("其他");
        weightAdapter = new GoodsAdapter(weightOptions, this);
        weightGrid.setAdapter(weightAdapter);
        weightAdapter.notifyDataSetChanged();
    }

    /**
     * Each show method makes the mask visible first and opens the popup at the bottom of
     * rootLayout; each dismissal hides the mask again through the popup's dismiss listener.
     */
    private void showNotePopup() {
        maskView.setVisibility(View.VISIBLE);
        notePopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    private void dismissNotePopup() {
        notePopup.dismiss();
    }

    private void showWeightPopup() {
        maskView.setVisibility(View.VISIBLE);
        weightPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    private void dismissWeightPopup() {
        weightPopup.dismiss();
    }

    private void showGoodsPopup() {
        maskView.setVisibility(View.VISIBLE);
        goodsPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    private void dismissGoodsPopup() {
        goodsPopup.dismiss();
    }

    /**
     * 查询价格（车型）
     */
    public void queryPrice(int specialCarType) {
        // Builds the price request from shared fields (return trip, category, mileage, city,
        // weight, volume, tab, order type and optional schedule) and stores the result in
        // estimatedPrice, priceText and specialPrice.
        Map<String, Object> params = new HashMap<>();
        params.put("needBack", needBack);
        params.put("specialCarTypeId", specialCarType);
        // distance is in metres, so 12345 is sent as 12.345.
        params.put("totalMileage", distance / 1000);
        params.put("cityName", PrefsHelper.getPref(this, "City", ""));
        params.put("weight", weight);
        params.put("volume", volume);
        params.put("bizModuleId", bizModuleId);
        params.put("orderType", orderTimeInt);
        if (StringUtils.isNotEmpty(appointmentTime)){
            params.put("scheduleTime", appointmentTime + ":00");
        }
        HttpClient.getInstance().request(context, "https://api.freight-app.example/user/biz/calcOrderPriceByType", params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("价格计算result", result);
                AppBean<PriceDetailDto> appBean = JSONObject.parseObject(result, new TypeReference<AppBean<PriceDetailDto>>() {
                });
                // Only a success code updates anything; other responses leave the earlier price
                // and detail in place.
                if (appBean != null && appBean.getCode().equals(ImSession.SUCCESS_CODE)) {
                    estimatedPrice = appBean.getContent().getTotalAmount();
                    // The label shows the total with two decimals, replacing the flag-fall price
                    // written by updateCarInfo.
                    priceText.setText(DecimalFormatUtil.formatTwoDecimals(estimatedPrice));
                    if (specialPrice != null) {
                        specialPrice = null;
                    }
                    specialPrice = appBean.getContent();
                }
            }
        });
    }

    /**
     * Called by the map after setMyLocationEnabled(true); the client is created and started only
     * once, in high-accuracy mode, and its fixes arrive in onLocationChanged.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);//设置定位参数
            locationClient.startLocation();
        }
    }

    /**
     * Stops and releases the client and nulls it so a later activate builds a fresh one.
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
     * 开始搜索路径规划方案
     */
    public void calcRoute(int type, int mode) {
        // A null start shows a locating message and no query is made.
        if (startPoint == null) {
            ToastUtil.showShortToast(context, "定位中，稍后再试...");
        } else {
            if (endPoint == null) {
                ToastUtil.showShortToast(context, "终点未设置");
            }
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
            // Only type 2 issues a query; any other type does nothing.
            if (type == 2) {
                // mode selects the driving strategy and waypoints are the middle addresses in
                // order.
                final RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, mode, waypoints, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
                routeSearch.calculateDriveRouteAsyn(driveRouteQuery);// 异步路径规划驾车模式查询
            }
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Clears the map first, which also removes the start and end markers and any earlier
        // route.
        aMap.clear();

        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                // Only the first path is used; a non-null but empty path list matches neither
                // branch and shows nothing.
                if (result.getPaths().size() > 0) {
                    this.driveRouteResult = result;
                    DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(context, aMap, drivePath,
                            driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.setColorfulLine(true);
                    // Removing before adding keeps a single copy of this overlay on the map.
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    // distance keeps the float route length, and an int copy is saved under
                    // "Distance" in PrefsHelper.
                    int intDistance = (int) drivePath.getDistance();
                    distance = drivePath.getDistance();
                    PrefsHelper.putPref(this, "Distance", intDistance);
                    int intDuration = (int) drivePath.getDuration();
                    duration = drivePath.getDuration();

                    Log.e("des:", MapUtils.formatTime(intDuration) + "(" + MapUtils.formatDistance((int) (intDistance)) + ")");
                    // With duration 600 and distance 6000 the ratio term is 600 * 5000 / 6000 =
                    // 500, so taxiCost is 500 + 600 + 3600 = 4700.
                    int taxiCost = (int) (duration * 5000L / distance) + (int) duration + 3600;
                    MapUtils.formatTime(taxiCost);
                    // For taxiCost 4700, estimatedDuration is 4,700,000.
                    estimatedDuration = (long) (taxiCost * 1000);

                    // The base estimate is one hour. If intDuration / 1000 is above 5, every
                    // started block of 5 beyond the first 5 adds 30 minutes. For example,
                    // intDuration 12000 gives totalTime 12, restTime 7 and times 2, so the estimate
                    // becomes two hours. Integer division makes intDuration 5999 count as 5, which
                    // adds nothing.
                    long mTimeEstimate = 60 * 60 * 1000;
                    int totalTime = intDuration / 1000;
                    if (totalTime > 5) {
                        int restTime = totalTime - 5;             //  剩余时间
                        int times = (int) Math.ceil(restTime * 1.0 / 5);     //  向上取整
                        mTimeEstimate += (times * 30 * 60l * 1000);
                    }

                    // The current time plus mTimeEstimate is formatted with the date pattern below
                    // and followed by "送达" to give expressTimeText.
                    Date none = new Date();
                    long lastTime = none.getTime() + mTimeEstimate;
                    Date fiveBefore = new Date(lastTime);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH点mm前");
                    expressTimeText = sdf.format(fiveBefore) + "送达";
                    specialTimeText = TimeUtils.formatArrivalTime(estimatedDuration);
                    preDeliveryTime = TimeUtils.formatPreDeliveryTime(estimatedDuration);

                    // Re-prices now that distance holds the route length.
                    queryPrice(specialCarTypeId);

                    // Tab 1 shows the TimeUtils arrival text, tab 2 shows a fixed text and uses
                    // the default delivery time, and tab 3 keeps expressTimeText for when its tab
                    // is selected.
                    if (bizModuleId == 1) {
                        timeEstimatingText.setText(TimeUtils.formatArrivalTime(estimatedDuration));
                    } else if (bizModuleId == 2) {
                        timeEstimatingText.setText("24小时内送达");
                        preDeliveryTime = TimeUtils.getDefaultDeliveryTime();
                    } else if (bizModuleId == 3) {
                        expressTimeText = sdf.format(fiveBefore) + "送达";
                    }
                } else if (result != null && result.getPaths() == null) {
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
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * Sets bizModuleId and businessType for the chosen tab, shows the option card only on the
     * first tab, switches the demand row between extra demand and note, and shows that tab's time
     * text.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.special_rb:

                bizModuleId = 1;
                businessType = 0;
                specialLayout.setVisibility(View.VISIBLE);
                demandImg.setImageResource(R.mipmap.icon_the_extra_demand);
                demandText.setText("额外需求");
                timeEstimatingText.setText(specialTimeText);
                break;
            case R.id.share_rb:

                bizModuleId = 2;
                businessType = 1;
                specialLayout.setVisibility(View.GONE);
                demandImg.setImageResource(R.mipmap.icon_the_extra_demand);
                demandText.setText("额外需求");
                // Only the shown texts are cleared; goodsInformation, extraDemand and the other
                // stored values keep their contents and next_btn still forwards them.
                goodsInformationText.setText("");
                goodsInformationText.setVisibility(View.GONE);
                extraDemandText.setText("");
                extraDemandText.setVisibility(View.GONE);
                timeEstimatingText.setText("24小时内送达");
                break;
            case R.id.express_rb:

                bizModuleId = 3;
                businessType = 2;
                specialLayout.setVisibility(View.GONE);
                demandImg.setImageResource(R.mipmap.icon_shaohua);
                demandText.setText("捎话");
                goodsInformationText.setText("");
                goodsInformationText.setVisibility(View.GONE);
                extraDemandText.setText("");
                extraDemandText.setVisibility(View.GONE);
                // expressTimeText is empty until a route result has arrived, so an early switch to
                // this tab shows no time.
                timeEstimatingText.setText(expressTimeText);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate comes first, then mapView.onCreate, because initMap reads the map from
        // mapView; setListeners and loadData follow.
        super.onCreate(savedInstanceState);
        instance = this;
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        initMap();
        setListeners(); loadData();

        rightImg.setImageResource(R.mipmap.icon_missage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Acts only on the first successful fix: it forwards it to the map's listener, adds a
     * draggable marker at that point and logs the city; failures are only logged.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (locationListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                if (firstLocate) {
                    locationListener.onLocationChanged(amapLocation);
                    startLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    markerOptions = new MarkerOptions();
                    markerOptions.position(startLatLng);
                    Marker marker = aMap.addMarker(markerOptions);
                    marker.setDraggable(true);
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap
                            .user_loc_marker_icon)));
                    String cityName = amapLocation.getCity();
                    Log.e("当前位置：", cityName);
                    firstLocate = false;
                }
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapError", errText);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView needs every lifecycle call forwarded to it.
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

        if (aMap != null) {
            // Runs after onCreate too, so this zoom level replaces the 18 set in initMap, and each
            // return to the screen resets the zoom to 15.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Handles the two results started from click; the goods result replaces weight, volume and
     * count and re-prices, and the extra-demand result stores its ids and return-trip flag and
     * re-prices.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_GOODS_INFO && resultCode == RESULT_OK) {   //  物品信息
            goodsInformation = intent.getStringExtra("good_information");
            goodsInformationText.setText("物品信息 (" + goodsInformation + ")");
            goodsInformationText.setVisibility(View.VISIBLE);
            extraDemand = (ExtraDemand) intent.getSerializableExtra("ExtraDemand");
            // weight and volume are rebuilt from doubles, so a weight of 2 becomes "2.0".
            weight = "" + extraDemand.getWeight();
            volume = "" + extraDemand.getVolume();
            goodCount = extraDemand.getNumber();
            queryPrice(specialCarTypeId);
            informationLayout.setVisibility(View.GONE);
        } else if (requestCode == REQUEST_EXTRA_DEMAND && resultCode == RESULT_OK) {  //  额外需求
            String extra_demand = intent.getStringExtra("extra_demand");
            extraDemandText2 = extra_demand;
            // The demand row is hidden and the chosen text shown only when the returned text is
            // non-empty.
            if (StringUtils.isNotEmpty(extra_demand)) {
                demandLayout.setVisibility(View.GONE);
                extraDemandText.setVisibility(View.VISIBLE);
                extraDemandText.setText("额外需求 (" + extra_demand + ")");
            }
            // The returned flag goes straight into the needBack parameter of the next price query.
            needBack = intent.getIntExtra("BackTracking", 0);
            extraDemandIds = intent.getStringExtra("ExtraDemandIds");
            collectionTrusted = intent.getStringExtra("collectionTrusted");
            driverIds = intent.getStringExtra("DriverId");
            queryPrice(specialCarTypeId);
        }
    }

    /**
     * Shared click handler for the weight and volume tab titles, the goods popup confirm, the
     * volume confirm and the selected-goods label, switching on the view id.
     */
    private class GoodsPopupClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.good_weight_text:
                    goodWeightText.setTextColor(ContextCompat.getColor(PlaceOrderActivity.this, R.color.default_red));
                    goodVolumeText.setTextColor(ContextCompat.getColor(PlaceOrderActivity.this, R.color.default_darkgray));
                    weightParentLayout.setVisibility(View.VISIBLE);
                    volumeParentLayout.setVisibility(View.GONE);
                    break;
                case R.id.good_volume_text:
                    // The volume tab opens only while weight is non-empty; otherwise the user is
                    // asked for a weight first.
                    if (StringUtils.isNotEmpty(weight)) {
                        weightParentLayout.setVisibility(View.GONE);
                        volumeParentLayout.setVisibility(View.VISIBLE);
                        goodWeightText.setTextColor(ContextCompat.getColor(PlaceOrderActivity.this, R.color.default_darkgray));
                        goodVolumeText.setTextColor(ContextCompat.getColor(PlaceOrderActivity.this, R.color.default_red));
                    } else {
                        showToast("请输入物品重量");
                    }
                    break;
                case R.id.confirm_btn:

                    // The goods popup is toggled before the count check, so an empty count still
                    // closes it and only shows a message.
                    if (!goodsPopup.isShowing()) {
                        showGoodsPopup();
                    } else {
                        dismissGoodsPopup();
                    }

                    String s = fastCountEdit.getText().toString().trim();
                    if (StringUtils.isEmpty(s)) {
                        showToast("请输入件数");
                        return;
                    }

                    // With a count entered, the weight popup opens so weight and volume can be
                    // filled in.
                    if (!weightPopup.isShowing()) {
                        showWeightPopup();
                    } else {
                        dismissWeightPopup();
                    }

                    // A typed goods name overrides the type picked from the grid in the summary.
                    if (StringUtils.isNotEmpty(goodNameEdit.getText().toString())) {
                        selectGoodText.setText(goodNameEdit.getText().toString());
                    }

                    break;
                case R.id.confirm_volume_btn:

                    // Since this button sits in the weight popup, the toggle normally closes it.
                    if (!weightPopup.isShowing()) {
                        showWeightPopup();
                    } else {
                        dismissWeightPopup();
                    }

                    break;
                case R.id.select_good:

                    // Both popups are toggled, so tapping the label while the weight popup is open
                    // brings back the goods popup and closes the weight popup.
                    if (!goodsPopup.isShowing()) {
                        showGoodsPopup();
                    } else {
                        dismissGoodsPopup();
                    }

                    if (!weightPopup.isShowing()) {
                        showWeightPopup();
                    } else {
                        dismissWeightPopup();
                    }

                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Confirms a freight order before it is sent. The draft arrives in Intent extras: the stops,
 * goods, extra demands, vehicle, estimated price and price breakdown. loadIntentData copies it
 * into fields and shows it; click, onActivityResult and submitOrder later read those fields. The
 * user picks pay-before-dispatch or pay-on-arrival and may pick a coupon, then submitOrder posts
 * everything to the order-creation endpoint and, on a success code, opens the waiting screen with
 * the returned order number. In parallel, a map registers this activity as its location source:
 * activate starts a location client, and the first good fix in onLocationChanged places a
 * draggable marker and records city and district.
 */
package com.calsabex.client.ui.activity.main;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.calsabex.client.R;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.net.HttpCallback;
import com.calsabex.client.net.HttpClient;
import com.calsabex.client.util.DecimalFormatUtil;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.entity.AddrModel;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AutoBeans;
import com.calsabex.client.entity.CouponEntity;
import com.calsabex.client.entity.ExtraDemand;
import com.calsabex.client.entity.PriceDetailDto;
import com.calsabex.client.ui.activity.other.ActivityCenterActivity;
import com.calsabex.client.ui.activity.wallet.DiscountCouponActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_confirm_order)
public class ConfirmOrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,AMapLocationListener, AMap.OnCameraChangeListener, LocationSource {
    @ViewInject(R.id.content_parent)
    private LinearLayout contentParent;
    @ViewInject(R.id.orderTimeType)
    private TextView orderTimeText;
    @ViewInject(R.id.send_pay_cb)
    private CheckBox sendPayCheck;
    @ViewInject(R.id.receive_pay_cb)
    private CheckBox receivePayCheck;
    @ViewInject(R.id.explain_text)
    private TextView explainText;
    @ViewInject(R.id.send_pay_ll)
    private LinearLayout sendPayLayout;
    @ViewInject(R.id.receive_pay_ll)
    private LinearLayout receivePayLayout;
    @ViewInject(R.id.save_btn)
    private Button saveButton;
    @ViewInject(R.id.coupon_name)
    private TextView couponNameText;
    @ViewInject(R.id.right_img)
    private ImageView rightImage;//活动中心


    private String preDeliveryTime;//装货时间
    private int goodCount;//货物数量
    private String destAddrStr;//目的地地址对象
    private String additionDemandIds;//额外需求
    private String priorDriverIds;//优选司机
    private String contentMsg; //留言信息
    private String appointmentTime = "";//指定时间
    private String collectionPayItem = "";//是否门店代收
    /**
     * 1 means pay before dispatch and 0 means pay after the last destination; click sets it and
     * submitOrder sends it as "prePay".
     */
    private int prePay = 1; //是否发货前支付
    /**
     * Read from the "OrderTimeInt" extra (default 1) and sent unchanged as "orderType".
     */
    private int orderType;
    /**
     * Stays 0 until a coupon is returned to onActivityResult; submitOrder sends whatever value it
     * holds.
     */
    private int couponRecordId;

    /**
     * Static handle to the live screen; onCreate sets it and onDestroy clears it only if it still
     * points here.
     */
    public static ConfirmOrderActivity instance;
    /**
     * Whole part of the "Distance" extra, because the long cast truncates, e.g. 12.8 becomes 12;
     * it is passed on to the cost breakdown screen.
     */
    public long distance;

    private MapView mapView;
    private AMap aMap;

    /**
     * Given by the map in activate and nulled in deactivate; while it is null, onLocationChanged
     * ignores every fix.
     */
    private OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    @ViewInject(R.id.top_rg)
    private RadioGroup topRadioGroup;
    @ViewInject(R.id.car_type)
    private TextView carTypeText;
    @ViewInject(R.id.title_name)
    private TextView titleText;
    @ViewInject(R.id.left_img)
    private ImageView leftImage;
    @ViewInject(R.id.start_poi)
    private TextView startPoiText;
    @ViewInject(R.id.dest_poi)
    private TextView destPoiText;
    @ViewInject(R.id.send_name)
    private TextView sendNameText;
    @ViewInject(R.id.receive_name)
    private TextView receiveNameText;
    @ViewInject(R.id.estimating_price)
    private TextView estimatingPriceText;
    @ViewInject(R.id.extra_demand)
    private TextView extraDemandText;
    @ViewInject(R.id.goods_information)
    private TextView goodsInfoText;
    private String extraDemandStr;
    private String goodsInfo;
    /**
     * Also picks the top radio button at index bizModuleId - 1, and only module 1 shows the car
     * type name.
     */
    private int bizModuleId = 1;//业务模块ID,区分是拼车还是快递
    private ArrayList<AddrModel> addrModels;
    private AutoBeans autoBean;
    private double estimatedPrice;
    private ExtraDemand extraDemand;
    /**
     * Makes onLocationChanged act on the first successful fix only.
     */
    private boolean firstLocate = true;
    private LatLng latLng;
    private MarkerOptions markerOptions;//地图大头针点的图标
    /**
     * Price breakdown from the "SpecialPrice" extra; submitOrder reads every car type id and price
     * field from it.
     */
    private PriceDetailDto specialPrice;

    /**
     * Called by the map when the location layer is switched off; it stops and destroys the client,
     * then nulls it so the next activate builds a fresh one.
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

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    /**
     * Keeps the map's listener. The client is only built while none exists, so repeated calls
     * reuse the running client. Because this activity is the client's listener, fixes arrive in
     * onLocationChanged.
     */
    @Override
    public void activate(OnLocationChangedListener locationChangedListener) {
        locationListener = locationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * xUtils routes taps on these seven views here, and each id selects one action.
     */
    @Event(value = {R.id.left_img, R.id.save_btn, R.id.send_pay_ll, R.id.receive_pay_ll, R.id.right_img, R.id.cost_breakdown, R.id.discount_coupon_ll}, type = View.OnClickListener.class)
    private void click(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.save_btn:
                submitOrder();
                break;
            case R.id.send_pay_ll:
                // Both checkboxes are set explicitly so exactly one pay mode is checked; the
                // chosen row turns white and the other turns light.
                prePay = 1;
                sendPayCheck.setChecked(true);
                receivePayCheck.setChecked(false);
                explainText.setText("在发车前，根据预估里程，等候时间计算收费，其中等候时间按装车时间的2倍来计算。");
                sendPayLayout.setBackgroundColor(ContextCompat.getColor(ConfirmOrderActivity.this, R.color.white));
                receivePayLayout.setBackgroundColor(ContextCompat.getColor(ConfirmOrderActivity.this, R.color.light));
                break;
            case R.id.receive_pay_ll:
                prePay = 0;
                receivePayCheck.setChecked(true);
                sendPayCheck.setChecked(false);
                explainText.setText("到达最后一个目的地，根据实际里程、等候时间计算费用。");
                receivePayLayout.setBackgroundColor(ContextCompat.getColor(ConfirmOrderActivity.this, R.color.white));
                sendPayLayout.setBackgroundColor(ContextCompat.getColor(ConfirmOrderActivity.this, R.color.light));
                break;
            case R.id.right_img://活动中心
                startActivity(new Intent(ConfirmOrderActivity.this, ActivityCenterActivity.class));
                break;
            case R.id.cost_breakdown:
                Intent intent = new Intent(ConfirmOrderActivity.this, CostBreakdownActivity.class);
                // Sends the vehicle, price and truncated distance; SpecialPrice is added only when
                // it exists, so the receiver must cope without it.
                intent.putExtra("AutoBean", autoBean);
                intent.putExtra("EstimatedPrice", estimatedPrice);
                intent.putExtra("Distance", distance);
                if (specialPrice != null) {
                    intent.putExtra("SpecialPrice", specialPrice);
                }
                startActivity(intent);
                break;
            case R.id.discount_coupon_ll:
                Intent couponIntent = new Intent(ConfirmOrderActivity.this, DiscountCouponActivity.class);
                // The coupon screen gets the business module under the key "orderType" and the
                // estimated price as "orderMoney", so it can filter coupons.
                couponIntent.putExtra("orderType", bizModuleId);
                couponIntent.putExtra("orderMoney", estimatedPrice);
                // Request code 1013 is matched in onActivityResult to apply the chosen coupon.
                startActivityForResult(couponIntent, 1013);
                break;
        }
    }

    /**
     * The transparent stroke and fill hide the accuracy circle, so only the custom icon shows. The
     * location source is registered before setMyLocationEnabled(true), because enabling the layer
     * is what makes the map call activate.
     */
    private void initMapStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.user_loc_marker_icon));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // 设置地图变化监听
        aMap.setOnCameraChangeListener(this);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    /**
     * The null check makes setup run once per map. It starts at zoom 18, and onResume later moves
     * the camera to zoom 15.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            // 设置缩放按钮
            aMap.getUiSettings().setZoomControlsEnabled(false);
            // 设置logo位置
            aMap.getUiSettings().setLogoBottomMargin(-50);
            initMapStyle();
        }
    }

    @Override
    public Object getLayout() { return R.layout.activity_confirm_order; }

    @Override
    public void initView(Bundle savedInstanceState) { x.view().inject(this, getWindow().getDecorView()); loadIntentData(); }

    public void loadIntentData() {
        Intent intent = getIntent();
        preDeliveryTime = intent.getStringExtra("preDeliveryTime");
        // The default is the field's current value, which is 0 unless set earlier.
        goodCount = intent.getIntExtra("goodCount", goodCount);//物品数量
        destAddrStr = intent.getStringExtra("DestAddrStr");
        additionDemandIds = intent.getStringExtra("ExtraDemandIds");
        priorDriverIds = intent.getStringExtra("DriverIds");
        contentMsg = intent.getStringExtra("ContentMsg");
        // If the extra is absent this becomes null, replacing the "" default; the time text is
        // updated only when the value is non-empty.
        appointmentTime = intent.getStringExtra("AppointmentTime");
        if (StringUtils.isNotEmpty(appointmentTime)) {
            orderTimeText.setText(appointmentTime);
        }
        orderType = intent.getIntExtra("OrderTimeInt",1);
        bizModuleId = intent.getIntExtra("BizModuleId", 1);
        collectionPayItem = intent.getStringExtra("collectionTrusted");
        titleText.setText("确认下单");
        leftImage.setVisibility(View.VISIBLE);
        // The listener is attached before the button is checked, so onCheckedChanged fires, but
        // its body is empty.
        topRadioGroup.setOnCheckedChangeListener(this);
        ((RadioButton) topRadioGroup.getChildAt(bizModuleId - 1)).setChecked(true);
        addrModels = (ArrayList<AddrModel>) intent.getSerializableExtra("AddrModelList");
        autoBean = (AutoBeans) intent.getSerializableExtra("AutoBean");
        estimatedPrice = intent.getDoubleExtra("EstimatedPrice", 0);
        extraDemandStr = intent.getStringExtra("Extra_Demand");
        goodsInfo = intent.getStringExtra("Goods_Information");
        // Comma-separated goods are shown one per line, e.g. "box,bag" becomes two lines.
        goodsInfo = goodsInfo.replace(",","\n");
        distance = ((long) intent.getDoubleExtra("Distance", 0));
        extraDemand = (ExtraDemand) intent.getSerializableExtra("ExtraDemand");
        specialPrice = (PriceDetailDto) intent.getSerializableExtra("SpecialPrice");
        goodsInfoText.setText(goodsInfo);
        extraDemandText.setText(extraDemandStr);
        // Shown with two decimals after a yen sign; the same estimatedPrice goes to the breakdown
        // and coupon screens.
        estimatingPriceText.setText("￥" + DecimalFormatUtil.formatTwoDecimals(estimatedPrice));
        if (autoBean != null && bizModuleId == 1) {
            carTypeText.setText(autoBean.getName());
        }
        // Needs at least two stops: index 0 fills the sender row, the last index fills the
        // receiver row, and the stops in between are appended in order. With four stops, indices 1
        // and 2 are added. With fewer than two stops, these views keep their layout contents.
        if (addrModels != null && addrModels.size() > 1) {
            int size = addrModels.size();
            startPoiText.setText(addrModels.get(0).getAddr());
            sendNameText.setText(addrModels.get(0).getContacts() + "   " + addrModels.get(0).getContactsNumber());
            destPoiText.setText(addrModels.get(size - 1).getAddr());
            receiveNameText.setText(addrModels.get(size - 1).getContacts() + "   " + addrModels.get(size - 1).getContactsNumber());
            for (int i = 1;i<size-1;i++){
                addAddrView(addrModels.get(i));
            }
        }
    }

    /**
     * Inflates one stop row with no parent and appends it after the existing children of
     * contentParent, so rows follow list order.
     */
    private void addAddrView(AddrModel addrModel) {
        View view = LayoutInflater.from(ConfirmOrderActivity.this).inflate(R.layout.item_addr_layout, null);
        TextView destPoi = view.findViewById(R.id.dest_poi);
        TextView receiveName = view.findViewById(R.id.receive_name);
        destPoi.setText(addrModel.getAddr());
        receiveName.setText(addrModel.getContacts() + "   " + addrModel.getContactsNumber());
        contentParent.addView(view);
    }

    /**
     * Reads city, user id and province from prefs, then builds the request from fields set in
     * loadIntentData, click and onActivityResult. Any exception thrown inside the try is printed,
     * and because the request is the last step, no order is sent when one occurs.
     */
    private void submitOrder() {
        try {
            String city = (String) PrefsHelper.getPref(ConfirmOrderActivity.this, "City", "");//城市名
            int userId = (Integer) PrefsHelper.getPref(ConfirmOrderActivity.this, "UserId", 0);//用户ID
            String province = (String) PrefsHelper.getPref(context, "province", "");//省份
            if (StringUtils.isNotEmpty(appointmentTime)) {//指定时间
                String scheduleTime = appointmentTime + ":00";
            }
            // Returns with nothing sent when there are no stops, before the button is disabled.
            if (addrModels == null ||addrModels.size() <= 0) return;
            HashMap<String, Object> params = new HashMap<>();
            params.put("ownProvince", province);//所属省
            params.put("ownCity", city);//所属市
            params.put("cityName", city);
            params.put("userId", userId);//用户ID
            params.put("bizModuleId", bizModuleId);//业务模块
            // specialPrice and extraDemand are dereferenced directly; if either is null the
            // exception goes to the catch, the button stays enabled and nothing is sent.
            params.put("specialCarTypeId", specialPrice.getSpecialCarTypeId());
            params.put("poolingCarTypeId", specialPrice.getPoolingCarTypeId());
            params.put("expressCarTypeId", specialPrice.getExpressCarTypeId());
            params.put("orderType", orderType);
            params.put("scheduleTime", appointmentTime);//指定时间
            params.put("fromAddr", addrModels.get(0).getAddr());//发货地址
            params.put("fromAddrLat", addrModels.get(0).getLat());//发货地址
            params.put("fromAddrLng", addrModels.get(0).getLng());//发货地址
            params.put("preDeliveryTime", preDeliveryTime);//预装货时间
            params.put("fromeContacts", addrModels.get(0).getContacts());//发货人
            params.put("fromeContactNumber", addrModels.get(0).getContactsNumber());//发货人电话
            params.put("itemInfoNames", extraDemand.getGoodName());//货物
            params.put("itemNumber", extraDemand.getNumber());//货物数量
            params.put("weight", extraDemand.getWeight());//重量
            params.put("volume", extraDemand.getVolume());//体积
            params.put("collectionPayItem", collectionPayItem);//是否开通门店代收,逗号分隔
            params.put("priorDriverId", priorDriverIds);//司机id
            params.put("message", contentMsg);//留言
            params.put("expectedMileage", specialPrice.getExpectedMileage());//预估里程数
            params.put("flagFallPrice", specialPrice.getFlagFallPrice());//起步价
            // Always sent as 0; the chosen coupon is identified only by couponRecordId.
            params.put("couponPrice", 0);//优惠券金额
            params.put("remark", "");//备注
            params.put("prePay", prePay);//是否发货前支付 1是发货前，0是收货后
            params.put("additionDemandIds", additionDemandIds);//额外要求
            // Raw destination string passed through from the extra, next to the separate
            // from-address fields taken from stop 0.
            params.put("bizOrderAddrs_json", destAddrStr);//目的地

            params.put("exceedKilometre", specialPrice.getExceedKilometre());//超公里数
            params.put("exceedKilometreCost", specialPrice.getExceedKilometreCost());//超公里数费用
            params.put("totalAmount", specialPrice.getTotalAmount());//总价
            params.put("freeMileage", specialPrice.getFreeMileage());//免费里程
            params.put("exceedKilometrePrice", specialPrice.getExceedKilometrePrice());//超里程公里单价
            params.put("exceedTimePrice", specialPrice.getExceedTimePrice());//超时单价
            params.put("freeWaitTime", specialPrice.getFreeWaitTime());//免费等候时间
            params.put("costByNight", specialPrice.getCostByNight());//夜间运费加价
            params.put("costByOverload", specialPrice.getCostByOverload());//超载运费加价
            params.put("extraPoolingCarCost", specialPrice.getExtraPoolingCarCost());//绕路拼车加价
            params.put("costByExtraBack", specialPrice.getCostByExtraBack());

            params.put("couponRecordId", couponRecordId);//优惠券记录ID
            // Disabled just before the request so repeated taps cannot send a second order while
            // this one is pending; onSuccess enables it again.
            saveButton.setEnabled(false);
            HttpClient.getInstance().request(context, "https://api.freight.example/user/bizOrder/create", params, new HttpCallback() {
                @Override
                public void onSuccess(String s) {
                    // The body is parsed as AppBean with String content; on the success code the
                    // content is the new order number.
                    AppBean<String> appBean = JSONObject.parseObject(s, new TypeReference<AppBean<String>>() {
                    });
                    if (appBean != null && appBean.getCode().equals(ImSession.SUCCESS_CODE)) {
                        String orderNo = appBean.getContent();
                        Intent intent = new Intent(ConfirmOrderActivity.this, WaitingReceiveOrderActivity.class);
                        intent.putExtra("order_no", orderNo);
                        startActivity(intent);
                        // Closes the earlier order form through its static handle and clears the
                        // handle, so going back does not return to the form.
                        if (PlaceOrderActivity.instance != null) {
                            PlaceOrderActivity.instance.finish();
                            PlaceOrderActivity.instance = null;
                        }
                        finish();
                    } else if (appBean != null) {
                        // A non-success code shows the server's message and keeps this screen open
                        // for another try.
                        showToast(appBean.getMessage());
                    }
                    // Runs on every onSuccess path, including after finish has been called.
                    saveButton.setEnabled(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
    }

    public void onDataLoaded() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1013:
                CouponEntity couponEntity = (CouponEntity) data.getSerializableExtra("CouponEntity");
                couponRecordId = couponEntity.getId();
                couponNameText.setText(couponEntity.getCouponName());
                break;
        }
    }

    /**
     * Publishes instance, then gives the MapView its onCreate with the saved state before initMap
     * calls getMap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        initMap();

        rightImage.setImageResource(R.mipmap.icon_missage);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (locationListener == null || aMapLocation == null) return;
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            if (firstLocate) {
                locationListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                markerOptions = new MarkerOptions();//点坐标
                markerOptions.position(latLng);
                Marker marker = aMap.addMarker(markerOptions);
                marker.setDraggable(true);//设置大头针可拖拽
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.user_loc_marker_icon)));
                Log.e("当前位置：", aMapLocation.getCity());
                // Hands the detected city and district to StringUtils.
                StringUtils.setCityAndDistrict(aMapLocation.getCity(), aMapLocation.getDistrict());
                firstLocate = false;
            }
        } else {
            String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
            Log.e("AmapError", errText);
        }
    }

    /**
     * instance is cleared only if it still refers to this activity, so a newer screen's handle is
     * kept.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        mapView.onDestroy();
    }

    /**
     * AMap's MapView needs each lifecycle event forwarded to it; this forwards pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Lets the MapView store its state in the same bundle that onCreate later passes back to it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Forwards resume and then moves the camera to zoom 15 on every resume once the map exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        if (aMap == null) return;
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));//放大级数
    }
}

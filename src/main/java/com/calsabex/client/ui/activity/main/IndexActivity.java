/*
 * Runs the main order screen: a map whose camera target becomes the trip start, plus controls for
 * picking a destination, a time, waypoints and menu pages. When the camera stops, its target is
 * stored as startLat/startLon and reverse-geocoded asynchronously. onRegeocodeSearched accepts
 * only the reply whose point still equals that stored start, and fills the start address fields
 * and text. The map drives location through activate/deactivate, and the first fix places the user
 * marker and builds cityInfo. A destination chosen in the POI chooser, or a result with code 106,
 * starts PlaceOrderActivity with the current start and destination values. onCreate must inject
 * views and set up the map before initIndexData, because that method adds map markers.
 */
package com.calsabex.client.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.poisearch.util.CityModel;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.util.CityCodeUtil;
import com.calsabex.client.util.WindowUtils;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.ScreenUtil;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.entity.AddressModle;
import com.calsabex.client.ui.activity.my.LoginActivity;
import com.calsabex.client.ui.activity.my.MessageActivity;
import com.calsabex.client.ui.activity.my.ServiceActivity;
import com.calsabex.client.ui.activity.my.SettingActivity;
import com.calsabex.client.ui.activity.my.UpdatePersonalDataActivity;
import com.calsabex.client.ui.activity.order.OrderActivity;
import com.calsabex.client.ui.activity.other.MyPointActivity;
import com.calsabex.client.ui.activity.other.RecommendAwardActivity;
import com.calsabex.client.ui.activity.other.RecruitDriverActivity;
import com.calsabex.client.ui.activity.other.ShopPointActivity;
import com.calsabex.client.ui.activity.wallet.WalletActivity;
import com.calsabex.client.widget.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订单主页面
 */
public class IndexActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, AMapLocationListener, AMap.OnCameraChangeListener, LocationSource,
        GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Obtained in onCreate; its lifecycle is forwarded from onCreate, onResume, onPause, onDestroy
     * and onSaveInstanceState.
     */
    private MapView mapView;
    /**
     * Null until initMap runs; the null check there keeps the map from being configured twice.
     */
    private AMap aMap;
    /**
     * Supplied by the map in activate and cleared in deactivate; onLocationChanged does nothing
     * while it is null.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;

    /**
     * Created lazily in activate and destroyed and nulled in deactivate, so the location button
     * can only restart it between those two calls.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Created in setupMap, so searchAddress only works after initMap has run.
     */
    private GeocodeSearch geocodeSearch;

    private static final int COLOR_MASK = Color.argb(180, 3, 145, 255);
    private static final int COLOR_SHADOW = Color.argb(10, 0, 0, 180);

    /**
     * Shows the current city, and its trimmed text is sent as the "city" extra with every order.
     */
    @ViewInject(R.id.title_name)
    private TextView titleText;

    /**
     * Eight fixed coordinates are grouped by initIndexData into the car, pinche and express lists,
     * and shown as icon markers for the checked top tab.
     */
    private LatLng carPointOne = new LatLng(22.558639, 114.102103);

    private LatLng carPointTwo = new LatLng(22.561639, 114.109203);

    private LatLng carPointThree = new LatLng(22.552639, 114.103303);

    private LatLng pinchePointOne = new LatLng(22.573649, 114.109483);

    private LatLng pinchePointTwo = new LatLng(22.554639, 114.109503);

    private LatLng pinchePointThree = new LatLng(22.585639, 114.105603);

    private LatLng expressPointOne = new LatLng(22.556639, 114.109703);

    private LatLng expressPointTwo = new LatLng(22.557639, 114.107803);


    /**
     * Filled once in initIndexData and only read by onCheckedChanged.
     */
    private List<LatLng> carPoints = new ArrayList<>();

    private List<LatLng> pinchePoints = new ArrayList<>();

    private List<LatLng> expressPoints = new ArrayList<>();

    /**
     * While true, the next successful fix is handled; onLocationChanged clears it and the location
     * button sets it again.
     */
    private boolean isFirstLocation = true;

    @ViewInject(R.id.index_activity)
    private RelativeLayout rootLayout;
    /**
     * Built in initLeftMenu; its dismiss listener hides maskView again.
     */
    private PopupWindow leftMenu;
    /**
     * Assigned in onCreate before initLeftMenu, which reads the user name through it, and later
     * used for color lookups in click.
     */
    private Context context;

    private LinearLayout orderLayout;

    private LinearLayout walletLayout;
    private LinearLayout serviceLayout;

    private LinearLayout settingLayout;

    private ImageView headerImage;
    @ViewInject(R.id.maskimg_view)
    private View maskView;

    /**
     * Key for the next waypoint row; it only grows, so keys from deleted rows are never reused.
     */
    private int bywayCount = 0;
    /**
     * These maps share the waypoint keys and are recreated in initIndexData each time onCreate
     * runs.
     */
    static Map<Integer, View> bywayViews;
    static Map<Integer, ImageView> bywayImages;
    static Map<Integer, ImageView> deleteImages;
    static Map<Integer, EditText> bywayEdits;
    static Map<Integer, View> bywayLines;
    private TextView shopPointsText;
    private TextView recommendAwardText;
    private TextView recruitDriverText;
    private TextView usernameText;
    private LinearLayout integralLayout;
    private LinearLayout extraLayout;
    /**
     * Shows the start address, and its text is sent as StartPoint when a destination POI is
     * chosen.
     */
    @ViewInject(R.id.start_poi)
    private TextView startPoiText;

    @ViewInject(R.id.now_text)
    private TextView nowText;

    @ViewInject(R.id.make_appointment)
    private TextView makeAppointmentText;
    @ViewInject(R.id.appointment_time)
    private LinearLayout appointmentTimeLayout;

    @ViewInject(R.id.currentTime)
    private TextView currentTimeText;

    /**
     * Holds a "yyyy-MM-dd HH:mm" string; it starts at the current time and is replaced by each
     * picker choice.
     */
    private String selectedTime;

    private CustomDatePicker datePicker;
    /**
     * Holds 45dp in pixels; addByway resets it and each waypoint delete subtracts 45dp from it.
     */
    private int itemHeight;
    @ViewInject(R.id.desc_poi)
    private TextView descPoiText;

    @ViewInject(R.id.bottom_layout)
    private LinearLayout bottomLayout;
    /**
     * Set only by the city picker result; passed to the POI chooser as CurrCity.
     */
    private String currentCity;
    @ViewInject(R.id.content_parent)
    private LinearLayout contentParent;

    /**
     * Null until the first location fix, so POI chooser intents carry no city extras before then.
     */
    private CityModel cityInfo;
    /**
     * The start coordinate, written by onCameraChangeFinish and by a chosen start POI, and matched
     * against reverse-geocode replies.
     */
    private double startLat;
    private double startLon;

    private PoiItem startPoi;
    private PoiItem destPoi;

    MarkerOptions markerOptions;
    LatLng userLatLng;
    /**
     * Holds the last user marker so onLocationChanged can remove it before adding a new one.
     */
    private Marker userMarker;

    @ViewInject(R.id.top_rg)
    private RadioGroup topRadioGroup;
    /**
     * These are filled by a successful reverse geocode (startAddress also by a chosen start POI)
     * and stay empty strings until then.
     */
    private String startAddress = "";
    private String startDistrict = "";
    private String startStreet = "";
    /**
     * Loads the marker lists, builds the time picker and waypoint maps, then selects the first top
     * tab.
     */
    private void initIndexData() {
        //初始化位置数据
        carPoints.add(carPointOne);
        carPoints.add(carPointTwo);
        carPoints.add(carPointThree);

        pinchePoints.add(pinchePointOne);
        pinchePoints.add(pinchePointTwo);
        pinchePoints.add(pinchePointThree);

        expressPoints.add(expressPointOne);
        expressPoints.add(expressPointTwo);
        // Both strings format the current moment; currentTime becomes the picker's earliest
        // allowed value.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        selectedTime = sdf.format(new Date());
        long now = System.currentTimeMillis();
        String currentTime = sdf.format(new Date(now));
        //选择时间
        datePicker = new CustomDatePicker(this, "请选择时间", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The chosen time is both shown and stored, so the next click on currentTime opens
                // the picker at it.
                currentTimeText.setText(time);
                selectedTime = time;
            }
        }, currentTime, new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date(now)) + "-12-31 23:59");
        datePicker.showSpecificTime(true); // 显示时和分
        datePicker.setIsLoop(true);    // 允许循环滚动
        datePicker.showSpecificTime(true); // 显示时和分
        datePicker.setIsLoop(false);

        // WindowUtils.dp2px converts 45dp into pixels for the current screen.
        itemHeight = WindowUtils.dp2px(45.0F);
        bywayImages = new HashMap<>();
        deleteImages = new HashMap<>();
        bywayEdits = new HashMap<>();
        bywayLines = new HashMap<>();
        bywayViews = new HashMap<>();
        // Setting the listener before checking child 0 makes that check fire onCheckedChanged at
        // once, which adds markers through aMap, so initMap must already have run.
        topRadioGroup.setOnCheckedChangeListener(this);
        (((RadioButton) topRadioGroup.getChildAt(0))).setChecked(true);


    }

    private void initMap() {
        // Only the first call gets the map and applies zoom 18, hidden zoom buttons and setupMap.
        if (aMap == null) {
            aMap = mapView.getMap();


            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            UiSettings settings = aMap.getUiSettings();
            settings.setZoomControlsEnabled(false);
            setupMap();
        }
    }

    /**
     * 经过点数据
     */
    private void addByway() {
        // Each call registers the row's parts under the current bywayCount key. For example, two
        // adds use keys 0 and 1, and a later add after deleting 0 uses key 2.
        View view = createBywayView();
        bywayViews.put(bywayCount, view);
        // These params are captured by the delete listener below; setting them on contentParent
        // with wrap-content height lets the parent grow with added rows.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentParent.setLayoutParams(layoutParams);
        ImageView dragImage = view.findViewById(R.id.byway_img);
        bywayImages.put(bywayCount, dragImage);
        ImageView deleteImage = view.findViewById(R.id.delete_img);
        // The tag holds the row's key, and the delete listener compares it to the Integer map keys
        // with equals.
        deleteImage.setTag(bywayCount);
        deleteImages.put(bywayCount, deleteImage);
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The break right after removal ends the iteration before the modified
                // deleteImages map is read again.
                for (Map.Entry<Integer, ImageView> integerImageViewEntry:deleteImages.entrySet()) {
                    if(v.getTag().equals(integerImageViewEntry.getKey())){
                        contentParent.removeView(bywayViews.get(v.getTag()));
                        bywayImages.remove(v.getTag());
                        deleteImages.remove(v.getTag());
                        bywayEdits.remove(v.getTag());
                        bywayLines.remove(v.getTag());
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        itemHeight = itemHeight - WindowUtils.dp2px(45.0F);
                        break;
                    }
                }
            }
        });
        EditText editText = view.findViewById(R.id.byway_edittext);
        bywayEdits.put(bywayCount,editText);
        View bottomLine = view.findViewById(R.id.bottom_line);
        bywayLines.put(bywayCount,bottomLine);
        // The row appears as the last child of contentParent.
        contentParent.addView(view);
        System.out.println("addtag:" + bywayCount);
        bywayCount++;
        itemHeight = WindowUtils.dp2px(45.0F);
    }

    private void initLeftMenu() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_left_menu, null);
        // The fourth argument makes the popup focusable so it takes key and touch input while
        // shown.
        leftMenu = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        leftMenu.setContentView(view);
        // A non-null background lets the popup close on an outside touch or the back key, which
        // then runs the dismiss listener.
        leftMenu.setBackgroundDrawable(new BitmapDrawable());
        leftMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                maskView.setVisibility(View.GONE);
            }
        });
        // The menu takes 75% of the screen width, so a 1080-pixel-wide screen gives an 810-pixel
        // menu.
        int width = (int) (ScreenUtil.getScreenWidth(this) * 0.75);
        leftMenu.setWidth(width);
        headerImage = view.findViewById(R.id.header_img);
        orderLayout = view.findViewById(R.id.order_layout);

        walletLayout = view.findViewById(R.id.wallet_linear);
        serviceLayout = view.findViewById(R.id.service_layout);
        settingLayout = view.findViewById(R.id.setting_linear);
        shopPointsText = view.findViewById(R.id.shop_points);
        recommendAwardText = view.findViewById(R.id.recommend_award);
        recruitDriverText = view.findViewById(R.id.recruit_driver);
        usernameText = view.findViewById(R.id.username);
        integralLayout = view.findViewById(R.id.integral_layout);
        extraLayout = view.findViewById(R.id.extra_layout);
        // Defaults to an empty string, in which case the layout's own username text stays.
        String username = (String) PrefsHelper.getPref(context, "UserName", "");
        if (!StringUtils.isEmpty(username)) {
            usernameText.setText(username);
        }
        // These views all send clicks to onClick, which picks the action by view id.
        extraLayout.setOnClickListener(this);
        integralLayout.setOnClickListener(this);
        recruitDriverText.setOnClickListener(this);
        shopPointsText.setOnClickListener(this);
        recommendAwardText.setOnClickListener(this);
        headerImage.setOnClickListener(this);
        orderLayout.setOnClickListener(this);

        walletLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
    }

    private void openLeftMenu() {
        // The mask is shown first and hidden only by the popup's dismiss listener.
        maskView.setVisibility(View.VISIBLE);
        leftMenu.showAtLocation(rootLayout, Gravity.LEFT, 0, 0);
    }

    private void closeLeftMenu() {
        leftMenu.dismiss();
    }

    /**
     * 设置一些amap的属性
     */
    private void setupMap() {
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.user_loc_marker_icon));// 设置小蓝点的图标
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this activity as the location source makes the map call activate and
        // deactivate, which own the location client.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setOnCameraChangeListener(this);
        // The geocoder is created before the center marker and before camera events can call
        // searchAddress.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        addCenterMarker();

    }

    /**
     * 地图中心点添加一个Marker
     */
    private void addCenterMarker() {
        // The marker stays at a fixed screen pixel instead of a map position, so it marks the
        // camera target while the map moves underneath.
        Marker centerMarker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.sc_center_marker_icon))).draggable(true));
        // Placed 20 pixels above the screen center; a 1080x1920 screen gives pixel (540, 940).
        centerMarker.setPositionByPixels(WindowUtils.getScreenWidth(this) / 2, WindowUtils.getScreenHeight(this) / 2 - 20);
        centerMarker.setDraggable(true);

    }

    /**
     * 根据经纬度查找地址
     *
     * @param latLonPoint
     */
    public void searchAddress(LatLonPoint latLonPoint) {
        // Asks for the address within a 200-meter radius in AMap coordinates; the answer arrives
        // in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The listener is stored on every call, but a client is built only when none exists, so a
        // fresh one is made after each deactivate.
        locationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            // High-accuracy mode, and locating starts right away.
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener first makes any late fix return early in onLocationChanged.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    public View createBywayView() {
        return LayoutInflater.from(this).inflate(R.layout.item_addview_layout, null);
    }

    /**
     * Bottom Animation
     *
     * @return slide-up animation for the bottom layout
     */
    protected Animation createSlideAnimation() {
        // Slides from half the view's height below its place back to its place over 100 ms,
        // speeding up as it goes.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(100);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 233 matches the request code used when the title opens CityPickerActivity.
        if (requestCode == 233 && resultCode == RESULT_OK) {
            if (null != data) {
                currentCity = data.getStringExtra("PICKED_CITY");
                if (cityInfo != null) {
                    cityInfo.setCity(currentCity);
                }
                titleText.setText(currentCity);

            }
        } else if (resultCode == 106) {
            String startPointStr = data.getStringExtra("NewAddress");
            AddressModle addressModel = (AddressModle) data.getSerializableExtra("AddressModle");
            descPoiText.setText(addressModel.getDistrict() + addressModel.getShortAddress() + addressModel.getDetailAddress());
            // Missing coordinates default to 0.0.
            double descLat = data.getDoubleExtra("DescLat", 0.00);
            double descLon = data.getDoubleExtra("DescLon", 0.00);
            String descDistrict = data.getStringExtra("DescDistrict");
            String descStreet = data.getStringExtra("DescStreet");
            Intent intent = new Intent(IndexActivity.this, PlaceOrderActivity.class);
            intent.putExtra("DestPoint", startPointStr);//目的地址
            intent.putExtra("StartPoint", startAddress);//出发地址
            intent.putExtra("StartLat", startLat);
            intent.putExtra("StartLon", startLon);
            intent.putExtra("StartDistrict", startDistrict);
            intent.putExtra("StartStreet", startStreet);
            intent.putExtra("DescLat", descLat);
            intent.putExtra("DescLon", descLon);
            intent.putExtra("DescDistrict", descDistrict);
            intent.putExtra("DescStreet", descStreet);
            intent.putExtra("city", titleText.getText().toString().trim());
            startActivity(intent);
        }
        // Request 2 comes from the start_poi chooser; any exception, such as missing data, shows a
        // toast instead.
        if (2 == requestCode && resultCode == RESULT_OK) {

            try {
                startPoi = (PoiItem) data.getParcelableExtra("poiitem_object");
                // This sets the field startAddress, so the field holds the chosen start
                // point.
                startAddress = String.valueOf(startPoi);
                startPoiText.setText(startAddress);
                // A later camera stop overwrites these coordinates and the start text with the new
                // map target.
                startLat = startPoi.getLatLonPoint().getLatitude();
                startLon = startPoi.getLatLonPoint().getLongitude();
            } catch (Exception e) {
                showToast("请选择正确的目的地");
            }
        }
        // Request 3 comes from the desc_poi chooser; the order is built from the start fields as
        // they stand right now.
        if (3 == requestCode && resultCode == RESULT_OK) {
            try {
                PoiItem poiItem = (PoiItem) data.getParcelableExtra("poiitem_object");

                LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                Log.e("经纬度为:","纬度"+latLonPoint.getLatitude()+"经度:"+latLonPoint.getLongitude());
                destPoi = poiItem;
                Intent intent = new Intent(IndexActivity.this, PlaceOrderActivity.class);
                String startPointStr = startPoiText.getText().toString().trim();
                // The reply to this query arrives later in onRegeocodeSearched, which ignores it
                // because its point is not the start point. The start extras below are read
                // before that happens.
                searchAddress(poiItem.getLatLonPoint());
                String city = titleText.getText().toString().trim();
                // The destination label is the city title followed by the POI title.
                String descPointStr = city + poiItem.getTitle();

                Log.e("json", JSON.toJSONString(poiItem));
                intent.putExtra("DestPoint", descPointStr);
                intent.putExtra("StartPoint", startPointStr);
                intent.putExtra("StartLat", startLat);
                intent.putExtra("StartLon", startLon);
                intent.putExtra("StartDistrict", startDistrict);
                intent.putExtra("StartStreet", startStreet);

                double latitude = poiItem.getLatLonPoint().getLatitude();
                double longitude = poiItem.getLatLonPoint().getLongitude();
                intent.putExtra("DescLat", latitude);
                intent.putExtra("DescLon", longitude);
                // DescStreet carries the POI's business area.
                intent.putExtra("DescStreet", poiItem.getBusinessArea());
                intent.putExtra("city", city);
                startActivity(intent);
            } catch (Exception e) {
                showToast("请选择正确的目的地");
            }

        }

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {


    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

        // Each stop of the camera makes its target the new start, replacing any chosen start POI
        // coordinates.
        LatLng latLng = cameraPosition.target;
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        startLat = latLonPoint.getLatitude();
        startLon = latLonPoint.getLongitude();
        //根据经纬度查找地址
        searchAddress(latLonPoint);

    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every tab change replays the slide-up animation on the bottom panel before adding
        // markers.
        bottomLayout.startAnimation(createSlideAnimation());
        switch (checkedId){
            case 1:
                for (LatLng carPoint:carPoints){
                    addIconMarker(R.mipmap.icon_car,carPoint);
                }

                break;
            case 2:
                for (LatLng pinchePoint:pinchePoints){
                    addIconMarker(R.mipmap.icon_pinche,pinchePoint);
                }
                break;
            case 3:
                for (LatLng expressPoint:expressPoints){
                    addIconMarker(R.mipmap.icon_kuaisong,expressPoint);
                }
                break;
        }
    }
    private void addIconMarker(int drawable, LatLng latLng){
        // Adds a draggable marker with the given drawable at a fixed position.
        aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                        .decodeResource(getResources(), drawable)))
                .draggable(true)
                .position(latLng));
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.header_img:
                // Logged-in users open profile editing; others are sent to login.
                if (PrefsHelper.isLoggedIn(this)) {
                    startActivity(new Intent(this, UpdatePersonalDataActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;
            case R.id.order_layout:
                startActivity(new Intent(this, OrderActivity.class));
                break;

            case R.id.wallet_linear:
                startActivity(new Intent(this, WalletActivity.class));
                break;
            case R.id.service_layout:
                startActivity(new Intent(this, ServiceActivity.class));
                break;
            case R.id.setting_linear:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.shop_points:
                startActivity(new Intent(this, ShopPointActivity.class));
                break;
            case R.id.recommend_award:
                startActivity(new Intent(this, RecommendAwardActivity.class));
                break;
            case R.id.recruit_driver:
                startActivity(new Intent(this, RecruitDriverActivity.class));
                break;
            case R.id.integral_layout:
                startActivity(new Intent(this, MyPointActivity.class));
                break;
        }
    }
    /**
     * 事件注入工具，不必进行第二次findViewById了
     *
     * @param view 被点击的view
     */
    @Event({R.id.add_img, R.id.make_appointment, R.id.desc_poi, R.id.location_img,
            R.id.now_text, R.id.currentTime, R.id.start_poi, R.id.left_img, R.id.right_img, R.id.title_name})
    private void click(View view) {
        // xUtils binds the ids listed in @Event to this method during x.view().inject in onCreate.
        switch (view.getId()) {
            case R.id.left_img:
                // The same button opens and closes the menu depending on whether it is showing.
                if (!leftMenu.isShowing()) {
                    openLeftMenu();
                } else {
                    closeLeftMenu();
                }

                break;
            case R.id.right_img:
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.location_img:
                // Setting the flag again lets the next fix move the user marker and rebuild
                // cityInfo; nothing happens while the client is null.
                if (locationClient != null) {
                    isFirstLocation = true;
                    locationClient.startLocation();
                }
                break;
            case R.id.add_img:
                addByway();
                break;
            case R.id.make_appointment:
                // The two buttons swap highlight styles, and only the appointment choice shows the
                // time row.
                makeAppointmentText.setTextColor(ContextCompat.getColor(context, R.color.orange));
                makeAppointmentText.setBackgroundResource(R.drawable.round_white);
                nowText.setTextColor(ContextCompat.getColor(context, R.color.default_textcolor));
                nowText.setBackgroundResource(R.drawable.round_transparence);
                appointmentTimeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.now_text:
                nowText.setTextColor(ContextCompat.getColor(context, R.color.orange));
                nowText.setBackgroundResource(R.drawable.round_white);
                makeAppointmentText.setTextColor(ContextCompat.getColor(context, R.color.default_textcolor));
                makeAppointmentText.setBackgroundResource(R.drawable.round_transparence);
                appointmentTimeLayout.setVisibility(View.GONE);
                break;
            case R.id.desc_poi:
                // Type 1 opens the chooser for a destination; its reply comes back as request 3.
                Intent intent = new Intent(IndexActivity.this, ChoosePoiActivity.class);
                intent.putExtra("poi_type_key", 1);
                if(cityInfo != null) {
                    intent.putExtra("city_key", cityInfo);
                    intent.putExtra("CurrCity", currentCity);
                }
                startActivityForResult(intent, 3);
                overridePendingTransition(R.anim.slide_in_up, 0);
                break;
            case R.id.start_poi:
                // Type 0 opens the chooser for a start point; its reply comes back as request 2.
                Intent startIntent = new Intent(IndexActivity.this, ChoosePoiActivity.class);
                startIntent.putExtra("poi_type_key", 0);
                if(cityInfo != null) {
                    startIntent.putExtra("city_key", cityInfo);
                    startIntent.putExtra("CurrCity", currentCity);
                }
                startActivityForResult(startIntent, 2);
                overridePendingTransition(R.anim.slide_in_up, 0);

                break;
            case R.id.currentTime:
                //点击选择时间
                datePicker.show(selectedTime);
                break;
            case R.id.title_name:
                // The picked city comes back through onActivityResult with request code 233.
                startActivityForResult(new Intent(this, CityPickerActivity.class), 233);
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // View injection must run before any injected field is read, and mapView.onCreate must run
        // before initMap calls getMap.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        x.view().inject(this);
        context = this;
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        initMap();
        initLeftMenu();
        // Runs last because selecting the first tab adds markers to the map built by initMap.
        initIndexData();
    }

    @Override
    public Object getLayout() {
        // The same layout that onCreate passes to setContentView.
        return R.layout.activity_index;
    }

    /**
     * The views are set up in onCreate, after the base class has run.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is destroyed after the base class cleanup.
        mapView.onDestroy();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
    /**
     * 定位结果回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Returns early after deactivate or when the fix is null.
        if (locationChangedListener == null || aMapLocation == null) {
            return;
        }
        if (aMapLocation != null
                && aMapLocation.getErrorCode() == 0) {
            // Only the first fix after the flag is set is passed to the map and processed; later
            // fixes are dropped.
            if (isFirstLocation) {
                locationChangedListener.onLocationChanged(aMapLocation);


                userLatLng = new LatLng(aMapLocation.getLatitude(),
                        aMapLocation.getLongitude());
                markerOptions = new MarkerOptions();
                markerOptions.position(userLatLng);
                if (userMarker != null) {
                    userMarker.remove();
                }
                // The previous user marker is removed above, so this method leaves at most one
                // user marker on the map.
                Marker marker = aMap.addMarker(markerOptions);
                userMarker = marker;
                marker.setDraggable(true);
                marker.setIcon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(
                                this.getResources(),
                                R.mipmap.user_loc_marker_icon)));
                           Log.e("当前位置：", aMapLocation.getCity());
                // Province code and city code are looked up by CityCodeUtil from the city name;
                // the other values come straight from the fix.
                cityInfo = new CityModel();
                cityInfo.setAdcode(aMapLocation.getAdCode());
                cityInfo.setCitycode(aMapLocation.getCityCode());
                cityInfo.setLat(aMapLocation.getLatitude());
                cityInfo.setProvinceCode(CityCodeUtil.cityToProvinceCode(aMapLocation.getCity()));
                cityInfo.setCode(CityCodeUtil.cityToCode(aMapLocation.getCity()));
                cityInfo.setLng(aMapLocation.getLongitude());
                cityInfo.setCity(aMapLocation.getCity());
                titleText.setText(aMapLocation.getCity());
                isFirstLocation = false;
            }
        } else {
            // Any non-zero error code is only logged, and the flag stays set so the next fix is
            // tried again.
            Log.e("AmapError", "定位失败," + aMapLocation.getErrorCode()
                    + ": " + aMapLocation.getErrorInfo());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stopping location here means fixes are ignored until the map calls activate again.
        deactivate();
    }
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Accepts only a successful reply that has a formatted address.
        if (rCode==AMapException.CODE_AMAP_SUCCESS&&regeocodeResult!=null&&regeocodeResult.getRegeocodeAddress()!=null&&regeocodeResult.getRegeocodeAddress().getFormatAddress()!=null){
            LatLonPoint queryPoint = regeocodeResult.getRegeocodeQuery().getPoint();
            // Exact double comparison drops stale replies. If the camera stops at A and then at B
            // before A's reply arrives, startLat/startLon hold B, so A's reply is ignored.
            if (queryPoint.getLatitude() != startLat || queryPoint.getLongitude() != startLon) {
                return;
            }
                startAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                 startDistrict = regeocodeResult.getRegeocodeAddress().getDistrict();
                 // The street name and house number are joined with no separator.
                 startStreet = regeocodeResult.getRegeocodeAddress().getStreetNumber().getStreet()+ regeocodeResult.getRegeocodeAddress().getStreetNumber().getNumber();
            Log.e("AddressName",startAddress);
            // The shown text is city, district and street, while startAddress keeps the full
            // formatted address for the order.
            String startPoiStr = regeocodeResult.getRegeocodeAddress().getCity()+ startDistrict + startStreet;
            startPoiText.setText(startPoiStr);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        if (aMap != null) {
            // Resets the zoom to 18 on every resume once the map exists.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map store its own state in the same bundle.
        mapView.onSaveInstanceState(outState);
    }

}

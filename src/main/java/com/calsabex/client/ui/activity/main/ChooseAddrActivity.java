/*
 * Lets the user pick an address on an AMap map and returns it to the caller as an AddrModel extra
 * named "AddrModel" with RESULT_OK, together with a contact name and phone. The activity is its
 * own location source and its own camera, geocode and input-tip listener, so every map callback
 * lands in this class. When a camera move ends, the map centre is reverse-geocoded: reverseGeocode
 * stores the coordinates and onRegeocodeSearched fills the position text and centre marker. Typed
 * text fetches input tips into a popup list, which can also show saved addresses; searchMode tells
 * the item click handler which backing list a row belongs to. Confirm sends whatever latitude and
 * longitude were set last, by a finished camera move or by a list pick.
 */
package com.calsabex.client.ui.activity.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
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
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.adapter.InfoWindowAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.net.HttpCallback;
import com.calsabex.client.net.HttpClient;
import com.calsabex.client.util.WindowUtils;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.entity.AddrModel;
import com.calsabex.client.entity.AppBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Because one instance implements all these interfaces, AMap calls the methods below directly, and
 * they share this class's fields as their only state.
 */
@ContentView(R.layout.activity_choose_addr)
public class ChooseAddrActivity extends BaseActivity
        implements TextWatcher, AMapLocationListener, AMap.OnCameraChangeListener,
        LocationSource, GeocodeSearch.OnGeocodeSearchListener, Inputtips.InputtipsListener {
    private MapView mapView;
    private AMap aMap;
    @ViewInject(R.id.input_edittext)
    private EditText searchEditText;
    @ViewInject(R.id.maskimg_view)
    private View maskView;
    @ViewInject(R.id.title_bar)
    private LinearLayout titleBar;
    private PopupWindow popupWindow;
    @ViewInject(R.id.current_position)
    private TextView currentPositionText;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores every fix while it is
     * null.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;//定位监听器
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private SimpleAdapter searchAdapter;
    private List<HashMap<String, String>> searchItems;
    private GeocodeSearch geocodeSearch;
    private MarkerOptions locationMarkerOptions;
    private Marker centerMarker;
    private LatLng currentLatLng;
    @ViewInject(R.id.city_name)
    private TextView cityNameText;
    @ViewInject(R.id.linkmanEt)
    private EditText contactsNameEdit;
    @ViewInject(R.id.phone_num)
    private EditText phoneEdit;
    @ViewInject(R.id.detail_address)
    private EditText detailAddressEdit;
    @ViewInject(R.id.house_number)
    private EditText houseNumberEdit;
    private ListView resultListView;
    /**
     * Only a fix that arrives while this is true updates the map and the address text. It goes
     * false after that fix and back to true when the locate button is tapped.
     */
    private boolean firstLocation = true;
    private String selectedCity = "";
    private InfoWindowAdapter infoWindowAdapter;
    /**
     * The list item click handler reads this to decide whether row i indexes tipList or userAddrs,
     * so each adapter swap sets it to match.
     */
    private int searchMode = 0; //列表内容，0：输入提示 1：常用地址
    /**
     * Refilled in onGetInputtips in the same order as the tip rows in searchItems, so a row
     * position in mode 0 is also an index here.
     */
    private List<Tip> tipList = new ArrayList<>();
    private Tip selectedTip;
    /**
     * City used to limit input tips. It comes from the "city" intent extra or the city picker; a
     * location fix sets it only while it is still empty.
     */
    private String currentCity = "";
    /**
     * These are the coordinates returned on confirm. Each reverse geocode request and each list
     * pick overwrites them, so they follow whichever happened last.
     */
    private double longitude;
    private double latitude;
    private List<AddrModel> userAddrs;
    private boolean tipSelected = false;
    private StringBuffer addressBuilder = new StringBuffer(); // 地址文本
    private String addressText = "";// 地址文本
    private int startPoiMode; // 为1时必须填写联系人电话

    @Event(value = {R.id.cancel, R.id.confirm_btn,
            R.id.contacts_ll, R.id.location_img, R.id.clean_img, R.id.city_ll})
    private void handleClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.city_ll:  //选择城市
                // Request code 233 is matched in onActivityResult, which reads the chosen city
                // from the PICKED_CITY extra.
                startActivityForResult(new Intent(this, CityPickerActivity.class), 233);
                break;
            case R.id.confirm_btn:  //确认地址及联系方式
                String linkmanName = contactsNameEdit.getText().toString().trim();
                // Spaces inside the number are stripped as well, so "12 34 56" becomes "123456".
                String phoneNum = phoneEdit.getText().toString().trim().replace(" ", "");
                // Only in mode 1 is an empty phone rejected; in any other mode an empty number is
                // returned as is.
                if (startPoiMode == 1 && StringUtils.isEmpty(phoneNum)) {
                    showToast("请填写联系人电话号码");
                    return;
                }
                addressText = currentPositionText.getText().toString().trim();
                String houseNumber = houseNumberEdit.getText().toString().trim();
                String detailAddress = detailAddressEdit.getText().toString().trim();
                // The parts are joined with no separator, e.g. "X路1号" + "3栋" + "201" gives
                // "X路1号3栋201".
                addressText += houseNumber + detailAddress;
                AddrModel addrModel = new AddrModel();
                addrModel.setAddr(addressText);
                addrModel.setContacts(linkmanName);
                addrModel.setContactsNumber(phoneNum);
                // The coordinates come from the fields, not from the text, so editing the text
                // fields does not move the returned point.
                addrModel.setLat(latitude);
                addrModel.setLng(longitude);
                Intent intent = new Intent();
                intent.putExtra("AddrModel", addrModel);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.contacts_ll:
                int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    //请求权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
                } else {
                    pickContact();
                }
                break;
            case R.id.location_img:
                // The client exists only between activate and deactivate; outside that window the
                // tap does nothing.
                if (locationClient != null) {
                    // Resetting the flag makes onLocationChanged treat the next successful fix as
                    // a first fix again.
                    firstLocation = true;
                    locationClient.startLocation();
                }
                break;
            case R.id.clean_img:
                // Dismissing hides the mask through the popup's dismiss listener. Clearing the
                // text fires afterTextChanged, which sends no query for empty input.
                dismissPopup();
                searchEditText.setText("");
                searchEditText.setHint("请输入地址");
                break;
        }
    }

    /**
     * Runs only while aMap is unset, so later calls keep the first setup. The zoom of 18 set here
     * is replaced by 15 in each onResume.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(18);
            aMap.moveCamera(zoom);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            //设置logo的位置
            aMap.getUiSettings().setLogoBottomMargin(-50);
            configureMyLocation();
        }
    }

    /**
     * Replaces the previous centre marker with a new one placed by screen pixels rather than
     * coordinates. On a 1080 by 1920 screen it sits at pixel (540, 780), which is 180 pixels above
     * the centre.
     */
    private void showMarker(String addr, String addrDesc) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sc_center_marker_icon);
        if (centerMarker != null) {
            centerMarker.remove();
        }
        Marker marker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .title(addr)
                .snippet(addrDesc)
                .draggable(true));
        marker.setPositionByPixels(WindowUtils.getScreenWidth(this) / 2,
                WindowUtils.getScreenHeight(this) / 2 - 180);
        marker.setDraggable(true);
        // The info window is drawn by the InfoWindowAdapter that onRegeocodeSearched installs just
        // before it calls here.
        marker.showInfoWindow();
        centerMarker = marker;
    }

    /**
     * Stores the point as the returned coordinates at once, then asks for its address
     * asynchronously; the answer arrives in onRegeocodeSearched. Needs geocodeSearch, which
     * configureMyLocation creates. The 200 is the search radius in metres around the point.
     */
    public void reverseGeocode(LatLonPoint latLonPoint) {
        longitude = latLonPoint.getLongitude();
        latitude = latLonPoint.getLatitude();
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        this.locationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);//初始化定位
            locationOption = new AMapLocationClientOption();//初始化定位参数
            locationClient.setLocationListener(this);//设置定位回调监听
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置为高精度定位模式
            locationClient.setLocationOption(locationOption);//给定位客服端设置定位参数
            locationClient.startLocation();//启动定位
        }
    }

    /**
     * Fetches the user's saved addresses and shows them in the popup with only the address line
     * bound. On success it appends every entry to userAddrs and sets mode 1, so a tapped row is
     * read from userAddrs by position.
     */
    private void loadUserAddrList() {
        HttpClient.getInstance().request(context, "https://api.service.example/user/user-addr/info/" + ImSession.getUserId(),
                null, new HttpCallback() {

            @Override
            public void onSuccess(String content) {
                Log.e("result", content);
                AppBeans<AddrModel> addrAppBeans = JSONObject.parseObject(content, new TypeReference<AppBeans<AddrModel>>() {
                });
                // A null parse or a response not marked successful leaves the current list and
                // mode as they are.
                if (addrAppBeans != null && addrAppBeans.isSuccess()) {
                    userAddrs.addAll(addrAppBeans.getContent());
                    resultListView.setAdapter(new CommonAdapter<AddrModel>(context, addrAppBeans.getContent(),
                            R.layout.item_search_address_layout) {
                        @Override
                        public void bindView(CommonViewHolder holder, AddrModel entity) {
                            holder.setText(R.id.poi_field_id, entity.getAddr());
                        }
                    });
                    searchMode = 1;
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                super.onError(throwable, isOnCallback);
            }
        });

    }

    /**
     * Styles the location dot with a custom icon and a fully transparent accuracy circle (alpha 0
     * border and fill). It also registers this activity as location source and camera listener,
     * and creates the geocoder that reverseGeocode depends on.
     */
    private void configureMyLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.user_loc_marker_icon));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);
        // The built-in locate button is hidden; the location_img tap in handleClick restarts
        // locating instead.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setOnCameraChangeListener(this);
        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    private void pickContact() {
        // Request code 0 is read back in onActivityResult, which copies the contact's name and
        // number into the form.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 0);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String input = searchEditText.getText().toString().trim();
        if (StringUtils.isNotEmpty(input)) {
            InputtipsQuery query = new InputtipsQuery(input, currentCity);
            query.setCityLimit(true);
            Inputtips inputtips = new Inputtips(this, query);
            inputtips.setInputtipsListener(this);
            inputtips.requestInputtipsAsyn();
            if (!popupWindow.isShowing()) {
                showPopup();
            }
        }
        inputState = 0;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    private void showPopup() {
        // The mask appears with the popup, and the popup's dismiss listener hides it again, so the
        // two are shown and hidden together.
        maskView.setVisibility(View.VISIBLE);
        popupWindow.showAsDropDown(titleBar,0,0);
    }

    private void dismissPopup() {
        popupWindow.dismiss();
    }

    @Override
    public Object getLayout() { return R.layout.activity_choose_addr; }

    @Override
    public void initView(Bundle savedInstanceState) { x.view().inject(this, getWindow().getDecorView()); setupPopup(); loadAddrHistory(); bindListeners(); }

    public void setupPopup() {
        initPopup();
    }

    /**
     * Builds the search popup at full width and content height. It is not focusable, so the search
     * field keeps keyboard input while the list is open. Its two tabs swap the list between the
     * current search adapter (mode 0) and the saved addresses (mode 1).
     */
    private void initPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_address_search, null);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                maskView.setVisibility(View.GONE);
            }
        });
        resultListView = view.findViewById(R.id.mListView);
        view.findViewById(R.id.curr_position).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // searchAdapter is still null until tips or history arrive, so the list stays
                // empty until then.
                resultListView.setAdapter(searchAdapter);
                if (searchAdapter != null) {
                    searchAdapter.notifyDataSetChanged();
                }
                searchMode = 0;
            }
        });
        view.findViewById(R.id.usual_addr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUserAddrList();
                searchMode = 1;
            }
        });
    }

    /**
     * Fills searchItems with one row per saved address, showing the remark as the name and the
     * address line below it. It then starts loadUserAddrList as a separate request that, on
     * success, replaces this adapter and sets mode 1. Whichever response arrives last decides what
     * the list shows.
     */
    public void loadAddrHistory() {
        HttpClient.getInstance().request(context, "https://api.service.example/user/user-addr/info/" + ImSession.getUserId(),
                null, new HttpCallback() {
            @Override
            public void onSuccess(String content) {
                Log.e("result", content);
                AppBeans<AddrModel> addrAppBeans = JSONObject.parseObject(content, new TypeReference<AppBeans<AddrModel>>() {
                });
                if (addrAppBeans != null && addrAppBeans.isSuccess()) {
                    // The pre-increment from -1 walks indices 0 to size-1, so an empty content
                    // list adds no rows.
                    int i = -1;
                    while (++i < addrAppBeans.getContent().size()) {
                        HashMap<String, String> item = new HashMap<>();
                        item.put("name", addrAppBeans.getContent().get(i).getRemark());
                        item.put("address", addrAppBeans.getContent().get(i).getAddr());
                        searchItems.add(item);
                    }
                    searchAdapter = new SimpleAdapter(getApplicationContext(), searchItems, R.layout.item_search_address_layout,
                            new String[]{"name", "address"}, new int[]{R.id.poi_field_id, R.id.poi_value_id});
                    resultListView.setAdapter(searchAdapter);
                }
                if (searchAdapter != null) {
                    searchAdapter.notifyDataSetChanged();
                }
            }
        });
        loadUserAddrList();
    }

    public void bindListeners() {
        searchEditText.addTextChangedListener(this);
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row i is looked up in tipList for mode 0 and in userAddrs for mode 1.
                switch (searchMode) {
                    case 0:  //输入提示
                        selectedTip = tipList.get(i);
                        // The early return also skips dismissPopup, so the popup stays open for a
                        // tip without a point.
                        if (selectedTip.getPoint() == null) {
                            return;
                        }
                        latitude = selectedTip.getPoint().getLatitude();
                        longitude = selectedTip.getPoint().getLongitude();
                        // Moving the camera ends in onCameraChangeFinish, which reverse-geocodes
                        // the new centre and can overwrite the text and coordinates set here.
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));
                        currentPositionText.setText(tipList.get(i).getDistrict() + tipList.get(i).getName());
                        tipSelected = true;
                        // setText fires afterTextChanged, which starts another tip query. The
                        // popup is still showing at that moment, so it is not reopened, and
                        // dismissPopup below closes it.
                        searchEditText.setText(tipList.get(i).getDistrict() + tipList.get(i).getName());
                        break;
                    case 1:  //常用地址
                        AddrModel addrTemp = userAddrs.get(i);
                        latitude = Double.valueOf(addrTemp.getLat());
                        longitude = Double.valueOf(addrTemp.getLng());
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));
                        currentPositionText.setText(addrTemp.getAddr());
                        searchEditText.setText(addrTemp.getAddr());
                        break;
                }
                dismissPopup();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Request 0 comes from pickContact and request 233
        // from the city picker.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    Uri contactData = data.getData();
                    // managedQuery leaves this cursor to the activity's lifecycle, which is why
                    // only the phone cursor below is closed by hand.
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    cursor.moveToFirst();
                    int hasPhoneIndex = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    // When HAS_PHONE_NUMBER is 0, the lookup is skipped and the form is left
                    // unchanged.
                    if (hasPhoneIndex > 0) {
                        String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        // 获得DATA表中的电话号码，条件为联系人ID,因为手机号码可能会有多个
                        Cursor phone = getContentResolver().query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{id}, null);
                        try {
                        if (phone.moveToFirst()) {
                            // Each phone row overwrites both fields, so when a contact has several
                            // numbers the last row's name and number remain.
                            while (!phone.isAfterLast()) {
                                //取得电话号码
                                int phoneFieldColumnIndex = phone.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.NUMBER);
                                int nameIndex = phone.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                                int typeIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                                phone.getInt(typeIndex);

                                final String phoneNumber = phone.getString(phoneFieldColumnIndex);
                                String dispalyName = phone.getString(nameIndex);
                                contactsNameEdit.setText(dispalyName);
                                phoneEdit.setText(phoneNumber);
                                phone.moveToNext();
                            }
                        }
                        } finally {
                            // The finally block closes the phone cursor even when reading a row
                            // throws.
                            if (!phone.isClosed()) {
                                phone.close();
                            }
                        }
                    }
                    break;
                case 233:
                    // When there is no data intent, nothing changes. Otherwise the picked city
                    // becomes both the tip-search limit and the shown city name.
                    if (data != null) {
                        selectedCity = data.getStringExtra("PICKED_CITY");
                        currentCity = selectedCity;
                        cityNameText.setText(selectedCity);
                    }
                    break;
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLng target = cameraPosition.target;
        reverseGeocode(new LatLonPoint(target.latitude, target.longitude));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views used below are injected fields, so they must already be injected once
        // super.onCreate returns. The MapView must get onCreate before initMap asks it for the
        // map.
        super.onCreate(savedInstanceState);
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // When the caller passes a non-empty city, the first location fix leaves currentCity, the
        // city label and the position text alone.
        currentCity = getIntent().getStringExtra("city"); // 当前城市
        if (StringUtils.isNotEmpty(currentCity))
            cityNameText.setText(currentCity);
        initMap();
        // The network callbacks append to searchItems and userAddrs, so both lists must exist
        // before any response arrives.
        searchItems = new ArrayList<>();
        // START_POI defaults to 0. Mode 1 pre-fills the phone from the session and makes the phone
        // mandatory on confirm.
        startPoiMode = getIntent().getIntExtra("START_POI", 0);
        if (startPoiMode == 1) {
            searchEditText.setHint("请输入地址");
            phoneEdit.setText(ImSession.getTel());
        }
        userAddrs = new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            searchItems.clear();
            for (int j = 0; j < list.size(); j++) {
                HashMap<String, String> item = new HashMap<>();
                item.put("name", list.get(j).getName());
                item.put("address", list.get(j).getDistrict());
                searchItems.add(item);
            }
            searchAdapter = new SimpleAdapter(getApplicationContext(), searchItems, R.layout.item_search_address_layout,
                    new String[]{"name", "address"}, new int[]{R.id.poi_field_id, R.id.poi_value_id});
            resultListView.setAdapter(searchAdapter);
            searchAdapter.notifyDataSetChanged();
            searchMode = 0;
            tipList.clear();
            tipList.addAll(list);
        } else {
            ToastUtil.toastAMapError(getApplicationContext(), rCode);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (locationChangedListener == null || amapLocation == null) {
            return;
        }
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            //显示系统小蓝点
            if (firstLocation) {
                locationChangedListener.onLocationChanged(amapLocation);
                currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                locationMarkerOptions = new MarkerOptions();
                locationMarkerOptions.position(currentLatLng);
                Marker locationMarker = aMap.addMarker(locationMarkerOptions);
                locationMarker.setDraggable(true);
                locationMarker.setIcon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.user_loc_marker_icon)));
                Log.e("当前位置：", amapLocation.getCity());
                addressBuilder.append(amapLocation.getProvince() + amapLocation.getCity()
                        + amapLocation.getDistrict() + amapLocation.getStreet() + amapLocation.getStreetNum());
                selectedCity = amapLocation.getCity();
                String cityDistrictText = StringUtils.formatCity(selectedCity, amapLocation.getDistrict());
                // selectedCity is overwritten on every first fix. The search city, city label and
                // position text change only when no city came from the intent or the picker.
                if (StringUtils.isEmpty(currentCity)) {
                    currentCity = selectedCity;
                    cityNameText.setText(cityDistrictText);
                    currentPositionText.setText(addressBuilder.toString()); // 地址文本赋值
                }
                firstLocation = false;
            }
        } else {
            // A failure is only logged. firstLocation stays set, so the next successful fix is
            // still treated as the first one.
            String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
            Log.e("AmapError", errText);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                String districtName = regeocodeResult.getRegeocodeAddress().getDistrict();
                String addressListText = regeocodeResult.getRegeocodeAddress().getStreetNumber().getStreet()
                        + regeocodeResult.getRegeocodeAddress().getStreetNumber().getNumber();
                Log.e("AddressName", addressName);
                addressText = regeocodeResult.getRegeocodeAddress().getCity() + districtName +
                        addressListText;
                currentPositionText.setText(addressName);
                searchEditText.setHint(addressText);
                String addressDesc = regeocodeResult.getRegeocodeAddress().getCity() +
                        regeocodeResult.getRegeocodeAddress().getDistrict();
                String addresslist = regeocodeResult.getRegeocodeAddress().getDistrict()
                        + regeocodeResult.getRegeocodeAddress().getStreetNumber().getStreet()
                        + regeocodeResult.getRegeocodeAddress().getStreetNumber().getNumber();
                // Keeps the text after the first 区; when there is none, indexOf gives -1 and the
                // whole address is kept. For example, "A市B区C路1号" becomes "C路1号".
                String addressTemp = addressName.substring(addressName.indexOf("区") + 1);
                infoWindowAdapter = new InfoWindowAdapter(context, addressText, addressDesc);
                // The adapter is installed before showMarker, so the new marker's info window
                // shows this result's text.
                aMap.setInfoWindowAdapter(infoWindowAdapter);
                showMarker(addressTemp, addresslist);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String permissions[], final int[] grantResults) {
        // Only request code 1 is handled. An empty grant array, which a cancelled request can
        // produce, counts as a denial.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickContact();
            } else {
                Toast.makeText(this,
                        "获取联系人的权限申请失败",
                        Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Each resume resets the zoom to 15, replacing any zoom the user chose.
        if (aMap != null) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        mapView.onSaveInstanceState(bundle);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    private int inputState = 1;
}

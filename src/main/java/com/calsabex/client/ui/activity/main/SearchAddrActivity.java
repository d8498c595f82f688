/*
 * Lets the user pick a pickup or delivery address by panning an AMap map, searching POIs in a top
 * dialog, or choosing from stored history, usual addresses or the current location, then returns
 * the choice as an "AddrModel" extra with RESULT_OK. Every finished pan reaches
 * onCameraChangeFinish, which reverse-geocodes the map centre; onRegeocodeSearched then fills
 * selectedAddr and the fixed centre marker's info window, unless regeocodeMode shows that a list
 * pick has already set the names. POI results, history and usual addresses all go into the shared
 * addrList behind the dialog adapter, and a tap on any row goes through selectHistoryItem, which
 * fills selectedAddr, moves the camera and stores the pick under the "UserAddrList" preference. On
 * the sender side (addrType 1), list picks and confirmation are both refused unless the city is in
 * openCities, which is read from a cached preference and then refreshed from the server.
 */
package com.calsabex.client.ui.activity.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.SubPoiItem;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.calsabex.client.R;
import com.calsabex.client.adapter.SearchAddrAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.AddrModel;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BizCity;
import com.calsabex.client.entity.UserBean;
import com.calsabex.client.ui.activity.my.UpdateUsualAddrActivity;
import com.calsabex.client.util.LogUtil;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.util.ScreenUtil;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.widget.ClearEditText;
import com.calsabex.client.widget.SearchAddrClearEditText;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements the location source, POI, geocode, camera, map-load and info-window callbacks itself,
 * so this one instance listens to every AMap service it creates, and all of those callbacks read
 * and write the same fields below.
 */
public class SearchAddrActivity extends BaseActivity implements LocationSource, PoiSearch.OnPoiSearchListener, AMap.OnCameraChangeListener, AMapLocationListener, SearchAddrAdapter.AddrActionListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnMapLoadedListener, AMap.InfoWindowAdapter, View.OnClickListener {
    MapView mMapView;
    TextView infoTitleTv;
    TextView infoContentTv;
    TextView choose_short_addr;
    EditText search_address;
    ClearEditText house_number;
    EditText linkmanEt;
    TextView contact_information;
    ClearEditText phoneEt;
    TextView cityNameTv;
    Button confirmBtn;

    private TDialog addrDialog;


    /**
     * searchKeyword holds the latest trimmed text from either search field and is reset to empty
     * after each POI response; searchHint is only used as the dialog field's hint.
     */
    String searchKeyword = "", searchHint = "";
    private String phone;
    //是否需要用首次定位结果生成当前位置地址
    boolean needLocate = true;
    /**
     * Rows behind the dialog adapter. POI results, history loads and usual-address loads each
     * clear and refill it, so the position passed to selectHistoryItem indexes whatever was loaded
     * last.
     */
    List<AddrModel> addrList = new ArrayList<>();
    /**
     * Gets the first occurrence of each stored history entry on every loadSearchHistory call; in
     * this class it is only read for logging.
     */
    List<AddrModel> historyList = new ArrayList<>();
    /**
     * currentAddr comes from the first usable location fix or from the initial address extra, and
     * it heads POI results and history; initialAddr is the address passed in under "AddrModdle".
     */
    AddrModel currentAddr = null, initialAddr;
    /**
     * The single object returned on confirm. List picks, reverse geocoding and form input each
     * change some of its fields, so a field that a later source leaves empty keeps its earlier
     * value.
     */
    AddrModel selectedAddr = new AddrModel();
    AMap aMap;
    AMapLocationClient locationClient;
    AMapLocationClientOption locationOption;
    PoiSearch.Query poiQuery;
    PoiSearch poiSearch;
    GeocodeSearch geocodeSearch;
    LinearLayout addrContainer;
    ListView dialogListView;
    TextView usualAddrTv, currPositionTv, contractTv, dialogCityTv;
    View usualAddrLine, historyLine;
    SearchAddrClearEditText dialogSearchEt;
    SearchAddrAdapter addrAdapter;
    //1 为发货地，其他为收货地
    int addrType = 1;
    /**
     * Taken from the "fragment" extra and used as the suffix of the house-number preference keys;
     * for example, pageIndex 2 on the sender side uses "fromAddr2".
     */
    int pageIndex;
    /**
     * Coordinates of the latest successful location fix, used by the recenter button; both stay 0
     * until the first fix arrives.
     */
    double currentLat, currentLng;
    /**
     * Current city, used as the POI search region and as the city written on confirm; the intent
     * extra, the city picker, the first location fix and every reverse geocode can each overwrite
     * it.
     */
    String cityName = "";
    /**
     * One inflated view returned for the marker's info window; onRegeocodeSearched rewrites its
     * two text views.
     */
    View infoWindowView = null;
    /**
     * cityType is 0 for the sender side and 1 for the receiver side and is passed to the city
     * picker as "CITY_TYPE". regeocodeMode 1 means the next reverse-geocode result must keep the
     * names already in selectedAddr; it goes back to 0 once a result is handled.
     */
    private int cityType = 0, regeocodeMode = 0;
    /**
     * Cities the sender side may use; while the list is empty, isCityOpen returns false for every
     * city.
     */
    private List<BizCity> openCities = new ArrayList<>();
    private boolean focusedOnce = false;

    /**
     * After the base binding, keeps searchKeyword in step with the main search field and sends
     * clicks on the listed views to onClick; a tap on the main search field opens the search
     * dialog instead of searching inline.
     */
    @Override
    public void bindBackButton() {
        super.bindBackButton();
        search_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int
                    after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int
                    count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchKeyword = search_address.getText().toString().trim();
                StringUtils.isNotEmpty(searchKeyword);
            }
        });


        findViewById(R.id.contact_information).setOnClickListener(this);
        findViewById(R.id.search_address).setOnClickListener(this);
        findViewById(R.id.city_name).setOnClickListener(this);
        findViewById(R.id.current_img).setOnClickListener(this);
        findViewById(R.id.arrow_left).setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_search_addr;
    }

    /**
     * Hides the keyboard through the decor view's window token; peekDecorView returns null before
     * the decor exists, and then nothing is hidden.
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Handles results by request code: 0 is the contact picker, 233 the city picker, 162 adding a
     * usual address and 163 editing one. Results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                try {
                    // 取得选中的联系人
                    Cursor cursor = this.managedQuery(data.getData(), null, null, null, null);
                    cursor.moveToFirst();
                    // Reads HAS_PHONE_NUMBER from the picked contact row; only a contact whose
                    // value is above 0 is queried for phone rows.
                    int phoneNum = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
                    if (phoneNum > 0) {
                        // 获得联系人的ID号
                        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                        // 获得联系人的电话号码的cursor;
                        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
                        // The phone cursor is closed in finally, so it is released even when
                        // reading a row throws.
                        try {
                        if (phones.moveToFirst()) {
                            // Walks every phone row of the contact, and each row overwrites both
                            // fields, so the name and number of the last row are the ones left on
                            // screen.
                            for (; !phones.isAfterLast(); phones.moveToNext()) {
                                int index = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                                int nameColumn = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                                phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                                String phone_number = phones.getString(index);
                                String contactName = phones.getString(nameColumn);
                                if (StringUtils.isNotEmpty(contactName)) {
                                    if (linkmanEt != null)
                                        linkmanEt.setText(contactName);
                                }
                                if (!StringUtils.isNullOrEmpty(phone_number)) {
                                    if (phoneEt != null) {
                                        // Spaces and hyphens are removed so the field keeps only
                                        // the remaining characters; for example, "12 34-56"
                                        // becomes "123456". The 7 to 12 length check on confirm
                                        // then applies to that stripped form.
                                        phone_number = phone_number.replace(" ", "");
                                        phone_number = phone_number.replace("-", "");
                                        phoneEt.setText(phone_number);
                                    }
                                }
                            }
                        }
                        } finally {
                            if (!phones.isClosed()) {
                                phones.close();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading the contact, including a missing intent, is only
                    // printed, and fields not yet written keep their values.
                    e.printStackTrace();
                }
            } else if (requestCode == 233) {
                //城市选择页面返回
                if (data != null) {
                    // The picked city updates cityName, the main label and, when the dialog has
                    // been bound, the dialog label.
                    String cityName = data.getStringExtra("PICKED_CITY");
                    this.cityName = cityName;
                    cityNameTv.setText(cityName);
                    if (dialogCityTv != null) {
                        dialogCityTv.setText(cityName);
                    }
                    // The city name is forward-geocoded. onGeocodeSearched moves the camera to the
                    // first hit, and that move in turn reverse-geocodes the new centre.
                    GeocodeQuery query = new GeocodeQuery(cityName.trim(), "30000");
                    geocodeSearch.getFromLocationNameAsyn(query);

                }
            } else if (requestCode == 162 || requestCode == 163) {
                // After a usual address is added or edited, the list is reloaded from the server
                // so the dialog shows the change.
                requestUsualAddrs();
            }
        }
    }

    /**
     * 请求开放城市
     */
    private void requestOpenCities() {
        // POSTs to "user/biz/cities". On success the raw JSON is cached under "open_city" before
        // it is parsed, so the next launch can check cities before this request returns.
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/biz/cities");
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                PrefsHelper.putPref(SearchAddrActivity.this, "open_city", result);
                parseOpenCities(result);
            }
        });
        builder.build().post();
    }

    /**
     * The aMap == null guard lets map setup, geocoder creation and listener wiring run at most
     * once; the map starts at zoom level 18.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            aMap.getUiSettings().setLogoBottomMargin(-50);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            // The geocoder must exist before any camera move, because every finished move calls
            // searchRegeocode on it.
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
            setupMyLocation();
        }
    }

    /**
     * Replaces openCities only on a successful response. An empty string, a null parse or an
     * unsuccessful response leaves the earlier list in place.
     */
    private void parseOpenCities(String result) {
        if (StringUtils.isNotEmpty(result)) {
            AppBeans<BizCity> beans = JSON.parseObject(result, new TypeReference<AppBeans<BizCity>>() {
            });
            if (beans != null && beans.isSuccess()) {
                openCities.clear();
                openCities.addAll(beans.getContent());
            }
        }
    }

    /**
     * The marker is fixed by screen pixels at the horizontal centre, 30 pixels above the vertical
     * centre, so it stays in place while the map pans under it; on a 1080 by 1920 screen that is
     * (540, 930). Its info window shows infoWindowView straight away.
     */
    private void addCenterMarker() {
        //在地图中心添加标记
        Marker marker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.
                        decodeResource(getResources(), R.mipmap.sc_center_marker_icon)))
                .draggable(true));
        marker.setPositionByPixels(ScreenUtil.getScreenWidth(this) / 2, ScreenUtil.getScreenHeight(this) / 2 - 30);
        marker.showInfoWindow();
    }

    /**
     * Compares names as exact strings, so "X" and "X市" do not match; a null argument matches no
     * entry.
     */
    private boolean isCityOpen(String city) {
        for (BizCity item : openCities) {
            if (item.getCity().equals(city)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 加载保存的搜索历史
     */
    private void loadSearchHistory() {
        // Loads the stored pick history into addrList, with currentAddr at the head, and redraws
        // the adapter; any failure is only printed.
        try {
            List<AddrModel> history = PrefsHelper.getList(context, "UserAddrList", AddrModel.class);
            // The set removes repeats by AddrModel's own equality, and it also decides whether
            // currentAddr is added, so a current address equal to a stored entry is not placed at
            // the head.
            Set<AddrModel> noDuplicateSet = new HashSet<>();
            if (!history.isEmpty()) {
                for (AddrModel temp : history) {
                    //去掉相同的历史收货地址
                    if (noDuplicateSet.add(temp)) {
                        historyList.add(temp);
                    }
                }
            }
            if (!addrList.isEmpty())
                addrList.clear();
            if (currentAddr != null) {
                if (noDuplicateSet.add(currentAddr))
                    addrList.add(currentAddr);
            }
            //历史收货地址列表反转顺序，时间倒序显示
            Collections.reverse(history);
            addrList.addAll(history);
            LogUtil.d("searchHistory", JSON.toJSONString(historyList));
            // addrAdapter must already exist at this point; onClick creates it in showSearchDialog
            // before calling this method.
            addrAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求常用地址
     */
    private void requestUsualAddrs() {
        // Empties and redraws the list before the request so old rows disappear at once. On
        // success each returned address gets tag 1 before it is appended and the adapter is
        // redrawn; the path ends with the session user id.
        addrList.clear();
        addrAdapter.notifyDataSetChanged();
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/user-addr/info/" + ImSession.getUserId());
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                //解析json
                AppBeans<AddrModel> beans = JSON.parseObject(result, new TypeReference<AppBeans<AddrModel>>() {
                });
                if (beans != null && beans.isSuccess()) {
                    for (final AddrModel userAddr : beans.getContent()) {
                        userAddr.setTag(1);
                        addrList.add(userAddr);
                    }
                    addrAdapter.notifyDataSetChanged();
                }
            }
        });
        builder.build().get();
    }

    /**
     * 跳转通讯录选择联系人
     */
    private void pickContact() {
        // Opens the system contact picker with request code 0, whose result onActivityResult
        // reads.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 0);
    }

    /**
     * 选择常用地址/当前位置/搜索历史/的监听
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A plain row tap passes -1 as the sub-position, so the parent POI's own name and
            // coordinates are used.
            selectHistoryItem(position, -1);
        }
    }

    /**
     * 选择搜索历史/常用地址/当前位置
     *
     * @param position   地址列表位置
     * @param subPositon poi子节点位置,没有子节点时为-1
     */
    private void selectHistoryItem(int position, int subPositon) {
        //逆地理编码结果不覆盖所选地址
        regeocodeMode = 1;
        // Marking this pick as a list pick must happen before the camera move below, because that
        // move ends in a reverse geocode whose result would otherwise overwrite the names copied
        // here.
        AddrModel addr = addrList.get(position);
        List<SubPoiItem> subPoiItems = addr.getSubPoiItems();
        hideKeyboard();
        needLocate = false;//不需要定位
        // Each field is copied only when it is non-empty, so a blank field in the picked row keeps
        // the value from an earlier pick or reverse geocode.
        String addrDetail = addr.getFromAddrDetail();
        if (StringUtils.isNotEmpty(addrDetail)) {
            selectedAddr.setFromAddrDetail(addrDetail);
            selectedAddr.setAddrDetail(addrDetail);
        }
        String contacts = addr.getContacts();
        if (StringUtils.isNotEmpty(contacts)) {
            selectedAddr.setContacts(contacts);
        }
        String phone = addr.getContactsNumber();
        if (!StringUtils.isNullOrEmpty(phone)) {
            selectedAddr.setContactsNumber(phone);
            phoneEt.setText(phone);
        }
        String shortAddr, addrString, whitoutCityAddr;
        double lat, lon;
        addrString = addr.getAddr();
        if (StringUtils.isNotEmpty(addrString))
            selectedAddr.setAddr(addrString);
        // When the row has no city-less address, the full address is stored in its place.
        whitoutCityAddr = addr.getWhitoutCityAddr();
        if (StringUtils.isNotEmpty(whitoutCityAddr))
            selectedAddr.setWhitoutCityAddr(whitoutCityAddr);
        else
            selectedAddr.setWhitoutCityAddr(addrString);
        //如果是poi子节点POI
        if (subPoiItems != null && !subPoiItems.isEmpty() && subPositon != -1 && subPoiItems.size() > subPositon) {
            // A sub-POI is used only when the list has an element at subPositon; for example,
            // subPositon 2 with two sub-POIs falls back to the parent row.
            shortAddr = subPoiItems.get(subPositon).getTitle();
            lat = subPoiItems.get(subPositon).getLatLonPoint().getLatitude();
            lon = subPoiItems.get(subPositon).getLatLonPoint().getLongitude();
        } else {
            shortAddr = addr.getShortAddr();
            lat = addr.getLat();
            lon = addr.getLng();
        }
        if (StringUtils.isNotEmpty(shortAddr)) {
            selectedAddr.setShortAddr(shortAddr);
            search_address.setText(shortAddr);
        }
        selectedAddr.setLat(lat);
        selectedAddr.setLng(lon);
        // The move finishes in onCameraChangeFinish, and the reverse geocode it starts then only
        // updates coordinates and city and rebuilds the display from selectedAddr.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lon)));
        if (StringUtils.isNotEmpty(addr.getCityName())) {
            selectedAddr.setCityName(addr.getCityName());
            cityNameTv.setText(addr.getCityName());
            dialogCityTv.setText(addr.getCityName());
        }
        // A sender pick in a city missing from openCities is refused with a toast; nothing is
        // saved and the dialog stays open.
        if (!isCityOpen(selectedAddr.getCityName()) && addrType == 1) {
            showToast("当前城市暂未开通，敬请期待！");
        } else {
            boolean isContains = false;
            // Appends the pick to "UserAddrList" unless a stored entry has the same full address
            // string; entries without an address string never count as a match, and an empty
            // stored list always gets the pick.
            List<AddrModel> list = PrefsHelper.getList(context, "UserAddrList", AddrModel.class);
            if (!list.isEmpty()&&selectedAddr!=null) {
                for (int j = 0; j < list.size(); j++) {
                    AddrModel addrModel = list.get(j);
                    if (addrModel!=null&&StringUtils.isNotEmpty(selectedAddr.getAddr())&&StringUtils.isNotEmpty(addrModel.getAddr())) {
                        if (selectedAddr.getAddr().equals(addrModel.getAddr())) {
                            isContains = true;
                            break;
                        }
                    }
                }
                if (!isContains)
                    list.add(selectedAddr);
            } else {
                list.add(selectedAddr);
            }
            PrefsHelper.putList(context, "UserAddrList", list);
            // The dialog is closed only after the pick has been saved.
            if (addrDialog != null)
                addrDialog.dismiss();
        }
    }

    /**
     * 设置到当前定位中心的marker样式
     */
    private void setupMyLocation() {
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Sets the blue-dot style; the fully transparent stroke and fill colours below hide the
        // accuracy circle and leave only the custom icon.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.user_loc_marker_icon));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        // Making this the location source and then enabling my-location leads the map to call
        // activate, which creates the location client and asks for permissions.
        aMap.setLocationSource(this);//设置定位监听事件
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//隐藏默认定位按钮
        aMap.setOnCameraChangeListener(this);
        //设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        aMap.setMyLocationEnabled(true);
        aMap.setOnMapLoadedListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    /**
     * 显示地址搜索弹窗
     */
    private void showSearchDialog() {
        // A new adapter is created over the same addrList each time, so rows stay loaded between
        // openings. The dialog's views are stored in fields only when they are bound, which is why
        // other methods check dialogCityTv for null.
        addrAdapter = new SearchAddrAdapter(addrList, context, this);
        TDialog.Builder aDialog = new TDialog.Builder(getSupportFragmentManager());
        aDialog.setLayoutRes(R.layout.pop_search_address_layout);
        aDialog.setWidth(ScreenUtils.getScreenWidth());
        aDialog.setDimAmount(0.6f);
        aDialog.setGravity(Gravity.TOP);
        aDialog.setOnBindViewListener(new OnBindViewListener() {
            @Override
            public void bindView(BindViewHolder bindViewHolder) {
                dialogListView = bindViewHolder.getView(R.id.mListView);
                dialogSearchEt = bindViewHolder.getView(R.id.search_address);
                addrContainer = bindViewHolder.getView(R.id.mLinearAdd);
                usualAddrTv = bindViewHolder.getView(R.id.usual_addr);
                currPositionTv = bindViewHolder.getView(R.id.curr_position);
                dialogCityTv = bindViewHolder.getView(R.id.city_text);
                historyLine = bindViewHolder.getView(R.id.history_line);
                usualAddrLine = bindViewHolder.getView(R.id.usual_addr_line);
                // The add-usual-address row stays hidden until the usual-address tab is chosen.
                addrContainer.setVisibility(View.GONE);
                dialogSearchEt.setFocusable(true);
                dialogSearchEt.setFocusableInTouchMode(true);
                dialogSearchEt.requestFocus();
                dialogSearchEt.setHint(searchHint);
                dialogCityTv.setText(cityName);

                dialogListView.setAdapter(addrAdapter);
                dialogListView.setOnItemClickListener(new ItemClickListener());
                dialogSearchEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int
                            after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int
                            count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        searchKeyword = dialogSearchEt.getText().toString().trim();
                        if (StringUtils.isNotEmpty(searchKeyword)) {
                            // Each non-empty edit starts a new search limited to cityName;
                            // onPoiSearched accepts only the answer to the latest query, so
                            // answers to earlier keystrokes are dropped.
                            searchPoi(searchKeyword, cityName);
                        }
                    }
                });

            }
        });
        aDialog.addOnClickListener(R.id.back_img, R.id.usual_addr_ll, R.id.curr_position_ll, R.id.city_text, R.id.mLinearAdd);
        aDialog.setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(BindViewHolder viewHolder, View view, TDialog dialog) {
                Intent intent;
                switch (view.getId()) {
                    // The back arrow finishes the whole activity, not only the dialog.
                    case R.id.back_img:
                        finish();
                        break;
                    case R.id.city_text:
                        intent = new Intent(SearchAddrActivity.this, CityPickerActivity.class);
                        intent.putExtra("CITY_TYPE", cityType);
                        startActivityForResult(intent, 233);
                        break;
                    case R.id.usual_addr_ll:
                        //常用地址点击
                        requestUsualAddrs();
                        usualAddrTv.setTextColor(ContextCompat.getColor(context, R.color.default_blue));
                        currPositionTv.setTextColor(ContextCompat.getColor(context, R.color.default_text_color));
                        addrContainer.setVisibility(View.VISIBLE);
                        usualAddrLine.setVisibility(View.VISIBLE);
                        historyLine.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.curr_position_ll:
                        //搜索历史点击
                        //加载搜索历史，并加入当前定位地址
                        loadSearchHistory();
                        usualAddrTv.setTextColor(ContextCompat.getColor(context, R.color.default_text_color));
                        currPositionTv.setTextColor(ContextCompat.getColor(context, R.color.default_blue));
                        addrContainer.setVisibility(View.GONE);
                        usualAddrLine.setVisibility(View.INVISIBLE);
                        historyLine.setVisibility(View.VISIBLE);
                        hideKeyboard();
                        break;
                    case R.id.mLinearAdd:
                        //跳转添加常用地址
                        intent = new Intent(context, UpdateUsualAddrActivity.class);
                        startActivityForResult(intent, 162);
                        break;
                }
            }
        });
        // The shown dialog is kept so that selectHistoryItem can dismiss it after a pick.
        addrDialog = aDialog.create().show();
    }

    /**
     * Turns the POI response into list rows, with currentAddr first, builds a full and a city-less
     * address for each POI, and redraws the adapter.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        try {
            if (result != null && result.getQuery() != null) {
                // Compares the response with the current poiQuery, so answers to replaced queries
                // are skipped.
                if (result.getQuery().equals(poiQuery)) {
                    List<PoiItem> poiItems = result.getPois();
                    // When the city-limited search finds nothing, a nationwide search with an
                    // empty region is started; this empty answer still clears the list below.
                    if (poiItems.size() == 0) {
                        searchPoi(searchKeyword, "");
                    }
                    addrList.clear();
                    // The current address, when known, stays at the head of the result list.
                    if (currentAddr != null)
                        addrList.add(currentAddr);
                    LogUtil.d("poiItems", poiItems.toString());
                    for (int i = 0; i < poiItems.size(); i++) {
                        PoiItem poiItem = poiItems.get(i);
                        double lat = poiItem.getLatLonPoint().getLatitude();
                        double lon = poiItem.getLatLonPoint().getLongitude();
                        // POIs with a latitude or longitude of exactly 0 are skipped.
                        if (lat == 0 || lon == 0) {
                            continue;
                        }
                        // With city "C", district "D" and snippet "S" all different and a title
                        // without "公交站", addrDetail is "CDS" and whitoutCityAddr is "DS"; a title
                        // containing "公交站" drops the snippet and gives "CD" and "D".
                        String addrDetail = "", whitoutCityAddr = "";
                        String cityName = poiItem.getCityName();
                        String adName = poiItem.getAdName();
                        String snippet = poiItem.getSnippet();
                        String title = poiItem.getTitle();
                        //三者都相等时只取 snippet
                        if (cityName.equals(adName) && adName.equals(snippet) && cityName.equals(snippet)) {
                            if (!title.contains("公交站")) {
                                addrDetail = snippet;
                                whitoutCityAddr = snippet;
                            } else {
                                addrDetail = "";
                                whitoutCityAddr = "";
                            }
                        } else if (cityName.equals(adName) && !adName.equals(snippet)) {
                            // Here the city equals the district but the snippet differs; for
                            // example, city and district "C" with snippet "S" give "CS" and "S",
                            // or "C" and an empty city-less address for a "公交站" title.
                            if (title.contains("公交站")) {
                                addrDetail = adName;
                                whitoutCityAddr = "";
                            } else {
                                addrDetail = adName + snippet;
                                whitoutCityAddr = snippet;
                            }
                        } else if (!cityName.equals(adName) && adName.equals(snippet)) {
                            // Here the district equals the snippet but not the city; for example,
                            // city "C" with district and snippet "D" give "CD" and "D", or "C" and
                            // an empty city-less address for a "公交站" title.
                            if (title.contains("公交站")) {
                                addrDetail = cityName;
                                whitoutCityAddr = "";
                            } else {
                                addrDetail = cityName + snippet;
                                whitoutCityAddr = snippet;
                            }
                        } else {
                            //城市与区域不同，区域与 snippet 也不同
                            if (title.contains("公交站")) {
                                addrDetail = cityName + adName;
                                whitoutCityAddr = adName;
                            } else {
                                addrDetail = cityName + adName + snippet;
                                whitoutCityAddr = adName + snippet;
                            }
                        }
                        AddrModel addr = new AddrModel();
                        if (StringUtils.isNotEmpty(title))
                            addr.setShortAddr(title);
                        else
                            addr.setShortAddr("");
                        if (StringUtils.isNotEmpty(addrDetail))
                            addr.setAddr(addrDetail);
                        if (StringUtils.isNotEmpty(whitoutCityAddr))
                            addr.setWhitoutCityAddr(whitoutCityAddr);
                        addr.setLat(lat);
                        addr.setLng(lon);
                        if (StringUtils.isNotEmpty(poiItem.getCityName()))
                            addr.setCityName(poiItem.getCityName());
                        List<SubPoiItem> subPoiItems = poiItem.getSubPois();
                        // Sub-POI names and titles are joined only for logging; the list itself is
                        // stored on the row for the adapter and for selectHistoryItem.
                        if (!subPoiItems.isEmpty()) {
                            String subName = "", subAddr = "";
                            for (int j = 0; j < subPoiItems.size(); j++) {
                                subName += (subPoiItems.get(j).getSubName() + ",");
                                subAddr += (subPoiItems.get(j).getTitle() + ",");
                            }
                            LogUtil.d("ADDR", subAddr);
                        }
                        addr.setSubPoiItems(subPoiItems);
                        addrList.add(addr);
                    }
                    addrAdapter.notifyDataSetChanged();
                }
            }
            // Runs for every response, including replaced ones: it hides the add-address row and
            // resets searchKeyword.
            addrContainer.setVisibility(View.GONE);
            searchKeyword = "";
        } catch (Exception e) {
            // On any exception the list is redrawn with whatever rows were added before it.
            e.printStackTrace();
            addrAdapter.notifyDataSetChanged();
        }
    }

    /**
     * RxPermissions emits one combined result that is true only when all five permissions are
     * granted; only then does the location client start, otherwise a toast asks for location
     * permission.
     */
    private void requestLocationPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(true);
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            locationClient.startLocation();
                        } else {
                            ToastUtils.showLong("请打开定位权限！");
                        }
                    }
                });
    }

    /**
     * Turns the reverse-geocoded map centre into selectedAddr's coordinates and city and, unless a
     * list pick set the names, also its short name and addresses; the info window and labels are
     * updated either way.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String formatAddr;
                String shortAddr;
                String addrDetail;
                String whitoutCityAddr;
                double lat, lng;

                List<PoiItem> poiItems = result.getRegeocodeAddress().getPois();
                // The first nearby POI's title becomes the short name, or an empty string when
                // there is none.
                if (!poiItems.isEmpty())
                    shortAddr = poiItems.get(0).getTitle();
                else
                    shortAddr = "";
                // Replaces cityName, so later POI searches and the confirm step use the city of
                // the current map centre.
                cityName = result.getRegeocodeAddress().getCity();
                lat = result.getRegeocodeQuery().getPoint().getLatitude();
                lng = result.getRegeocodeQuery().getPoint().getLongitude();
                LogUtil.i("LatLng", "lat " + lat + "    lng " + lng);
                formatAddr = result.getRegeocodeAddress().getFormatAddress();
                String distict = result.getRegeocodeAddress().getDistrict();

                String street = result.getRegeocodeAddress().getStreetNumber().getStreet();
                String streetNum = result.getRegeocodeAddress().getStreetNumber().getNumber();

                // With city "C", district "D", street "R" and number "N", the info window shows
                // "CDRN" and the city-less address is "DRN", while selectedAddr's full address
                // takes the service's formatted address instead.
                addrDetail = result.getRegeocodeAddress().getCity() + distict + street + streetNum;
                whitoutCityAddr = distict + street + streetNum;
                selectedAddr.setLat(lat);
                selectedAddr.setLng(lng);
                selectedAddr.setCityName(cityName);
                cityNameTv.setText(cityName);
                //来自搜索页面选择的poi，不从这里赋值
                if (regeocodeMode != 1) {
                    choose_short_addr.setText(shortAddr);
                    selectedAddr.setShortAddr(shortAddr);
                    selectedAddr.setAddr(formatAddr);
                    selectedAddr.setWhitoutCityAddr(whitoutCityAddr);
                    infoTitleTv.setText(shortAddr);
                    infoContentTv.setText(addrDetail);
                } else {
                    // For a list pick the display is rebuilt from selectedAddr, so the picked
                    // names stay on screen.
                    infoTitleTv.setText(selectedAddr.getShortAddr());
                    infoContentTv.setText(selectedAddr.getAddr());
                    choose_short_addr.setText(selectedAddr.getShortAddr());
                }
                // The flag covers exactly one reverse-geocode result.
                regeocodeMode = 0;
            }

        }
    }

    /**
     * Handles the activity's own buttons; the confirm step validates the phone, copies the form
     * into selectedAddr and returns it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_address:
                // The dialog is built first because it creates addrAdapter, which
                // loadSearchHistory then notifies.
                showSearchDialog();
                loadSearchHistory();
                break;
            case R.id.city_name:
                Intent resultIntent = new Intent(this, CityPickerActivity.class);
                resultIntent.putExtra("CITY_TYPE", cityType);
                startActivityForResult(resultIntent, 233);
                break;
            case R.id.current_img:
                // Recenters on the last fix; before any fix this is latitude 0, longitude 0.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(currentLat, currentLng)));
                break;
            case R.id.arrow_left:
                finish();
                break;
            case R.id.contract_tv:
                // Without the contacts permission a request is made with code 1; when it is
                // already granted, the picker opens directly.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    //不具有读取联系人权限，需要进行权限申请
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
                } else {
                    //具有权限，直接选择联系人
                    pickContact();
                }
                break;
            case R.id.confirm_btn:
                //点击确定按钮
                String houseNumer = house_number.getText().toString().trim();
                String linkman = linkmanEt.getText().toString().trim();
                String phone = phoneEt.getText().toString().trim();
                String errorMsg = "";
                hideKeyboard();
                // An empty phone skips the check. Otherwise lengths outside 7 to 12 are refused: 6
                // characters fails, 7 and 12 pass, 13 fails.
                if (!phone.equals("") && phone != null) {
                    if (phone.length() < 7 || phone.length() > 12) {
                        errorMsg = "请输入正确的号码。";
                        showToast(errorMsg);
                        return;
                    }
                }
                if (selectedAddr != null) {
                    if (StringUtils.isNotEmpty(selectedAddr.getAddr())) {
                        selectedAddr.setAddr(selectedAddr.getAddr());
                    }
                    // The house number is stored both as fromAddrDetail and as addrDetail.
                    if (StringUtils.isNotEmpty(houseNumer)) {
                        selectedAddr.setFromAddrDetail(houseNumer);
                        selectedAddr.setAddrDetail(houseNumer);
                    }
                    if (StringUtils.isNotEmpty(linkman)) {
                        selectedAddr.setContacts(linkman);
                    }
                    if (StringUtils.isNotEmpty(phone)) {
                        selectedAddr.setContactsNumber(phone);
                    }
                    // A non-empty cityName replaces the city that the pick or reverse geocode set.
                    if (StringUtils.isNotEmpty(cityName)) {
                        selectedAddr.setCityName(cityName);
                    }
                }
                // The sender side uses the same open-city rule as list picks; after that, an
                // address needs at least a short or a full name to be returned.
                if (!isCityOpen(selectedAddr.getCityName()) && addrType == 1) {
                    showToast("当前城市暂未开通，敬请期待！");
                } else if (StringUtils.isEmpty(selectedAddr.getShortAddr()) && StringUtils.isEmpty(selectedAddr.getAddr())) {
                    showToast("地址无效，请重新选择地址");
                } else {
                    Intent intent = new Intent();
                    // Fills in a missing city before the address goes back to the caller.
                    selectedAddr = ensureCityName(selectedAddr);
                    intent.putExtra("AddrModel", selectedAddr);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * 保证城市名称的字段已赋值，为空时从地址中截取到“市”
     */
    private AddrModel ensureCityName(AddrModel addrModel) {
        // Takes the text before the first "市" and adds "市" back, so "A市B区" gives "A市"; an address
        // without "市" becomes the whole address plus "市", and an empty address leaves the city
        // unset.
        if (StringUtils.isEmpty(addrModel.getCityName())) {
            String addr = addrModel.getAddr();
            String[] splitStr = addr.split("市");
            if (!addr.isEmpty()) {
                addrModel.setCityName(splitStr[0] + "市");
            }
        }
        return addrModel;
    }

    /**
     * 搜索地址
     *
     * @param keyword 搜索关键字
     * @param region  指定搜索的城市
     */
    public void searchPoi(String keyword, String region) {
        // Replaces both poiQuery and poiSearch on each call, asks for 20 results per page with
        // sub-POIs, and delivers the answer to onPoiSearched; failures are only printed.
        try {
            poiQuery = new PoiSearch.Query(keyword, "", region);//第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
            poiQuery.requireSubPois(true);
            poiQuery.setPageSize(20);
            poiQuery.requireSubPois(true);
            poiSearch = new PoiSearch(context, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the usual-address editor with request code 163; on return onActivityResult reloads the
     * usual addresses.
     */
    @Override
    public void onModifyClick(AddrModel addr) {
        Intent modifyAddr = new Intent(context, UpdateUsualAddrActivity.class);
        modifyAddr.putExtra("UserAddr", addr);
        startActivityForResult(modifyAddr, 163);
    }

    /**
     * Looks up addresses within 200 metres of the point in AMap coordinates; the answer arrives in
     * onRegeocodeSearched.
     */
    public void searchRegeocode(LatLonPoint latLonPoint) {
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Saves the house number under a key built from the side and pageIndex, which initView reads
     * back; for example, the receiver side with pageIndex 1 uses "toAddr1".
     */
    @Override
    protected void onPause() {
        super.onPause();
        String houseNumber = house_number.getText().toString().trim();
        if (addrType == 1) {
            PrefsHelper.putPref(this, "fromAddr" + pageIndex, houseNumber);
        } else {
            PrefsHelper.putPref(this, "toAddr" + pageIndex, houseNumber);
        }

        // MapView needs each lifecycle call forwarded, here and in onResume, onSaveInstanceState
        // and onDestroy.
        mMapView.onPause();
    }

    /**
     * The map calls this once my-location is enabled. A client is built only when none exists, set
     * to high accuracy, and started only after the permission request succeeds.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);

            //申请定位权限后开始定位
            requestLocationPermission();
        }
    }

    @Override
    public void deactivate() {
        // The client is stopped and destroyed, and the field is cleared so the next activate
        // builds a new one.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * The centre marker is added only after the map has loaded, so it can use the map's screen
     * projection.
     */
    @Override
    public void onMapLoaded() {
        addCenterMarker();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * Each finished camera move, whether the user's or one started by code, reverse-geocodes the
     * new centre.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        //地图移动结束后对中心点逆地理编码
        LatLng target = cameraPosition.target;
        searchRegeocode(new LatLonPoint(target.latitude, target.longitude));
        // The main search field is cleared after every finished move, including moves that follow
        // a list pick.
        search_address.setText("");
    }

    /**
     * Reads the intent extras, prepares the map, fills the form for the chosen side, applies any
     * initial address and loads the open cities.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // MapView needs onCreate with the saved state before initMap calls getMap.
        mMapView.onCreate(savedInstanceState);
        infoWindowView = LayoutInflater.from(this).inflate(R.layout.custom_info_window, null);
        infoTitleTv = infoWindowView.findViewById(R.id.info_title_text);
        infoContentTv = infoWindowView.findViewById(R.id.info_content_text);
        phoneEt = findViewById(R.id.send_phone_num);
        // "Type" 1, which is also the default, selects the sender side; any other value selects
        // the receiver side.
        addrType = getIntent().getIntExtra("Type", 1);
        pageIndex = getIntent().getIntExtra("fragment", 0);
        cityName = getIntent().getStringExtra("City");
        phone = getIntent().getStringExtra("phone");
        initialAddr = (AddrModel) getIntent().getSerializableExtra("AddrModdle");
        searchHint = getIntent().getStringExtra("SearchHint");
        contractTv = findViewById(R.id.contract_tv);
        contractTv.setOnClickListener(this);
        // initMap must run here, before the initial-address camera move below uses aMap.
        initMap();
        if (addrType == 1) {
            cityType = 0;
            contact_information.setText("请填写发货地信息");
            confirmBtn.setText("确认发货地");
            house_number.setText(PrefsHelper.getPref(this, "fromAddr" + pageIndex, "") + "");
        } else {
            cityType = 1;
            contact_information.setText("请填写收货地信息");
            confirmBtn.setText("确认收货地");
            house_number.setText(PrefsHelper.getPref(this, "toAddr" + pageIndex, "") + "");
        }
        // A passed phone number comes first; otherwise a logged-in user's stored tel fills the
        // field.
        if (phone != null && !phone.equals("")){
            phoneEt.setText(phone);
        }else {
            if (PrefsHelper.isLoggedIn(this)){
                UserBean userBean = PrefsHelper.getObject(this, "User", UserBean.class);
                if (userBean != null){
                    String tel = userBean.getTel();
                    if (tel != null){
                        phoneEt.setText(tel);
                    }
                }

            }
        }
        // An initial address becomes currentAddr, stops the first fix from building an address,
        // and sets regeocodeMode so the reverse geocode of its position keeps its names.
        if (initialAddr != null) {
            double lat = initialAddr.getLat();
            double lng = initialAddr.getLng();
            needLocate = false;
            regeocodeMode = 1;
            currentAddr = initialAddr;
            search_address.setText(currentAddr.getShortAddr());
            if (StringUtils.isNotEmpty(initialAddr.getShortAddr()))
                selectedAddr.setShortAddr(initialAddr.getShortAddr());
            else
                selectedAddr.setShortAddr("");
            selectedAddr.setAddr(initialAddr.getAddr());
            selectedAddr.setWhitoutCityAddr(initialAddr.getWhitoutCityAddr());
            selectedAddr.setLng(initialAddr.getLng());
            selectedAddr.setLat(initialAddr.getLat());
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
        }
        // The cached list is parsed first so the open-city check works at once, then a fresh list
        // is requested.
        String cities = (String) PrefsHelper.getPref(this, "open_city", "");
        parseOpenCities(cities);
        requestOpenCities();
    }

    /**
     * 选择某个item
     *
     * @param position   地址列表位置
     * @param subPositon 子节点position
     */
    @Override
    public void onSubItemClick(int position, int subPositon) {
        // Sub-POI rows in the adapter lead here with both positions; plain row taps come through
        // ItemClickListener with -1.
        selectHistoryItem(position, subPositon);
    }

    /**
     * Both info-window callbacks return the shared view whose texts onRegeocodeSearched updates.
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
     * Moves the camera to the first forward-geocode hit for a picked city; any error code is shown
     * through ToastUtil.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getGeocodeAddressList() != null &&
                    result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                if (address != null) {
                    double lat = address.getLatLonPoint().getLatitude(), lng = address.getLatLonPoint().getLongitude();
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
                    LogUtil.i("result GeocodeResult", "lat:" + lat + "      lnt:" + lng);
                }
            }
        } else {
            ToastUtil.toastAMapError(this, rCode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * Records every successful fix. While needLocate is true it also builds currentAddr from the
     * fix and puts it at the head of the list.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 means success; any other code is logged and a GPS toast is shown.
            if (aMapLocation.getErrorCode() == 0) {
                currentLat = aMapLocation.getLatitude();
                currentLng = aMapLocation.getLongitude();
                //首次定位成功时生成当前位置地址
                if (needLocate) {
                    // Removes the province prefix by its length; for a 3-character province and an
                    // address that starts with it, the remaining text is kept.
                    int prov = aMapLocation.getProvince().length();
                    String addressName = aMapLocation.getAddress().substring(prov);
                    // The camera follows the fix only when no initial address was passed in.
                    if (initialAddr == null)
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(currentLat, currentLng)));
                    // When the remaining address is empty, needLocate stays true, so the next fix
                    // tries again.
                    if (StringUtils.isEmpty(addressName)) {
                        LogUtil.d("AMapLocation1", "定位失败");
                    } else {
                        needLocate = false;
                        currentAddr = new AddrModel();
                        if (StringUtils.isNotEmpty(ImSession.getNickName()))
                            currentAddr.setContacts(ImSession.getNickName());
                        if (StringUtils.isNotEmpty(ImSession.getTel()))
                            currentAddr.setContactsNumber(ImSession.getTel());
                        if (StringUtils.isNotEmpty(addressName))
                            currentAddr.setAddr(addressName);
                        currentAddr.setWhitoutCityAddr(aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum());
                        currentAddr.setShortAddr(StringUtils.isNotEmpty(aMapLocation.getPoiName()) ? aMapLocation.getPoiName() : "");
                        currentAddr.setLat(aMapLocation.getLatitude());
                        currentAddr.setLng(aMapLocation.getLongitude());
                        if (StringUtils.isNotEmpty(aMapLocation.getCity()))
                            currentAddr.setCityName(aMapLocation.getCity());
                        // Inserted at position 0 so the current location heads whatever list is
                        // showing.
                        addrList.add(0, currentAddr);
                        if (addrAdapter != null)
                            addrAdapter.notifyDataSetChanged();
                        // The fix's city fills cityName only when no city has been set yet.
                        if (StringUtils.isEmpty(cityName)) {
                            cityName = aMapLocation.getCity();
                            if (dialogCityTv != null)
                                dialogCityTv.setText(cityName);
                            cityNameTv.setText(cityName);
                        }
                    }
                }
            } else {
                Log.e("AmapError", "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
                String errorMsg = "检测到您没有打开GPS定位，请先打开GPS！";
                showToast(errorMsg);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && !focusedOnce) {
            focusedOnce = true;
        }
    }
}

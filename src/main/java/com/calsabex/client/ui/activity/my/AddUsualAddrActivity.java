/*
 * Lets the user pick an address, from the map or by keyword search, and returns it to the caller
 * in a RESULT_OK intent. When the map enables its location source, activate starts a location
 * client. The first successful fix becomes an AddrModel at the head of the shared addrList. Each
 * text change starts an asynchronous POI search, and its callback rebuilds addrList and refreshes
 * the popup's adapter. Camera moves end in a reverse geocode that fills the current-position
 * label, picking a city starts a forward geocode that recentres the map, and tapping a search row
 * sets the result and finishes. bindBackButton uses resultListView and searchEditText, which
 * initView creates.
 */
package com.calsabex.client.ui.activity.my;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.calsabex.client.R;
import com.calsabex.client.adapter.SearchAddrAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AddrModel;
import com.calsabex.client.ui.activity.main.CityPickerActivity;
import com.calsabex.client.util.MapUtils;
import com.calsabex.client.util.LogUtil;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddUsualAddrActivity extends BaseActivity implements LocationSource, AMapLocationListener, AMap.OnCameraChangeListener, TextWatcher, PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener {
    private LinearLayout titleBar;
    private MapView mapView;
    private AMap aMap;
    private GeocodeSearch geocodeSearch;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private EditText searchEditText;
    private TextView cityNameText;
    private PopupWindow searchPopup;
    private ListView resultListView;
    /**
     * Guards the one-time conversion of a location fix into locationAddr; it turns false after the
     * first successful fix, so later fixes are not turned into entries.
     */
    private boolean firstLocate = true;
    private SearchAddrAdapter searchAdapter;
    /**
     * Rows of the search popup: onPoiSearched clears and refills it, onLocationChanged inserts at
     * index 0, and the row click listener reads it by position.
     */
    private List<AddrModel> addrList = new ArrayList<>();
    /**
     * Entry built from the first location fix; onPoiSearched puts it back at the top of every
     * result list, if it exists.
     */
    AddrModel locationAddr = null;
    private PoiSearch poiSearch;
    private TextView currentPositionText;
    private String currentAddress = "";
    /**
     * City handed to searchPoi; it stays null until the city picker (request 233) returns a name.
     */
    public String selectedCity;
    /**
     * Latest camera centre or tapped row position; a tapped row's values go into the result
     * intent.
     */
    private double selectedLat, selectedLng;
    private EditText linkmanEdit, phoneEdit;

    private void dismissSearchPopup() {

        searchPopup.dismiss();
    }

    /**
     * Configures the map only once per instance, starting at zoom 18 (onResume later sets 15);
     * initLocationStyle also creates geocodeSearch, which every geocode method here needs.
     */
    private void initMap(){
        if (aMap == null){
            aMap = mapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            aMap.getUiSettings().setZoomControlsEnabled(false);

            aMap.getUiSettings().setLogoBottomMargin(-50);//隐藏logo
            initLocationStyle();
        }
    }

    private void initPopup(){
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_usual_address_search,null);
        // The constructor passes focusable true, but setFocusable(false) below overrides it so the
        // popup does not take focus from the search field while results show.
        searchPopup = new PopupWindow(popupView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        searchPopup.setContentView(popupView);
        searchPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED); // 设置需要输入法
        searchPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 设置模式，防止弹出窗口被软件盘挡住
        searchPopup.setFocusable(false);
        searchPopup.setBackgroundDrawable(new BitmapDrawable());
        searchPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        resultListView = popupView.findViewById(R.id.mListView);
        // Callbacks change addrList in place and then call notifyDataSetChanged on this adapter.
        searchAdapter = new SearchAddrAdapter(addrList, this, null);

        resultListView.setAdapter(searchAdapter);
    }



    /**
     * The picked contact comes back to onActivityResult under request code 102;
     * onRequestPermissionsResult calls this once permission request 1 is granted.
     */
    private void pickContact(){
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI), 102);
    }

    /**
     * Shows the location marker with a custom icon and a fully transparent accuracy circle. It
     * registers this activity as the location source and camera listener, and makes it the
     * callback for the geocodeSearch created here.
     */
    private void initLocationStyle(){
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.user_loc_marker_icon));// 设置小蓝点的图标
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.strokeColor(Color.argb(0,0,0,0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);//设置了定位的监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示，非必需设置。
        aMap.setOnCameraChangeListener(this);
        // 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        aMap.setMyLocationEnabled(true);
        geocodeSearch = new GeocodeSearch(this);
        //地理编码查询监听器
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    private void showPopup() {
        // Anchored directly under the title bar at full width, so results drop below the search
        // field.
        searchPopup.showAsDropDown(titleBar,0,0);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        searchEditText = findViewById(R.id.input_edittext);
        titleBar = findViewById(R.id.title_bar);
        currentPositionText = findViewById(R.id.current_position);
        cityNameText = findViewById(R.id.city_name);
        linkmanEdit = findViewById(R.id.linkmanEt);
        phoneEdit = findViewById(R.id.send_phone_num);
        TextView addr = findViewById(R.id.detail_address);
        mapView = findViewById(R.id.map);
        // MapView lifecycle calls are forwarded here and in onResume, onPause, onSaveInstanceState
        // and onDestroy; onCreate comes before initMap reads the map.
        mapView.onCreate(savedInstanceState);
        initMap();
        // initPopup creates resultListView and the adapter that later callbacks refresh.
        initPopup();
    }

    public void regeocodeAt(LatLonPoint latlonPoint){

        // Asks for the address within 200 metres of the point in AMap coordinates; the answer
        // arrives in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latlonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * @param keyword 查询的关键字
     * @param cityCode 查询的城市
     */
    public void searchPoi(String keyword, String cityCode) {

        try {
            // The empty category leaves the match to the keyword, and cityCode is null until a
            // city is picked. A new PoiSearch is built per call, each reporting to onPoiSearched.
            PoiSearch.Query query = new PoiSearch.Query(keyword, "", cityCode);
            poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map's listener is kept so onLocationChanged can move the marker; the client is built
        // only when none exists, so a repeated activate reuses it.
        locationChangedListener = onLocationChangedListener;
        if (locationClient == null){
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setInterval(20000);//设置定位间距 20秒定位一次
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();//启动定位
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        LogUtil.debug("beforeTextChanged",">>>>>>>>>  beforeTextChanged");
    }

    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged drop any late fix, and nulling the client
        // lets a later activate build a fresh one.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void bindBackButton() {
        findViewById(R.id.input_edittext).setOnClickListener(this);
        findViewById(R.id.city_ll).setOnClickListener(this);
        findViewById(R.id.back_img).setOnClickListener(this);
        searchEditText.addTextChangedListener(this);

        // Tapping a result row returns that address to the caller and closes this screen.
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row i is read from addrList, the list handed to the adapter.
                AddrModel addrModel = addrList.get(i);
                selectedLat = addrModel.getLat();
                selectedLng = addrModel.getLng();

                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(selectedLat, selectedLng),15));
                geocodeAddress(addrModel.getShortAddr());
                // The caller reads the full address, coordinates, short name and the whole
                // AddrModel under these keys.
                Intent intent = new Intent();
                intent.putExtra("Addr",addrModel.getAddr());
                intent.putExtra("Lat",selectedLat);
                intent.putExtra("Lng",selectedLng);
                intent.putExtra("addrTitle",addrModel.getShortAddr());
                intent.putExtra("AddrModel",addrModel);
                setResult(RESULT_OK,intent);
                dismissSearchPopup();
                finish();
            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_add_usual_addr;
    }

    public void geocodeAddress(String addr) {
        // Forward-geocodes addr within the city shown in the city label; onGeocodeSearched
        // animates the map to the first match.
        String city = cityNameText.getText().toString().trim();
        //第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        GeocodeQuery query = new GeocodeQuery(addr, city);
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled picker changes nothing.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                // City picker result: the name goes into selectedCity and the city label, then a
                // geocode of that name recentres the map.
                case 233://城市
                    if (data != null){
                        selectedCity = data.getStringExtra("PICKED_CITY");
                        if (selectedCity != null){
                            cityNameText.setText(selectedCity);
                        }
                        GeocodeQuery query = new GeocodeQuery(selectedCity.trim(), "30000");
                        geocodeSearch.getFromLocationNameAsyn(query);
                    }
                    break;
                case 102://手机联系人
                    // Reads the picked contact's HAS_PHONE_NUMBER flag; only a contact with at
                    // least one number is queried further.
                    Cursor cursor = managedQuery(data.getData(),null,null,null,null);
                    cursor.moveToFirst();
                    int contactIndex = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
                    int isHave = cursor.getInt(contactIndex);
                    if (isHave > 0){
                        String idIndex = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?";
                        // Fetches every phone row that belongs to the picked contact's _ID.
                        Cursor phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, selection, new String[]{idIndex}, null);
                        int phoneIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        int nameIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                        int numberType = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                        if (phone.moveToFirst()){
                            String phoneNumber,name;
                            // Each row overwrites the name and number fields, so the form ends
                            // with the last row's values.
                            for (; !phone.isAfterLast(); phone.moveToNext()) {
                                phoneNumber = phone.getString(phoneIndex);
                                name = phone.getString(nameIndex);
                                int type = phone.getInt(numberType);
                                linkmanEdit.setText(name);
                                phoneEdit.setText(phoneNumber);
                            }
                            if (!phone.isClosed()){
                                phone.close();
                            }
                        }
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
        LatLonPoint latLonPoint = new LatLonPoint(target.latitude, target.longitude);
        selectedLat = target.latitude;
        selectedLng = target.longitude;
        regeocodeAt(latLonPoint);
    }

    @Override
    public void onClick(View view) {
        // Back finishes without setting a result; the city row opens the picker under request code
        // 233.
        switch (view.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.city_ll:
                startActivityForResult(new Intent(this,CityPickerActivity.class),233);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // On success the first match moves the camera at zoom 15, which ends in
        // onCameraChangeFinish and a reverse geocode; any other code shows a toast.
        if (i == AMapException.CODE_AMAP_SUCCESS){//解析result获取坐标信息
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0){
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(MapUtils.toLatLng(address.getLatLonPoint()), 15));
            }
        }else {
            ToastUtil.toastAMapError(this, i);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix is dropped when the map has deactivated the source or the fix is null; a non-zero
        // error code is only logged.
        if (locationChangedListener != null){
            if (amapLocation != null){
                if (amapLocation.getErrorCode() == 0){
                    //定位成功
                    if (firstLocate){

                        // Cuts the province name's length from the front of the address, expecting
                        // the address to begin with the province: province "ABC" and address
                        // "ABCxyz" give "xyz".
                        int provinceNameLength = amapLocation.getProvince().length();
                        String addr = amapLocation.getAddress().substring(provinceNameLength);
                        locationAddr = new AddrModel();
                        // Contact name and phone come from the session, so the location entry is
                        // prefilled for the current user.
                        locationAddr.setContacts(ImSession.getNickName());
                        locationAddr.setContactsNumber(ImSession.getTel());
                        locationAddr.setAddr(addr);
                        locationAddr.setShortAddr(amapLocation.getPoiName());
                        locationAddr.setLat(amapLocation.getLatitude());
                        locationAddr.setLng(amapLocation.getLongitude());
                        locationAddr.setCityName(amapLocation.getCity());
                        // Inserted at the head so the current location is the first row.
                        addrList.add(0,locationAddr);
                        searchAdapter.notifyDataSetChanged();
                        LogUtil.debug("aMapLocation",locationAddr.getAddr());
                        // Only the first fix is forwarded to the map, so later fixes, every 20
                        // seconds, leave the marker where it is.
                        locationChangedListener.onLocationChanged(amapLocation);
                        firstLocate = false;
                    }
                }else {
                    String errorText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                    Log.e("AmapError",errorText);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Rebuilds addrList: the location entry first, then each POI with non-zero coordinates.
        // Any exception, such as a null poiResult, is printed and the adapter is still refreshed
        // with whatever the list holds.
        try {
            List<PoiItem> list = poiResult.getPois();
            poiResult.getSearchSuggestionCitys();
            addrList.clear();
            if (locationAddr != null){
                addrList.add(locationAddr);
            }
            LogUtil.debug("poiItems",list.toString());
            PoiItem item;
            for (int num = 0; num < list.size(); num ++){
                item = list.get(num);
                double lat = item.getLatLonPoint().getLatitude(), lng = item.getLatLonPoint().getLongitude();
                // A zero latitude or longitude is treated as missing coordinates and the POI is
                // skipped.
                if (lat == 0 || lng == 0){
                    continue;
                }

                // The snippet serves as the street part. The branches below merge city, district
                // and street into the display address (cityName) and the second line (streetName),
                // and drop street detail for titles containing 公交站 (bus stop).
                String cityName = item.getCityName(), areaName = item.getAdName(), streetName = item.getSnippet(), poiName = item.getTitle();

                // All three equal, e.g. "X": a bus stop gets neither address nor second line;
                // anything else gets address "X".
                if (cityName.equals(areaName) && areaName.equals(streetName) && cityName.equals(streetName)){
                    if (poiName.contains("公交站")){
                        cityName = "";
                        streetName = "";
                    }else {
                        cityName = streetName;
                    }
                }
                else if (cityName.equals(areaName) && !areaName.equals(streetName)){
                    if (!poiName.contains("公交站")){
                        cityName = areaName + streetName;
                    }else {
                        cityName = areaName;
                        streetName = "";
                    }
                }
                else if (!cityName.equals(areaName) && areaName.equals(streetName)){
                    if (!poiName.contains("公交站")){
                        cityName += streetName;
                    }else {
                        streetName = "";
                    }
                }
                else {
                    // All differ, or only city equals street: city "C", district "A" and street
                    // "S" give address "CAS" and second line "AS"; a bus stop gets address "CA"
                    // and second line "A".
                    if (!poiName.contains("公交站")){
                        cityName += areaName + streetName;
                        areaName = areaName + streetName;
                        streetName = areaName;
                    }else {
                        cityName += areaName;
                        streetName = areaName;
                    }
                }

                AddrModel addrModel = new AddrModel();
                if (StringUtils.isNotEmpty(poiName)){
                    addrModel.setShortAddr(poiName);
                }else {
                    addrModel.setShortAddr("");
                }

                // Empty values are not set, leaving the AddrModel's defaults in place.
                if (StringUtils.isNotEmpty(cityName)){
                    addrModel.setAddr(cityName);
                }

                if (StringUtils.isNotEmpty(streetName)){
                    addrModel.setWhitoutCityAddr(streetName);
                }

                addrModel.setLat(item.getLatLonPoint().getLatitude());
                addrModel.setLng(item.getLatLonPoint().getLongitude());

                // The city field takes the POI's own city name, not the merged cityName.
                if (StringUtils.isNotEmpty(item.getCityName())){
                    addrModel.setCityName(item.getCityName());
                }

                addrList.add(addrModel);
            }
            searchAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

        // Only success with a formatted address updates the label; the formatted address is just
        // logged. City "C", district "D", street "S" and number "12" give "[当前]CDS12"; error codes
        // are ignored.
        if (i == AMapException.CODE_AMAP_SUCCESS){
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null){
                String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                String areaName = regeocodeResult.getRegeocodeAddress().getDistrict();
                String streetNumber = regeocodeResult.getRegeocodeAddress().getStreetNumber().getStreet();
                String number = regeocodeResult.getRegeocodeAddress().getStreetNumber().getNumber();
                String streetName = streetNumber + number;
                Log.e("AddressName",addressName);
                currentAddress = regeocodeResult.getRegeocodeAddress().getCity() + areaName + streetName;
                currentPositionText.setText("[当前]" + currentAddress);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            // Request code 1 is the contacts permission: a grant opens the picker, while a denial
            // or an empty result shows a toast.
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    pickContact();
                }else {
                    Toast.makeText(this, "获取联系人的权限申请失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        if (aMap != null){
            // Each resume resets the zoom to 15 around the current centre, which also ends in
            // onCameraChangeFinish.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        // Every text change searches the trimmed text in selectedCity and opens the popup if
        // hidden; empty text opens it without searching, so earlier rows stay.
        String searchWord = searchEditText.getText().toString().trim();
        if (StringUtils.isNotEmpty(searchWord)){
            searchPoi(searchWord,selectedCity);
        }
        if (!searchPopup.isShowing()){
            showPopup();
        }
    }
}

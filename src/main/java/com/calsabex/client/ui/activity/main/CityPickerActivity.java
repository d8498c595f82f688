/*
 * Shows a city list from the server and returns the chosen name to the caller as the "PICKED_CITY"
 * result extra. initView reads the CITY_TYPE extra, builds both adapters and requests the full
 * list, binds the views, and builds a one-shot location client. It then starts the client at once
 * below Android 6.0, or after a permission check at 6.0 and above. The fix's city or a failure is
 * pushed to the list adapter as locate state 888 or 666, and a retry sets 111 and locates again.
 * Typing in the search box sends a server query per edit, and the sorted matches fill a second
 * list.
 */
package com.calsabex.client.ui.activity.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calsabex.client.R;
import com.calsabex.client.adapter.CityAdapter;
import com.calsabex.client.adapter.CityAdapter2;
import com.calsabex.client.callback.ListCallback;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BizCity;
import com.calsabex.client.entity.City;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.util.PinyinUtil;
import com.calsabex.client.widget.SideLetterBar;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 城市选择
 */

public class CityPickerActivity extends BaseActivity implements CityAdapter.CityClickListener, View.OnClickListener, ListCallback {

    private ListView allCityListView;
    private SideLetterBar sideLetterBar;
    private EditText searchEdit;
    private ImageView clearSearchButton;
    private TextView cancelSearchButton;
    private ListView searchResultListView;
    private ViewGroup emptyView;
    private CityAdapter allCityAdapter;
    private CityAdapter2 searchResultAdapter;
    private List<City> allCities;
    private AMapLocationClient locationClient;
    /**
     * Taken from the CITY_TYPE extra, 0 when absent, and sent as the "status" parameter in both
     * the full-list and the search requests.
     */
    int cityType;

    /**
     * Set by checkPermissions before it sends requestPermissions, so onRequestPermissionsResult
     * has a target when code 2333 comes back.
     */
    private ListCallback permissionCallback;
    /**
     * All five entries are requested together, but only the two location entries decide, in
     * onItemsLoaded, whether location is started.
     */
    protected final String[] permissions =
            {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE
            };

    private List<City> searchResults = new ArrayList<>();
    private String searchKeyword = "";
    private List<BizCity> bizCities = new ArrayList<>();

    /**
     * Keeps input order and returns an empty list when every permission is granted. For example,
     * if only storage reading is missing, it returns just that one entry.
     */
    private List<String> getDeniedPermissions(Activity activity, String... permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    private void initCityAdapters() {
        allCities = new ArrayList<>();
        // A blank City is placed at index 0 before any server data. loadCities only appends after
        // it, so the server cities start at index 1.
        City hotCity = new City();
        allCities.add(hotCity);
        searchResults = new ArrayList<>();
        //实例化全部城市适配器
        allCityAdapter = new CityAdapter(this, allCities);

        // The retry path uses locationClient, which initLocation assigns after this method
        // returns; initView runs both in that order.
        allCityAdapter.setClickListener(new CityAdapter.CityClickListener() {
            @Override
            public void onLocateRetry() {
                //重新进入定位中状态
                allCityAdapter.setLocateState(111, null);
                locationClient.startLocation();
            }

            @Override
            public void onCityClick(String name) {
                returnPickedCity(name);
            }
        });
        //实例化查询结果适配器
        searchResultAdapter = new CityAdapter2(this, null);

        // The request is sent before initViews runs. Its callback only touches allCities and
        // allCityAdapter, both of which already exist at this point.
        loadCities();
    }

    /**
     * The caller receives RESULT_OK with the chosen name, and the activity closes right away.
     */
    private void returnPickedCity(String name) {
        Intent intent = new Intent();
        intent.putExtra("PICKED_CITY", name);
        //执行返回
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds a one-shot, high-accuracy client. It is started from initView, directly or after
     * the permission check, and again on a locate retry.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A one-shot client delivers a single result per startLocation call, so each retry or
        // permission grant must call startLocation again.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null result leaves the adapter in whatever locate state it already had.
                if (null != aMapLocation) {
                    if (aMapLocation.getErrorCode() == 0) {
                        // The value sent with state 888 is the fix's city from getCity().
                        String province = aMapLocation.getCity();
                        //定位成功
                        allCityAdapter.setLocateState(888, province);
                    } else {
                        //定位失败
                        allCityAdapter.setLocateState(666, null);
                    }
                }
            }
        });

    }

    /**
     * Must run after initCityAdapters, because both adapters are bound to their list views
     * here.
     */
    private void initViews() {
        allCityListView = findViewById(R.id.listview_all_city);
        allCityListView.setAdapter(allCityAdapter);
        TextView tvLetterOverlay = findViewById(R.id.tv_letter_overlay);
        sideLetterBar = findViewById(R.id.side_letter_bar);

        sideLetterBar.setOverlay(tvLetterOverlay);
        sideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Maps the touched letter to its first row in the full list and scrolls there.
                int position = allCityAdapter.getSectionPosition(letter);
                allCityListView.setSelection(position);
            }
        });
        searchEdit = findViewById(R.id.et_search);
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit that leaves text behind sends its own request; none are merged or
                // cancelled. The clear button, empty view and result list are assigned further
                // down in initViews, and this watcher only fires on edits made after that.
                searchKeyword = editable.toString();
                if (TextUtils.isEmpty(searchKeyword)) {
                    clearSearchButton.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    searchResultListView.setVisibility(View.GONE);
                } else {
                    clearSearchButton.setVisibility(View.VISIBLE);
                    searchResultListView.setVisibility(View.VISIBLE);
                    HttpRequestBuilder builder = HttpRequest.builder();
                    builder.setUrl("user/biz/cities");
                    builder.addParam("keyword", searchKeyword);
                    builder.addParam("status", cityType);
                    builder.setResultListener(new SuccessCallback() {
                        @Override
                        public void onSuccess(String res) {

                            AppBeans<BizCity> appBeans = JSON.parseObject(res, new TypeReference<AppBeans<BizCity>>() {
                            });
                            if (appBeans != null && appBeans.isSuccess()) {
                                // Each response replaces both lists, so the results come only from
                                // the response being handled and do not pile up across keystrokes.
                                bizCities.clear();
                                searchResults = new ArrayList<>();
                                bizCities.addAll(appBeans.getContent());
                                //根据A-Z排序
                                Collections.sort(bizCities, new Comparator<BizCity>() {
                                    @Override
                                    public int compare(BizCity left, BizCity right) {
                                        String leftTag = left.getOrderTag();
                                        String rightTag = right.getOrderTag();
                                        // The English collator orders by letter before case. For
                                        // example, "a" sorts ahead of "B", whereas plain
                                        // code-point order would put "B" (66) before "a" (97).
                                        return Collator.getInstance(Locale.ENGLISH).compare(leftTag, rightTag);
                                    }

                                });
                                for (BizCity cityNameBean : bizCities) {
                                    City city = new City();
                                    city.setName(cityNameBean.getCity());
                                    city.setOrderTag(cityNameBean.getOrderTag());
                                    city.setPinyin(PinyinUtil.getPinyin(cityNameBean.getCity()));
                                    // This reads the keyword as it is when the response arrives. A
                                    // response that lands after the box was cleared adds nothing
                                    // to searchResults.
                                    if (StringUtils.isNotEmpty(searchKeyword)) {
                                        searchResults.add(city);
                                    }
                                }
                                // When there are no matches, only the empty view changes, and the
                                // adapter keeps the data it had before.
                                if (searchResults == null || searchResults.size() == 0) {
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                    searchResultAdapter.updateData(searchResults);

                                }
                            }
                        }
                    });
                    // Unlike loadCities, the search request shows no loading indicator.
                    builder.build().post();

                }


            }
        });
        emptyView = findViewById(R.id.empty_view);
        searchResultListView = findViewById(R.id.listview_search_result);
        searchResultListView.setAdapter(searchResultAdapter);
        searchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The result adapter's items are City objects built in the search callback, so the
                // cast holds for them.
                City city = (City) searchResultAdapter.getItem(position);
                returnPickedCity(city.getName());
            }
        });

        clearSearchButton = findViewById(R.id.iv_search_clear);
        cancelSearchButton = findViewById(R.id.tv_search_cancel);
        clearSearchButton.setOnClickListener(this);
        cancelSearchButton.setOnClickListener(this);
    }


    /**
     * Sends the current searchKeyword, which is empty on the first call. bizCities is appended to
     * without clearing; this method is called only from initCityAdapters.
     */
    private void loadCities() {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/biz/cities");
        builder.addParam("keyword", searchKeyword);
        builder.addParam("status", cityType);
        builder.withLoadingIndicator(this);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String res) {
                AppBeans<BizCity> appBeans = JSON.parseObject(res, new TypeReference<AppBeans<BizCity>>() {
                });
                if (appBeans != null && appBeans.isSuccess()) {
                    // bizCities is sorted, and then each entry is copied into allCities after the
                    // blank first entry. That entry stays at index 0 because allCities itself is
                    // never sorted.
                    bizCities.addAll(appBeans.getContent());
                    //根据A-Z排序
                    Collections.sort(bizCities, new Comparator<BizCity>() {
                        @Override
                        public int compare(BizCity left, BizCity right) {
                            String leftTag = left.getOrderTag();
                            String rightTag = right.getOrderTag();
                            return Collator.getInstance(Locale.ENGLISH).compare(leftTag, rightTag);
                        }

                    });
                    for (BizCity cityNameBean : bizCities) {
                        City city = new City();
                        city.setName(cityNameBean.getCity());
                        city.setOrderTag(cityNameBean.getOrderTag());
                        city.setPinyin(PinyinUtil.getPinyin(cityNameBean.getCity()));
                        allCities.add(city);
                    }
                    Log.e("cityList=====", allCities.toString());
                }
                // The adapter is refreshed even when parsing fails or the server reports failure.
                // In that case the list shows only the blank entry.
                allCityAdapter.notifyDataSetChanged();

            }
        });
        builder.build().post();
    }

    @Override
    public void onPermissionsGranted() {
        // Reached either at once from checkPermissions or from the permission result with nothing
        // denied.
        locationClient.startLocation();
    }

    /**
     * A null activity returns without calling back, so location never starts. When anything is
     * denied, the full array is requested again under code 2333, not just the denied entries.
     */
    public void checkPermissions(Activity activity, String[] permissions, ListCallback callback) {
        if (activity == null) {
            return;
        }
        permissionCallback = callback;
        List<String> deniedPermissions = getDeniedPermissions(activity, permissions);
        if (deniedPermissions.isEmpty()) {
            permissionCallback.onPermissionsGranted();
        } else {
            ActivityCompat.requestPermissions(this, permissions, 2333);
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.cp_activity_city_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Must be read before initCityAdapters, because loadCities sends cityType in its first
        // request.
        cityType = getIntent().getIntExtra("CITY_TYPE", 0);
        //实例化必要对象
        initCityAdapters();

        initViews();
        //初始化定位
        initLocation();
        // Below Android 6.0, permissions are granted at install, so the client starts with no
        // check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            locationClient.startLocation();
        } else {
            // The activity passes itself as the callback, so the outcome arrives in
            // onPermissionsGranted or onItemsLoaded.
            checkPermissions(this, permissions, this);
        }
    }

    /**
     * This does nothing. Retries go through the listener that initCityAdapters gives the
     * adapter.
     */
    @Override
    public void onLocateRetry() {

    }

    @Override
    public void onItemsLoaded(List<String> list) {
        // A denial of both location permissions puts the locate entry into the same state as a
        // failed fix; other denials alone still start location.
        if (!list.contains(Manifest.permission.ACCESS_FINE_LOCATION)
                || !list.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            locationClient.startLocation();
            return;
        }
        Toast.makeText(this, "权限被禁用，请到设置里打开", Toast.LENGTH_SHORT).show();
        allCityAdapter.setLocateState(666, null);
    }

    /**
     * 选择城市
     *
     * @param name
     */
    @Override
    public void onCityClick(String name) {
        // This listener is not the one the adapter uses, since initCityAdapters installs its own
        // that returns the city. Here a name only raises a toast.
        ToastUtil.showShortToast(this, name);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_clear:
                // Setting empty text also fires afterTextChanged, which hides the same three views
                // again.
                searchEdit.setText("");
                clearSearchButton.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                searchResultListView.setVisibility(View.GONE);
                break;
            case R.id.tv_search_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Denied entries are matched to grantResults by index. permissionCallback is non-null
        // here, because checkPermissions assigns it before sending this request code.
        if (requestCode == 2333) {
            List<String> result = new ArrayList<>();
            int index = 0;
            for (int res : grantResults) {
                if (res != PackageManager.PERMISSION_GRANTED) {
                    result.add(permissions[index]);
                }
                index++;
            }
            if (result.size() > 0) {
                permissionCallback.onItemsLoaded(result);
            } else {
                permissionCallback.onPermissionsGranted();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The client is stopped and released but not nulled. No location call follows destroy.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

}

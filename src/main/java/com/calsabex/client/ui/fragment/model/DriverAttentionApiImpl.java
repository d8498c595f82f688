/*
 * Lists the drivers the current user follows, and changes follow state for one driver; both go out
 * by POST. loadDrivers sends the session user id, paging values, a keyword and, when given, a
 * priorDriverId. updateDriver sends a driver user name with an operation type. Each response is
 * delivered only when it parses to a non-null object, and no error listener is attached.
 */
package com.calsabex.client.ui.fragment.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppList;
import com.calsabex.client.entity.DriverBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.fragment.contract.DriverModel;
import com.calsabex.client.util.StringUtils;

import java.util.WeakHashMap;

public class DriverAttentionApiImpl implements DriverModel {
    @Override
    public void loadDrivers(int status, int idx, int count,String keyword,String id, DataCallback<AppList<DriverBean>> callback) {
        WeakHashMap<String, Object> params=new WeakHashMap<>();
        params.put("userId", ImSession.getUserId());
        params.put("pageNum",idx);
        params.put("pageSize",count);
        // keyword is put in unconditionally, so a null keyword is stored as a null map value and
        // its handling is left to addParams.
        params.put("keyword",keyword);
        // priorDriverId is sent only when StringUtils.isNotEmpty(id) holds, so both null and an
        // empty string leave it out.
        if (StringUtils.isNotEmpty(id)){
            params.put("priorDriverId",id);
        }
        HttpRequestBuilder requestBuilder = HttpRequest.builder();
        requestBuilder.setUrl("user/driver/user-attention");
        requestBuilder.addParams(params);
        requestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppList<DriverBean> appObject = JSON.parseObject(result, new TypeReference<AppList<DriverBean>>() {
                });
                if (appObject != null) {
                    callback.onSuccess(appObject);
                }
            }
        });
        requestBuilder.build().post();
    }

    @Override
    public void updateDriver(String id, int type, DataCallback<AppBean> callback) {
        HttpRequestBuilder requestBuilder = HttpRequest.builder();
        requestBuilder.setUrl("user/driver/attention");
        // The id argument goes out under driverUserName, while the recommend model's
        // addToBlackList sends its id to the same attention endpoint as driverId.
        requestBuilder.addParam("driverUserName", id);
        requestBuilder.addParam("opType", type);
        requestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBean appObject = JSON.parseObject(result, new TypeReference<AppBean>() {
                });
                if (appObject != null){
                    // The bean is delivered without a code check; the caller reads its status.
                    callback.onSuccess(appObject);
                }
            }
        });
        requestBuilder.build().post();
    }
}

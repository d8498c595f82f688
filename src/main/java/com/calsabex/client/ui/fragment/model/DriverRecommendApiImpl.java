/*
 * Fetches recommended drivers and sends a per-driver attention operation, both by POST, under the
 * BlackListModel contract. The list request adds no parameters to the builder, while the operation
 * sends driverId and opType to the attention endpoint. Parse results are passed to the callbacks
 * unchecked, so either callback can receive null.
 */
package com.calsabex.client.ui.fragment.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BlackListBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.fragment.contract.BlackListModel;

public class DriverRecommendApiImpl implements BlackListModel {
    @Override
    public void loadBlackList(int idx, int count, DataCallback<AppBeans<BlackListBean>> callback) {
        HttpRequestBuilder blackList = HttpRequest.builder();
        blackList.setUrl("user/driver/recommend");
        blackList.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBeans<BlackListBean> appObject = JSON.parseObject(result, new TypeReference<AppBeans<BlackListBean>>() {
                });
               // Delivered even when null and without any code check.
               callback.onSuccess(appObject);
            }
        });
        blackList.build().post();
    }

    @Override
    public void addToBlackList(String id, int state, DataCallback<AppBean> callback) {
        HttpRequestBuilder basicJson = HttpRequest.builder();
        basicJson.setUrl("user/driver/attention");
        // The driver is identified here by driverId, not by driverUserName as in
        // DriverAttentionApiImpl.updateDriver.
        basicJson.addParam("driverId", id);
        basicJson.addParam("opType", state);
        basicJson.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBean resultObject = JSON.parseObject(result, new TypeReference<AppBean>() {
                });

                   // resultObject goes to onSuccess as parsed, null included.
                   callback.onSuccess(resultObject);

            }
        });
        basicJson.build().post();
    }
}

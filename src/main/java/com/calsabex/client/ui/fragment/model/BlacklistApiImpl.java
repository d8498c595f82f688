/*
 * Two POST requests against driver blacklist endpoints. One pages through the blacklist and
 * delivers the parsed AppBeans<BlackListBean>; the other sends a shielding operation for one
 * driver and returns the raw response string. Each method builds its own HttpRequestBuilder and
 * attaches only a success listener, and the methods share no state.
 */
package com.calsabex.client.ui.fragment.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BlackListBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.fragment.contract.BlackListRequester;

import java.util.WeakHashMap;

public class BlacklistApiImpl implements BlackListRequester {
    @Override
    public void loadBlackList(int idx, int count, DataCallback<AppBeans<BlackListBean>> callback) {
        HttpRequestBuilder httpRequestBuilder = HttpRequest.builder();
        httpRequestBuilder.setUrl("user/driver/blacklist");
        httpRequestBuilder.addParam("pageNum",idx);
        httpRequestBuilder.addParam("pageSize",count);
        httpRequestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBeans<BlackListBean> appObject = JSON.parseObject(result, new TypeReference<AppBeans<BlackListBean>>() {
                });
                // The parse result is passed on even when it is null, so callers must handle a
                // null AppBeans.
                callback.onSuccess(appObject);
            }
        });
        httpRequestBuilder.build().post();
    }

    @Override
    public void submitRequest(@Nullable String id, @Nullable String userName, int type, DataCallback<String> callback) {
        // driverId and driverUserName are each optional: a null argument leaves its key out rather
        // than sending a null value, and with both null only opType is sent.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        if (id != null) {
            params.put("driverId", id);
        }
        if (userName != null) {
            params.put("driverUserName", userName);
        }
        params.put("opType", type);
        HttpRequestBuilder httpRequestBuilder = HttpRequest.builder();
        httpRequestBuilder.setUrl("user/driver/shielding");
        httpRequestBuilder.addParams(params);
        httpRequestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The body is passed through unparsed; the caller decodes it and checks any result
                // code.
                callback.onSuccess(result);


            }
        });
        httpRequestBuilder.build().post();
    }
}

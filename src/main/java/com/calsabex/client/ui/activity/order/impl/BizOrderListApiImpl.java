/*
 * Fetches a page of business orders for the current session user by posting paging and order-type
 * fields, then parses the JSON reply into a typed page and hands it to the caller. The request is
 * assembled on a builder, sent once with post, and answered asynchronously through the success
 * listener, so getBizOrders returns before any data arrives.
 */
package com.calsabex.client.ui.activity.order.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BizOrder;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.order.api.BizOrderListApi;

import java.util.WeakHashMap;

public class BizOrderListApiImpl implements BizOrderListApi {
    @Override
    public void getBizOrders(Context context, int status, int orderType, int pageNum, int pageSize, DataCallback<AppBeans<BizOrder>> callback) {

        WeakHashMap<String, Object> map = new WeakHashMap<>();
        // The user id is read from the session at call time, so each request carries whichever
        // user is current at that moment.
        map.put("userId", ImSession.getUserId());
        map.put("orderType", orderType);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/bizOrder/list2");
        builder.withLoadingIndicator(context);
        builder.addParams(map);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                AppBeans<BizOrder> result = JSON.parseObject(json, new TypeReference<AppBeans<BizOrder>>() {
                });
                // A null parse result skips the callback, so the caller hears nothing back for
                // that request.
                if (result != null) {
                    callback.onSuccess(result);
                }
            }
        });
        builder.build().post();

    }
}

/*
 * Fetches one page of order history records by posting the page number and size, then parses the
 * JSON reply into a typed page with fastjson and hands it to the caller.
 */
package com.calsabex.client.ui.activity.order.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.OrderHistoryBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.order.api.OrderHistoryApi;

public class OrderHistoryApiImpl implements OrderHistoryApi {
    @Override
    public void getOrderHistory(Context context, int pageNum, int pageSize, DataCallback<AppBeans<OrderHistoryBean>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/itinerary/record");
        builder.addParam("pageNum", pageNum);
        builder.addParam("pageSize", pageSize);
        builder.withLoadingIndicator(context);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                AppBeans<OrderHistoryBean> result = JSON.parseObject(json, new TypeReference<AppBeans<OrderHistoryBean>>() {
                });
                // No null check comes first, so a null parse result reaches the callback as null
                // and the caller must allow for it.
                callback.onSuccess(result);

            }
        });
        builder.build().post();
    }
}

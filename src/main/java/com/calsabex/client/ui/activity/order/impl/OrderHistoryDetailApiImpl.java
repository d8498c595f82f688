/*
 * Loads the detail of one history record by posting its itinerary id and parsing the JSON reply
 * into a wrapped detail bean with fastjson, which is then handed to the caller.
 */
package com.calsabex.client.ui.activity.order.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.OrderHistoryDetailBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.order.api.OrderHistoryDetailApi;

public class OrderHistoryDetailApiImpl implements OrderHistoryDetailApi {

    @Override
    public void getOrderHistoryDetail(Context context, String itineraryId, DataCallback<AppBean<OrderHistoryDetailBean>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/itinerary/detail");
        builder.addParam("itineraryId", itineraryId);
        builder.withLoadingIndicator(context);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBean<OrderHistoryDetailBean> orderDetail = JSON.parseObject(result, new TypeReference<AppBean<OrderHistoryDetailBean>>() {
                });
                // The wrapper is passed on without a null or success check, so the caller receives
                // a null result or a failed reply exactly as parsed.
                callback.onSuccess(orderDetail);
            }
        });
        builder.build().post();

    }
}

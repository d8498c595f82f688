/*
 * Fetches one page of itineraries by posting the page number and size, parsing the JSON reply into
 * a typed page with fastjson. The callback fires only when the parse result is not null, and the
 * call returns before the reply arrives.
 */
package com.calsabex.client.ui.activity.order.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.ItineraryBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.order.api.ItineraryListApi;

public class ItineraryListApiImpl implements ItineraryListApi {
    @Override
    public void getItineraryList(Context context, int pageNum, int pageSize, DataCallback<AppBeans<ItineraryBean>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/itinerary/orderList");
        // Paging values go as separate fields, and no user id is added here, unlike the business
        // order calls.
        builder.addParam("pageNum", pageNum);
        builder.addParam("pageSize", pageSize);
        builder.withLoadingIndicator(context);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                AppBeans<ItineraryBean> result = JSON.parseObject(json, new TypeReference<AppBeans<ItineraryBean>>() {
                });
                if (result != null) {
                    callback.onSuccess(result);
                }
            }
        });
        builder.build().post();
    }
}

/*
 * Backs the order cancel flow with two independent POST requests: one reads the configured
 * cancellation reasons as a list of strings, the other changes an order's status and sends the
 * reason along. Each builds its own request, attaches a listener that parses the JSON reply with
 * fastjson, and forwards the parsed result only when parsing gives a non-null object.
 */
package com.calsabex.client.ui.activity.order.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.order.api.CancelReasonApi;

public class CancelReasonApiImpl implements CancelReasonApi {
    @Override
    public void getCancelReasons(Context context, DataCallback<AppBeans<String>> callback) {

        // The reasons request adds no parameters; only the endpoint path and the loading indicator
        // are set.
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/biz/orderCancleConfig");
        builder.withLoadingIndicator(context);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                AppBeans<String> result = JSON.parseObject(json, new TypeReference<AppBeans<String>>() {
                });
                if (result != null) {
                    callback.onSuccess(result);
                }
            }
        });

        builder.build().post();

    }

    @Override
    public void updateOrderStatus(Context context, String orderNo, int status, String reason, DataCallback<AppBean> callback) {

        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/bizOrder/updateOrderStatus");
        // Order number, numeric status and reason go as separate fields; the reply is forwarded
        // unchanged, so the caller has to check it for success itself.
        builder.addParam("orderNo", orderNo);
        builder.addParam("status", status);
        builder.addParam("reason", reason);
        builder.withLoadingIndicator(context);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String json) {

                AppBean result = JSON.parseObject(json, new TypeReference<AppBean>() {
                });
                if (result != null) {
                    callback.onSuccess(result);
                }

            }
        });

        builder.build().post();

    }

}

/*
 * Runs the order detail screen's server calls, each a single POST keyed by the order number:
 * opening a red envelope, reading the driver trace, loading the order detail, reading logistics
 * entries and deleting the order. Every method builds its own request, so the calls share no state
 * and may run in any order. Replies are parsed from JSON with fastjson; the red envelope and
 * logistics calls check the success flag and unwrap the content themselves, while the other three
 * forward the whole wrapper for the caller to inspect.
 */
package com.calsabex.client.ui.activity.order.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.DriverTracesEntity;
import com.calsabex.client.entity.LogisticsInfo;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.entity.ShareInfo;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.order.api.OrderDetailApi;
import com.calsabex.client.util.ToastUtil;

import java.util.List;
import java.util.WeakHashMap;

public class OrderDetailApiImpl implements OrderDetailApi {

    @Override
    public void getRedEnvelope(Context context, String orderNo, DataCallback<ShareInfo> callback) {

        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/bizOrder/openRedEnvelope");
        builder.withLoadingIndicator(context);
        builder.addParam("orderNo", orderNo);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBean<ShareInfo> bean = JSON.parseObject(result, new TypeReference<AppBean<ShareInfo>>() {
                });
                // Only a non-null reply whose success flag is set reaches the callback, and only
                // its content is passed; a failed reply is dropped without notifying the caller or
                // showing anything.
                if (bean != null && bean.isSuccess()) {
                    callback.onSuccess(bean.getContent());
                }
            }
        });

        builder.build().post();

    }

    @Override
    public void getDriverTrace(String orderNo, DataCallback<AppBean<DriverTracesEntity>> callback) {

        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("orderNo", orderNo);
        // No context is given, so this request sets no loading indicator.
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/bizOrder/driverTrace");
        builder.addParams(map);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                AppBean<DriverTracesEntity> result = JSON.parseObject(json, new TypeReference<AppBean<DriverTracesEntity>>() {
                });
                if (result != null) {
                    callback.onSuccess(result);
                }

            }
        });
        builder.build().post();

    }

    @Override
    public void getOrderDetail(Context context, String orderNo, DataCallback<AppBean<OrderDetail>> callback) {

        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("orderNo", orderNo);
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/bizOrder/detail");
        builder.addParams(map);
        builder.withLoadingIndicator(context);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                AppBean<OrderDetail> result = JSON.parseObject(json, new TypeReference<AppBean<OrderDetail>>() {
                });
                // The whole wrapper is forwarded, so the screen has to check its success flag and
                // content itself.
                if (result != null) {
                    callback.onSuccess(result);
                }
            }
        });

        builder.build().post();

    }

    @Override
    public void getLogistics(String orderNo, DataCallback<List<LogisticsInfo>> callback) {

        // Logistics takes no context either, so it runs without a loading indicator, like the
        // driver trace call.
        HttpRequestBuilder httpRequestBuilder = HttpRequest.builder();
        httpRequestBuilder.setUrl("user/bizOrder/logisticsInfo");
        httpRequestBuilder.addParam("orderNo", orderNo);
        httpRequestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {

                AppBeans<LogisticsInfo> beans = JSON.parseObject(result, new TypeReference<AppBeans<LogisticsInfo>>() {
                });
                // A null parse result is ignored; a reply without the success flag shows the
                // server's message as a toast instead of calling back, so the caller gets no
                // callback on failure.
                if (beans != null) {
                    if (beans.isSuccess()) {
                        // Only the content list is delivered, not the wrapper around it.
                        callback.onSuccess(beans.getContent());
                    } else {
                        ToastUtil.showAppToast(beans.getMessage());
                    }

                }

            }
        });
        httpRequestBuilder.build().post();

    }

    @Override
    public void deleteOrder(Context context, String orderNo, DataCallback<AppBean> callback) {

        HttpRequestBuilder httpRequestBuilder = HttpRequest.builder();
        httpRequestBuilder.setUrl("user/bizOrder/delOrder");
        httpRequestBuilder.addParam("orderNo", orderNo);
        httpRequestBuilder.withLoadingIndicator(context);
        httpRequestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String json) {

                AppBean result = JSON.parseObject(json, new TypeReference<AppBean>() {
                });
                // The delete reply is forwarded whole when not null; the caller decides from it
                // whether the order was removed.
                if (result != null) {
                    callback.onSuccess(result);
                }

            }
        });
        httpRequestBuilder.build().post();
    }
}

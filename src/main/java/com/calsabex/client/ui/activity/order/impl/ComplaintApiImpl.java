/*
 * Loads the complaint titles and submits complaints for an order, each through one request built
 * on the shared HTTP builder. Titles are fetched with GET while a complaint is sent with POST, and
 * both replies are parsed from JSON by fastjson and forwarded to the caller only when the parse
 * result is not null.
 */
package com.calsabex.client.ui.activity.order.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.ComplaintEntity;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.order.api.ComplaintApi;

public class ComplaintApiImpl implements ComplaintApi {
    @Override
    public void getComplaintTitles(Context context, DataCallback<AppBeans<ComplaintEntity>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/complain/title");
        builder.withLoadingIndicator(context);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                AppBeans<ComplaintEntity> result = JSON.parseObject(json, new TypeReference<AppBeans<ComplaintEntity>>() {
                });
                if (result != null) {
                    callback.onSuccess(result);
                }
            }
        });

        // Titles are read with GET rather than post, and this request adds no parameters.
        builder.build().get();
    }

    @Override
    public void commitComplaint(Context context, String orderNo, int type, String describe, DataCallback<AppBean> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/complain/commit");
        builder.addParam("orderNo", orderNo);
        builder.addParam("type", type);
        builder.addParam("describe", describe);
        // A loading message text is passed with the context here, in place of the plain indicator
        // used by the titles call.
        builder.withLoadingMessage(context, "正在提交");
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

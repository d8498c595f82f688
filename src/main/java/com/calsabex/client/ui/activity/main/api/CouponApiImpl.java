/*
 * Implements CouponApi by building requests through HttpRequest.builder(), sending each with
 * post(), and parsing the raw response string with fastjson into an AppBean<String>. Both methods
 * pass the parsed bean to the caller's DataCallback from inside the result listener, and skip the
 * callback when parsing yields null.
 */
package com.calsabex.client.ui.activity.main.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.main.view.CouponApi;
import com.calsabex.client.util.StringUtils;

public class CouponApiImpl implements CouponApi {
    @Override
    public void getTongduibaUrl(final DataCallback<AppBean<String>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        // Posts with no parameters; the anonymous TypeReference subclass keeps the generic
        // AppBean<String> type at runtime so fastjson can fill the String payload.
        builder.setUrl("user/integration/getTongduibaUrl").setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                AppBean<String> data = JSON.parseObject(response, new TypeReference<AppBean<String>>() {
                });
                if (data != null) {
                    callback.onSuccess(data);
                }
            }
        }).build().post();
    }

    @Override
    public void getCoupon(String couponId, final DataCallback<AppBean<String>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/coupon/getCoupon").addParam("couponId", couponId)
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Responses that StringUtils.isNotEmpty rejects are dropped before
                        // parsing, so the callback is not reached for them.
                        if (StringUtils.isNotEmpty(response)) {
                            AppBean<String> data = JSON.parseObject(response, new TypeReference<AppBean<String>>() {
                            });
                            if (data != null) {
                                callback.onSuccess(data);
                            }
                        }
                    }
                }).build().post();
    }
}

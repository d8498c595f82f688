/*
 * Requests one page of the user's coupons, filtered by status, via POST and hands the parsed
 * AppBeans<CouponEntity> to the caller. Only a success listener is attached, so the callback is
 * reached only for non-null parse results.
 */
package com.calsabex.client.ui.fragment.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.CouponEntity;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.fragment.contract.CouponModel;

public class CouponApiImpl implements CouponModel {
    @Override
    public void loadCoupons(int idx, int count, int status, DataCallback<AppBeans<CouponEntity>> callback) {
        HttpRequestBuilder requestBuilder = HttpRequest.builder();
        requestBuilder.setUrl("user/coupon/list");
        requestBuilder.addParam("pageNum", idx);
        requestBuilder.addParam("pageSize", count);
        // status is sent as the plain int it was given.
        requestBuilder.addParam("status", status);
        requestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBeans<CouponEntity> appObject = JSON.parseObject(result, new TypeReference<AppBeans<CouponEntity>>() {
                });
                // fastjson returns null for an empty body, and a null result is dropped here
                // without calling back.
                if (appObject == null) {
                    return;
                }
                callback.onSuccess(appObject);
            }
        });
        requestBuilder.build().post();
    }
}

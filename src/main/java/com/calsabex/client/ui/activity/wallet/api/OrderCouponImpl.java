/*
 * Offers two coupon requests for an order: one lists a page of usable coupons and one applies a
 * chosen coupon record. Each posts its parameters and passes only non-null parsed replies to the
 * caller. No error or failure listener is set, and neither method catches exceptions.
 */
package com.calsabex.client.ui.activity.wallet.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.CouponEntity;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.activity.wallet.contract.CouponQueryApi;

/**
 * Holds no fields, so loadCouponPage and checkCoupon share no state and can be called
 * independently.
 */
public class OrderCouponImpl implements CouponQueryApi {
    @Override
    public void loadCouponPage(Context context, String orderNo, int pageNum, int pageSize,final DataCallback<AppBeans<CouponEntity>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.addParam("orderNo", orderNo);
        builder.addParam("pageNum", pageNum);
        builder.addParam("pageSize", pageSize);
        // Sends the same orderNo, pageNum and pageSize keys as CouponListImpl, but to
        // user/preBizOrder/avaliableCouponList.
        builder.setUrl("user/preBizOrder/avaliableCouponList");
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                AppBeans<CouponEntity> result = JSON.parseObject(s, new TypeReference<AppBeans<CouponEntity>>() {
                });
                if (result != null){
                    callback.onSuccess(result);
                }
            }
        });
        builder.build().post();
    }

    @Override
    public void checkCoupon(Context context, String orderNo, int couponRecordId,final DataCallback<AppBean<String>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/preBizOrder/userPrise");
        builder.addParam("orderNo", orderNo);
        // couponRecordId is sent as a boxed Integer; no range check is made, so zero or a negative
        // id goes to the server as it is.
        builder.addParam("couponRecordId", couponRecordId);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                AppBean<String> result = JSON.parseObject(s, new TypeReference<AppBean<String>>() {
                });
                if (result!= null){
                    callback.onSuccess(result);
                }
            }
        });
        builder.build().post();
    }
}

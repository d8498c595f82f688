/*
 * Posts an order number with paging values to user/coupon/avaliable2 and hands a non-null AppBeans
 * of CouponEntity to the caller. Only a success listener is set, and there is no try block.
 */
package com.calsabex.client.ui.activity.wallet.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.CouponEntity;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.activity.wallet.contract.CouponPageApi;

public class CouponListImpl implements CouponPageApi {
    @Override
    public void loadCoupons(Context context, String orderNo, int pageNum, int pageSize,final DataCallback<AppBeans<CouponEntity>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        // The three parameters are added before the URL is set; the builder is only built after
        // both steps.
        builder.addParam("orderNo", orderNo);
        builder.addParam("pageNum", pageNum);
        builder.addParam("pageSize", pageSize);
        builder.setUrl("user/coupon/avaliable2");
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                AppBeans<CouponEntity> result = JSON.parseObject(s, new TypeReference<AppBeans<CouponEntity>>() {
                });
                // A null parse result, a server error code and a network failure all end with no
                // callback to the caller.
                if (result != null) {
                    callback.onSuccess(result);
                }
            }
        });
        // Any exception thrown here reaches the caller, because this method has no try block.
        builder.build().post();
    }
}

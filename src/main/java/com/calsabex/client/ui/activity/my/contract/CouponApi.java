/*
 * Two coupon operations, each reporting an untyped AppBean through its callback.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;

/**
 * 优惠券相关接口
 */
public interface CouponApi {
    void checkCoupon(String code, DataCallback<AppBean> callback);

    /**
     * Unlike checkCoupon, the exchange takes a numeric code plus a name and a phone.
     */
    void exchangeCoupon(int numCode, String name,String phone, DataCallback<AppBean> callback);
}

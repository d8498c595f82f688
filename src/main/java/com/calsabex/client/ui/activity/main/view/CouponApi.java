/*
 * Declares the two coupon requests, each reporting a parsed AppBean<String> through a DataCallback
 * instead of returning a value.
 */
package com.calsabex.client.ui.activity.main.view;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;

public interface CouponApi {
    void getTongduibaUrl(DataCallback<AppBean<String>> callback);

    void getCoupon(
            String couponId,
            DataCallback<AppBean<String>> callback
    );

}

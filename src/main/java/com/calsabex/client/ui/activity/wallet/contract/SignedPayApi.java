/*
 * Contract for paying an order by int id and coupon number for a user type, either as a WXPay
 * payload or as a string result, with no Context parameter.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.WXPay;

public interface SignedPayApi {
    void requestWxPay(int orderId, String couponNum, int userType, DataCallback<AppBean<WXPay>> callback);

    void requestSignedPay(int orderId, String couponNum, int userType, DataCallback<AppBean<String>> callback);

}

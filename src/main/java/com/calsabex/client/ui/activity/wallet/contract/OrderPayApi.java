/*
 * Contract for paying an order by id: loading its detail, preparing a WXPay payload, requesting a
 * pay token with a coupon code and pay type, and cancelling payment.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.entity.WXPay;

public interface OrderPayApi {
    /**
     * Takes loadCoupons as an int rather than a boolean.
     */
    void loadOrderDetail(Context context, String orderId, int loadCoupons, DataCallback<AppBean<OrderDetail>> callback);

    void prepareWxPay(Context context, String orderId, DataCallback<AppBean<WXPay>> callback);

    void requestPayToken(Context context, String orderId, String couponCode, int payType, DataCallback<AppBean<String>> callback);

    void cancelPayment(Context context, String orderId, DataCallback<AppBean<String>> callback);

}

/*
 * Contract for order payment steps keyed by order number: creating a WXPay order, requesting
 * payment with a coupon and pay type, loading a PreOrderBean, querying status and submitting.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.PreOrderBean;
import com.calsabex.client.entity.WXPay;

public interface WxOrderApi {
    void createWxOrder(Context context, String orderNum, DataCallback<AppBean<WXPay>> callback);

    void requestOrderPay(Context context, String orderNum, String couponSn, int payType, DataCallback<AppBean<String>> callback);

    void loadPreOrder(Context context, String orderNum, DataCallback<AppBean<PreOrderBean>> callback);

    /**
     * Only checkPayStatus is keyed by a prepay id instead of an order number.
     */
    void checkPayStatus(Context context, String prepayId, DataCallback<AppBean<String>> callback);

    void queryOrderStatus(Context context, String orderNum, DataCallback<AppBean<String>> callback);

    void submitOrder(Context context, String orderNum, DataCallback<AppBean<String>> callback);
}

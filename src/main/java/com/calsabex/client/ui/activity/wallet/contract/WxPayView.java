/*
 * Receiver for a WXPay result, string token and pay status results, and two OrderDetail results.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.entity.WXPay;

public interface WxPayView extends BaseView {
    void onWxPayResult(AppBean<WXPay> result);

    void onTokenLoaded(AppBean<String> result);

    /**
     * onOrderUpdated and onOrderDetailLoaded share one parameter type, so the caller decides which
     * one receives a result.
     */
    void onOrderUpdated(AppBean<OrderDetail> result);

    void onOrderDetailLoaded(AppBean<OrderDetail> result);

    void onPayStatus(AppBean<String> result);
}

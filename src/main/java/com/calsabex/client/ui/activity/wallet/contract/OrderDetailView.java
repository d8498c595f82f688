/*
 * Receiver for order screens: an OrderDetail load, a WXPay result, and two separate methods that
 * both take AppBean of String, so the caller picks which one applies.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.entity.WXPay;

public interface OrderDetailView extends BaseView {

    void onOrderLoaded(AppBean<OrderDetail> result);

    void onRequestDone(AppBean<String> result);

    void onStringResult(AppBean<String> result);

    void onWxResult(AppBean<WXPay> result);
}

/*
 * Contract for an order refund: load its OrderRefundBean detail and submit by order id, with
 * submit answering through an AppBean lacking a type argument.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.OrderRefundBean;

public interface RefundApi {
    void loadRefundDetail(Context mContext, String orderId, DataCallback<AppBean<OrderRefundBean>> callback);

    void submitRefund(Context mContext, String orderId, DataCallback<AppBean> callback);
}

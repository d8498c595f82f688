/*
 * Declares the two calls of the cancel flow: loading the cancellation reasons as a list of
 * strings, and sending an order status change together with a chosen reason.
 */
package com.calsabex.client.ui.activity.order.api;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;

public interface CancelReasonApi {
    void getCancelReasons(Context context, DataCallback<AppBeans<String>> callback);

    void updateOrderStatus(Context context, String orderNo, int status, String reason, DataCallback<AppBean> callback);
}

/*
 * Declares the order detail calls, each keyed by an order number: opening a red envelope, reading
 * the driver trace, loading the detail, listing logistics entries and deleting the order.
 */
package com.calsabex.client.ui.activity.order.api;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.DriverTracesEntity;
import com.calsabex.client.entity.LogisticsInfo;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.entity.ShareInfo;

import java.util.List;

public interface OrderDetailApi {

    /**
     * Delivers the unwrapped share content rather than a response wrapper, unlike the trace and
     * detail calls.
     */
    void getRedEnvelope(Context context, String orderNo, DataCallback<ShareInfo> callback);

    void getDriverTrace(String orderNo, DataCallback<AppBean<DriverTracesEntity>> callback);

    void getOrderDetail(Context context, String orderNo, DataCallback<AppBean<OrderDetail>> callback);

    /**
     * Takes no Context and delivers a plain list instead of a response wrapper.
     */
    void getLogistics(String orderNo, DataCallback<List<LogisticsInfo>> callback);

    void deleteOrder(Context context, String orderNo, DataCallback<AppBean> callback);
}

/*
 * Declares three requests reporting through DataCallback: submitting an order action, fetching
 * share info and fetching order detail.
 */
package com.calsabex.client.ui.activity.main.view;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.entity.ShareInfo;

public interface ShareApi {
    /**
     * Takes five ints plus the order number; getShareInfo is the only method here that needs a
     * Context.
     */
    void submitOrderAction(
            String orderNo,
            int overallRating,
            int driverId,
            int operateType,
            int value,
            DataCallback<AppBean> callback
    );

    void getShareInfo(
            Context context,
            String orderNo,
            DataCallback<AppBean<ShareInfo>> callback
    );

    void getOrderDetail(
            String orderNo,
            DataCallback<AppBean<OrderDetail>> callback
    );
}

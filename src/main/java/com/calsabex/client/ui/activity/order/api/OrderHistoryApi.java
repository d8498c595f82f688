/*
 * Declares the contract for fetching one page of order history records through a DataCallback,
 * given a page number and size.
 */
package com.calsabex.client.ui.activity.order.api;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.OrderHistoryBean;

public interface OrderHistoryApi {
    void getOrderHistory(Context context, int pageNum, int pageSize, DataCallback<AppBeans<OrderHistoryBean>> callback);
}

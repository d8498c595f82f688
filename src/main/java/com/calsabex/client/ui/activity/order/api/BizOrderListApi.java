/*
 * Declares the contract for fetching one page of business orders filtered by status and order
 * type, delivering the parsed page to a DataCallback.
 */
package com.calsabex.client.ui.activity.order.api;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BizOrder;

public interface BizOrderListApi {
    void getBizOrders(Context context, int status, int orderType, int pageNum, int pageSize, DataCallback<AppBeans<BizOrder>> callback);
}

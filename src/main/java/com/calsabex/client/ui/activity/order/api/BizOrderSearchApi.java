/*
 * Declares the contract for a keyword search over business orders, paged like the list call but
 * taking no Context, answered through a DataCallback.
 */
package com.calsabex.client.ui.activity.order.api;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BizOrder;

public interface BizOrderSearchApi {
    void searchBizOrders(int status, int orderType, int pageNum, int pageSize, String keyword, DataCallback<AppBeans<BizOrder>> callback);
}

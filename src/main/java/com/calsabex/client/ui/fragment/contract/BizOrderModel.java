/*
 * Loads a page of BizOrder entries for a city and type, delivered through a DataCallback.
 */
package com.calsabex.client.ui.fragment.contract;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BizOrder;

public interface BizOrderModel {
    void loadBizOrders(int cityId, int pageNum, int count, int type, DataCallback<AppBeans<BizOrder>> callback);
}

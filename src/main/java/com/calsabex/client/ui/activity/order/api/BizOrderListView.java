/*
 * Declares the screen contract that receives a parsed page of business orders for display.
 */
package com.calsabex.client.ui.activity.order.api;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BizOrder;

public interface BizOrderListView extends BaseView {
    void showBizOrders(AppBeans<BizOrder> orders);
}

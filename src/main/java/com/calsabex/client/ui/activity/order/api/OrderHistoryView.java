/*
 * Declares the screen contract that receives a parsed page of order history records.
 */
package com.calsabex.client.ui.activity.order.api;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.OrderHistoryBean;

public interface OrderHistoryView extends BaseView {
    void showOrderHistory(AppBeans<OrderHistoryBean> history);
}

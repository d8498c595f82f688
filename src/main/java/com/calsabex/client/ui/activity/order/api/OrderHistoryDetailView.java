/*
 * Declares the screen contract that receives the wrapped detail of one order history record.
 */
package com.calsabex.client.ui.activity.order.api;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.OrderHistoryDetailBean;

public interface OrderHistoryDetailView extends BaseView {
    void showOrderHistoryDetail(AppBean<OrderHistoryDetailBean> detail);
}

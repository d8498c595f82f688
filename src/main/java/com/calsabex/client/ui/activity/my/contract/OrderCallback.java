/*
 * Two untyped AppBean view callbacks, one for an accepted order and one for an order update.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;

/** 订单回调接口 */
public interface OrderCallback extends BaseView {
    void onOrderAccepted(AppBean data);
    void onOrderUpdated(AppBean data);
}

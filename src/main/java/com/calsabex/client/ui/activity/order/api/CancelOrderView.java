/*
 * Declares the screen contract that is handed the server's reply to an order cancellation.
 */
package com.calsabex.client.ui.activity.order.api;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;

public interface CancelOrderView extends BaseView {
    void showCancelResult(AppBean result);
}

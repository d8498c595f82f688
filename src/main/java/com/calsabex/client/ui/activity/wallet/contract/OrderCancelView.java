/*
 * Receiver for order refund and cancel outcomes, both delivered as AppBean without a type
 * argument.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;

public interface OrderCancelView extends BaseView {

    void onOrderRefunded(AppBean result);

    void onOrderCancelled(AppBean result);

}

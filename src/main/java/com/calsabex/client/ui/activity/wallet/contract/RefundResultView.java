/*
 * Receiver matching RefundApi's two results: the refund detail and the submit outcome without a
 * type argument.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.OrderRefundBean;

public interface RefundResultView extends BaseView {
    void onRefundDetailLoaded(AppBean<OrderRefundBean> result);

    void onRefundResult(AppBean result);
}

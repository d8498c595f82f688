/*
 * Receiver for refund failure and submission, both as AppBean without a type argument.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;

public interface RefundView extends BaseView {

    void onRefundFailed(AppBean result);

    void onRefundSubmitted(AppBean result);
}

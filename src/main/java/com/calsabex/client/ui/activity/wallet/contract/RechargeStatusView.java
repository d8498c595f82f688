/*
 * Receiver for recharge results: a status as AppBean of String and a created WXPay order.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.WXPay;

public interface RechargeStatusView extends BaseView {

    void onRechargeStatus(AppBean<String> result);

    void onWxOrderCreated(AppBean<WXPay> result);
}

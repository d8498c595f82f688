/*
 * Receiver for each step of an order payment: WXPay preparation, pre-order loading, pay token,
 * status checks, queries and completion.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.PreOrderBean;
import com.calsabex.client.entity.WXPay;

public interface PayStatusView extends BaseView {

    void onWxPayReady(AppBean<WXPay> result);

    /**
     * The error path carries the pay type and a plain message instead of an AppBean.
     */
    void onPayError(int payType, String error);

    void onPreOrderLoaded(AppBean<PreOrderBean> result);

    void onPayTokenLoaded(AppBean<String> result);

    void onPayStatusLoaded(AppBean<String> result);

    void onPayQueried(AppBean<String> result);

    void onPayCompleted(AppBean<String> result);
}

/*
 * Contract without Context parameters covering order loading, withdrawal requests with pay type
 * and account id, WXPay prepay, and refunds.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.entity.WXPay;

public interface WithdrawApi {

    void loadOrder(String orderId, DataCallback<AppBean<OrderDetail>> callback);


    void requestWithdraw(String orderNum, int payType, String accountId, int type, DataCallback<AppBean<String>> callback);

    void requestWxPrepay(String orderNum, int type, DataCallback<AppBean<WXPay>> callback);

    /**
     * Takes an order id and an int isReturn, answering with an AppBean of String.
     */
    void requestRefund(String orderId, int isReturn, DataCallback<AppBean<String>> callback);
}

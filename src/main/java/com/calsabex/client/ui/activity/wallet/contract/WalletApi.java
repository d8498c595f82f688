/*
 * Contract for wallet calls taking a Context and user type, both answering with AppBean without a
 * type argument.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;

public interface WalletApi {

    void requestBalance(Context mContext,int userType, DataCallback<AppBean> callback);

    /**
     * requestPayment takes payPwd and goods name and body alongside order id, coupon number and
     * pay type.
     */
    void requestPayment(Context mContext,int userType,int orderId,String couponNumber, String payPwd,String goodsName,String goodsBody, int payType, DataCallback<AppBean> callback);
}

/*
 * Payment contract where two methods yield raw String results rather than an AppBean, while
 * submitPayment takes a config String and yields an AppBean.
 */
package com.calsabex.client.ui.activity.my.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;

/**
 * 支付相关接口
 */
public interface PayApi {
    void loadPayToken(Context context, String url, DataCallback<String> callback);

    void loadPayParams(Context context, String auth, String pay, String amount, DataCallback<String> callback);

    void submitPayment(Context context, String config, DataCallback<AppBean> callback);
}

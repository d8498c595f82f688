/*
 * Contract for fetching a balance and a month's details for a user type, each answering through a
 * DataCallback of AppBean.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;

public interface BalanceApi {
    void fetchBalance(Context mContext,int userType, DataCallback<AppBean> callback);

    void fetchDetails(Context mContext,int userType, String month, DataCallback<AppBean> callback);
}

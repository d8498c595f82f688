/*
 * Contract for loading recharge records with no paging parameters, answered as an AppBeans of
 * RechargeEntity through a callback.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.RechargeEntity;

public interface RechargeRecordApi {
    void loadRechargeRecords(Context context, DataCallback<AppBeans<RechargeEntity>> callback);
}

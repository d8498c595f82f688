/*
 * Same shape as CashAccountApi: one call that loads DriverCashAccount entries and answers through
 * a callback.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.DriverCashAccount;

public interface CashAccountListApi {
    void loadCashAccounts(Context context, DataCallback<AppBeans<DriverCashAccount>> callback);
}

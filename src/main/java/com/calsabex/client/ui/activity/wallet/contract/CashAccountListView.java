/*
 * Receiver for a loaded DriverCashAccount list, taking the type CashAccountListApi passes to its
 * callback.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.DriverCashAccount;

/**
 * 账户列表View
 */
public interface CashAccountListView extends BaseView {
    void onCashAccountsLoaded(AppBeans<DriverCashAccount> result);
}

/*
 * Receiver for loaded DriverCashAccount results, taking the same AppBeans type that CashAccountApi
 * passes to its callback.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.DriverCashAccount;

public interface CashAccountView extends BaseView {

    void onCashAccountLoaded(AppBeans<DriverCashAccount> result);
}

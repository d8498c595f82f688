package com.calsabex.client.ui.activity.wallet.contract;

/**
 * What CashAccountPresenter2 offers its screen: the list of cash accounts.
 */
public interface CouponCheckModel {
    void loadCashAccounts();
}

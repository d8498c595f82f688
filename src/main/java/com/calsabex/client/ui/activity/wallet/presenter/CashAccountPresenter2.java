/*
 * Wallet presenter that fetches the driver cash-account list and hands it to an attached
 * CashAccountListView. The constructor keeps the Context and creates a CashAccountRepository as
 * the data source. loadCashAccounts then calls the repository with that Context and a callback
 * that forwards only successful results to the view.
 */
package com.calsabex.client.ui.activity.wallet.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.DriverCashAccount;
import com.calsabex.client.ui.activity.wallet.api.CashAccountRepository;
import com.calsabex.client.ui.activity.wallet.contract.CashAccountListApi;
import com.calsabex.client.ui.activity.wallet.contract.CashAccountListView;
import com.calsabex.client.ui.activity.wallet.contract.CouponCheckModel;

/**
 * 钱包模块
 */
public class CashAccountPresenter2 extends BasePresenter<CashAccountListView>
        implements CouponCheckModel {

    CashAccountListApi cashAccountModel;
    Context context;

    public CashAccountPresenter2(Context context) {
        this.context = context;
        cashAccountModel = new CashAccountRepository();
    }

    @Override
    public void loadCashAccounts() {
        // Without an attached view no request is made, so nothing is fetched before attachView.
        if (!isViewAttached())
            return;
        cashAccountModel.loadCashAccounts(context,new DataCallback<AppBeans<DriverCashAccount>>() {
            @Override
            public void onSuccess(AppBeans<DriverCashAccount> data) {
                view.onCashAccountsLoaded(data);
            }

            // Failures and error codes are dropped here, so the view gets no callback in those
            // cases.
            @Override
            public void onFailure(Throwable error) {
            }

            @Override
            public void onError(int errorCode, String message) {
            }
        });
    }
}

/*
 * Wallet presenter that issues two repository requests through a WalletRepository created in the
 * constructor, passing the stored Context to each. loadBalance fetches a string via
 * loadWalletPassword and delivers it to the view's onWalletError. loadWallet fetches the wallet
 * bean and delivers it to onWalletLoaded. Both return early when no view is attached and pass
 * nothing on for failures or error codes.
 */
package com.calsabex.client.ui.activity.wallet.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.Wallet;
import com.calsabex.client.ui.activity.wallet.api.WalletRepository;
import com.calsabex.client.ui.activity.wallet.contract.PriceModel;
import com.calsabex.client.ui.activity.wallet.contract.WalletPasswordApi;
import com.calsabex.client.ui.activity.wallet.contract.WalletView;

/**
 * 钱包模块
 */
public class WalletPresenter extends BasePresenter<WalletView>
        implements PriceModel {

    WalletPasswordApi walletModel;
    Context context;

    public WalletPresenter(Context context) {
        this.context = context;
        walletModel = new WalletRepository();

    }



    @Override
    public void loadBalance() {
        if (!isViewAttached())
            return;
        walletModel.loadWalletPassword(context,new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The success string goes to onWalletError, so the view decides what that value
                // means.
                view.onWalletError(data);
            }

            @Override
            public void onFailure(Throwable error) {
            }

            @Override
            public void onError(int errorCode, String message) {
            }
        });
    }

    @Override //加载钱包
    public void loadWallet() {
        if (!isViewAttached())
            return;
        walletModel.loadWallet(context, new DataCallback<AppBean<Wallet>>() {
            @Override
            public void onSuccess(AppBean<Wallet> data) {
                view.onWalletLoaded(data);
            }

            @Override
            public void onFailure(Throwable error) {
            }

            @Override
            public void onError(int errorCode, String message) {
            }
        });
    }
}

/*
 * Presenter that loads the list of DriverCashAccount entries through a CashAccountListImpl and
 * passes the AppBeans result to a CashAccountView. The Context from the constructor is kept for
 * the model call, and a request is sent only while a view is attached.
 */
package com.calsabex.client.ui.activity.wallet.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.DriverCashAccount;
import com.calsabex.client.ui.activity.wallet.api.CashAccountListImpl;
import com.calsabex.client.ui.activity.wallet.contract.CashAccountApi;
import com.calsabex.client.ui.activity.wallet.contract.CashAccountView;
import com.calsabex.client.ui.activity.wallet.contract.PayModel;

public class CashAccountPresenter extends BasePresenter<CashAccountView> implements PayModel {

    CashAccountApi model ;
    Context context;

    public CashAccountPresenter(Context context){
        this.context = context;
        model = new CashAccountListImpl();
    }

    /**
     * Takes no arguments: the model gets only the stored Context and the callback, and the
     * successful list goes to view.onCashAccountLoaded.
     */
    public void loadCashAccount(){

        if(!isViewAttached()){
            return;
        }
        model.loadCashAccount(context, new DataCallback<AppBeans<DriverCashAccount>>() {
            @Override
            public void onSuccess(AppBeans<DriverCashAccount> appBeans) {
                view.onCashAccountLoaded(appBeans);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onError(int i, String s) {

            }
        });

    }
}

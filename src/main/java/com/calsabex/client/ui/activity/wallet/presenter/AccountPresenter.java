/*
 * Presenter for a RefundView that forwards two cash-account requests to a CashAccountDeleteImpl
 * model and hands each successful AppBean to the view. Both public methods return at once when no
 * view is attached, so the view must be attached before they are called. The Context given to the
 * constructor is passed into every model call.
 */
package com.calsabex.client.ui.activity.wallet.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.wallet.api.CashAccountDeleteImpl;
import com.calsabex.client.ui.activity.wallet.contract.BalanceApi;
import com.calsabex.client.ui.activity.wallet.contract.RefundView;
import com.calsabex.client.ui.activity.wallet.contract.ShareModel;

public class AccountPresenter extends BasePresenter<RefundView> implements ShareModel {

    /**
     * Set in the constructor to a CashAccountDeleteImpl; both methods send their requests through
     * it.
     */
    BalanceApi model ;
    Context context;
    public AccountPresenter(Context context){
        this.context = context;
        model = new CashAccountDeleteImpl();

    }


    /**
     * Sends cashAccountStatus unchanged to fetchBalance, and the successful AppBean is passed to
     * view.onRefundFailed.
     */
    public void loadAccount(int cashAccountStatus){

        if(!isViewAttached()){
            return;
        }
        model.fetchBalance(context, cashAccountStatus, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean appBean) {

                view.onRefundFailed(appBean);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onError(int i, String s) {

            }
        });

    }

    /**
     * Passes cashAccountSqe and accountNo to fetchDetails, and the successful AppBean is passed to
     * view.onRefundSubmitted.
     */
    public void updateAccount(int cashAccountSqe,String accountNo){

        if(!isViewAttached()){
            return;
        }
        model.fetchDetails(context, cashAccountSqe, accountNo, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean appBean) {

                view.onRefundSubmitted(appBean);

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

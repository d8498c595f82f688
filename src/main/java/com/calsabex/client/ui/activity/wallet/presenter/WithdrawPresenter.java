/*
 * Presenter for an OrderCancelView that reads and submits cash-account data through a
 * CashAccountApiImpl, passing the constructor's Context to each call. Each of the two methods
 * returns early while no view is attached and sends all of its replies to a single view method.
 * Failures are delivered only while the view is still attached.
 */
package com.calsabex.client.ui.activity.wallet.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.wallet.api.CashAccountApiImpl;
import com.calsabex.client.ui.activity.wallet.contract.OrderCancelView;
import com.calsabex.client.ui.activity.wallet.contract.RechargeApi;
import com.calsabex.client.ui.activity.wallet.contract.WalletApi;

public class WithdrawPresenter extends BasePresenter<OrderCancelView> implements RechargeApi {

    /**
     * Typed as WalletApi and assigned in the constructor; both methods go through it.
     */
    WalletApi model;
    Context context;

    public WithdrawPresenter(Context context){

        this.context = context;
        this.model = new CashAccountApiImpl();

    }

    /**
     * cashAccountType is the only input, and it is passed unchanged to requestBalance.
     */
    public void loadItem(int cashAccountType ){
        if (!isViewAttached()) {
            return;
        }
        // Every reply reaches the view through onOrderRefunded; a failure or an error code as a
        // failed AppBean with its message.
        model.requestBalance(context,cashAccountType, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean appBean) {
                view.onOrderRefunded(appBean);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (isViewAttached()) {
                    view.onOrderRefunded(AppBean.failure(throwable.getMessage()));
                }
            }

            @Override
            public void onError(int i, String s) {
                if (isViewAttached()) {
                    view.onOrderRefunded(AppBean.failure(s));
                }
            }

        });

    }

    /**
     * The seven arguments go to requestPayment in the same order, after the Context. None are
     * checked here, so blank text or a zero money value reaches the model as given.
     */
    public void submitWithdraw(int cashAccountType , int money,String account,String name,String bankName
                               ,String phone ,int isFullWithdrawal ){

        if(!isViewAttached()){
            return;
        }
        // money and isFullWithdrawal are passed through unchanged as ints. Every reply is reported
        // through onOrderCancelled, a failure or an error code as a failed AppBean.
        model.requestPayment(context, cashAccountType, money, account, name, bankName,
                phone, isFullWithdrawal, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean appBean) {
            view.onOrderCancelled(appBean);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Checked again because the view may have gone while the withdrawal request was
                // outstanding.
                if (isViewAttached()) {
                    view.onOrderCancelled(AppBean.failure(throwable.getMessage()));
                }
            }

            @Override
            public void onError(int i, String s) {
                if (isViewAttached()) {
                    view.onOrderCancelled(AppBean.failure(s));
                }
            }
        });
    }



}

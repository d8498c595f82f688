/*
 * Drives two PayPasswordModel requests for the WithdrawCallback view: submitWithdraw sends an
 * account and a bean id, and loadWithdrawInfo sends nothing. Each success is forwarded as a raw
 * AppBean, while errors and failures are dropped in both. The two calls share no state beyond the
 * model.
 */
package com.calsabex.client.ui.activity.my.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.my.contract.WithdrawMarker;
import com.calsabex.client.ui.activity.my.contract.WithdrawApi;
import com.calsabex.client.ui.activity.my.contract.WithdrawCallback;
import com.calsabex.client.ui.activity.my.account.PayPasswordModel;

public class FeedbackPresenter extends BasePresenter<WithdrawCallback> implements WithdrawMarker {
    WithdrawApi model;

    public FeedbackPresenter(){
        model = new PayPasswordModel();
    }

    /**
     * Both strings go to the model's submitWithdraw in order; a success lands in
     * onWithdrawSubmitted.
     */
    public void submitWithdraw(String withdrawAccount, String beanId) {
        if (!isViewAttached()) {
            return;
        }
        model.submitWithdraw(withdrawAccount, beanId, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean res) {
                view.onWithdrawSubmitted(res);
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    /**
     * Takes no arguments and fetches through loadWithdrawInfo; its success result is passed to the
     * view's onWithdrawFailed.
     */
    public void loadWithdrawInfo() {
        if (!isViewAttached()) {
            return;
        }
        model.loadWithdrawInfo(new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean res) {
                view.onWithdrawFailed(res);
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }
}

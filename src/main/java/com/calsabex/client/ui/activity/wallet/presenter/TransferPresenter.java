/*
 * Presenter for a RechargeStatusView that sends a signed payment and a WXPay recharge order
 * through a RechargeRepository, without any Context. Each method returns early while no view is
 * attached and routes success and both kinds of failure to one view method. Failures are wrapped
 * in AppBean.failure, using the throwable's message or the error string, after attachment is
 * checked again.
 */
package com.calsabex.client.ui.activity.wallet.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.WXPay;
import com.calsabex.client.ui.activity.wallet.api.RechargeRepository;
import com.calsabex.client.ui.activity.wallet.contract.RechargeModel;
import com.calsabex.client.ui.activity.wallet.contract.RechargeStatusView;
import com.calsabex.client.ui.activity.wallet.contract.SignedPayApi;

public class TransferPresenter extends BasePresenter<RechargeStatusView> implements RechargeModel{


    SignedPayApi model;

    public TransferPresenter(){
        model = new RechargeRepository();
    }


    /**
     * amount, orderNo and needShowPannel go to requestSignedPay in the same order, and amount and
     * needShowPannel are plain ints passed without checks. Replies arrive at onRechargeStatus.
     */
    public void submitTransfer(int amount , String orderNo , int needShowPannel){

        if(!isViewAttached()){
            return;
        }
        model.requestSignedPay(amount, orderNo, needShowPannel, new DataCallback<AppBean<String>>() {
            @Override
            public void onSuccess(AppBean<String> stringAppBean) {

                view.onRechargeStatus(stringAppBean);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The view is checked again because it may have detached while the request was
                // outstanding.
                if (isViewAttached()) {
                    view.onRechargeStatus(AppBean.failure(throwable.getMessage()));
                }
            }

            @Override
            public void onError(int i, String s) {
                if (isViewAttached()) {
                    view.onRechargeStatus(AppBean.failure(s));
                }
            }
        });
    }

    /**
     * rechargeMoney, rechargeMethod and orderFrom are forwarded unchanged. The WXPay bean, or a
     * failed one, reaches onWxOrderCreated.
     */
    public void requestWxPayment(int rechargeMoney , String rechargeMethod , int orderFrom ){

        if(!isViewAttached()){
            return;
        }
        model.requestWxPay(rechargeMoney, rechargeMethod, orderFrom, new DataCallback<AppBean<WXPay>>() {
            @Override
            public void onSuccess(AppBean<WXPay> wxPayAppBean) {

                view.onWxOrderCreated(wxPayAppBean);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (isViewAttached()) {
                    view.onWxOrderCreated(AppBean.failure(throwable.getMessage()));
                }
            }

            @Override
            public void onError(int i, String s) {
                if (isViewAttached()) {
                    view.onWxOrderCreated(AppBean.failure(s));
                }
            }
        });
    }
}

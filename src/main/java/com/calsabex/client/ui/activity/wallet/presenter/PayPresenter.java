/*
 * Presenter for an OrderDetailView backed by an OrderPayImpl. It covers an order lookup, a WXPay
 * prepay request, a payment submission with coupon and price, and a follow-up query by change
 * number. No Context is held, and each model call takes only its own arguments. Each method stops
 * early while no view is attached. The three methods after loadOrderDetail also report failures,
 * turning a throwable message or an error string into AppBean.failure under a fresh attachment
 * check.
 */
package com.calsabex.client.ui.activity.wallet.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.entity.WXPay;
import com.calsabex.client.ui.activity.wallet.api.OrderPayImpl;
import com.calsabex.client.ui.activity.wallet.contract.OrderDetailView;
import com.calsabex.client.ui.activity.wallet.contract.WalletCallbackModel;
import com.calsabex.client.ui.activity.wallet.contract.WithdrawApi;

public class PayPresenter extends BasePresenter<OrderDetailView> implements WalletCallbackModel {

    WithdrawApi model ;

    public PayPresenter(){
        model = new OrderPayImpl();
    }

    /**
     * @param orderNo 订单编号
     */
    public void loadOrderDetail(String orderNo){

        if(!isViewAttached()){
            return;
        }

        // orderNo is the only input, and the successful order bean goes to view.onOrderLoaded.
        model.loadOrder(orderNo, new DataCallback<AppBean<OrderDetail>>() {
            @Override
            public void onSuccess(AppBean<OrderDetail> appBean) {
                view.onOrderLoaded(appBean);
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
     * orderNo and payType go to requestWxPrepay. Each reply received while attached ends in
     * view.onWxResult, so the view has to inspect the bean to tell a payload from a failure.
     */
    public void requestWxPay(String orderNo , int payType){

        if(!isViewAttached()){
            return;
        }

        model.requestWxPrepay(orderNo, payType, new DataCallback<AppBean<WXPay>>() {
            @Override
            public void onSuccess(AppBean<WXPay> wxPayAppBean) {

                view.onWxResult(wxPayAppBean);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Checked again because attachment when the request was sent says nothing about
                // attachment when the reply comes.
                if (isViewAttached()) {
                    view.onWxResult(AppBean.failure(throwable.getMessage()));
                }
            }

            @Override
            public void onError(int i, String s) {
                if (isViewAttached()) {
                    view.onWxResult(AppBean.failure(s));
                }
            }
        });

    }

    /**
     * Sends nothing while detached. Note that the model takes the arguments in a different order
     * from this method's signature: orderNo, payType, couponNum, realPayPrice.
     */
    public void submitPayment(String orderNo , int payType , String couponNum , int realPayPrice){

        if(!isViewAttached()){
            return;
        }


        // realPayPrice is an int and is passed unchanged along with couponNum and payType. Every
        // reply goes to onStringResult, a failure or an error code as a failed AppBean.
        model.requestWithdraw(orderNo, payType, couponNum, realPayPrice, new DataCallback<AppBean<String>>() {
            @Override
            public void onSuccess(AppBean<String> stringAppBean) {

                view.onStringResult(stringAppBean);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (isViewAttached()) {
                    view.onStringResult(AppBean.failure(throwable.getMessage()));
                }
            }

            @Override
            public void onError(int i, String s) {
                if (isViewAttached()) {
                    view.onStringResult(AppBean.failure(s));
                }
            }
        });

    }


    /**
     * changeNo and queryType go to requestRefund, and replies land in view.onRequestDone.
     */
    public void queryPayResult(String changeNo , int queryType){

       if(!isViewAttached()){
           return;
       }

       model.requestRefund(changeNo, queryType, new DataCallback<AppBean<String>>() {
           @Override
           public void onSuccess(AppBean<String> stringAppBean) {

               view.onRequestDone(stringAppBean);
           }

           // onError is declared before onFailure here. The order of declaration has no effect,
           // and both handlers wrap their text in a failed bean just as the other methods do.
           @Override
           public void onError(int i, String s) {
               if (isViewAttached()) {
                   view.onRequestDone(AppBean.failure(s));
               }
           }

           @Override
           public void onFailure(Throwable throwable) {
               if (isViewAttached()) {
                   view.onRequestDone(AppBean.failure(throwable.getMessage()));
               }
           }
       });


    }
}

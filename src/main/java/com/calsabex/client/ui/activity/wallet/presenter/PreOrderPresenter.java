/*
 * Presenter for a PayStatusView that runs a pre-order and payment sequence through a
 * PreOrderRepository. The steps are: loading a PreOrderBean, requesting a pay token, querying
 * status, confirming an amount, checking a pay URL and creating a WXPay order. Unlike most
 * presenters in this package, it never calls isViewAttached before a request; each method sends
 * its request at once and checks view for null only when a reply arrives. Every call passes the
 * Context kept from the constructor. Each method's replies go to a single view callback, except
 * requestPayUrl, which splits success and errors over two callbacks.
 */
package com.calsabex.client.ui.activity.wallet.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.PreOrderBean;
import com.calsabex.client.entity.WXPay;
import com.calsabex.client.ui.activity.wallet.api.PreOrderRepository;
import com.calsabex.client.ui.activity.wallet.contract.BalanceModel;
import com.calsabex.client.ui.activity.wallet.contract.PayStatusView;
import com.calsabex.client.ui.activity.wallet.contract.WxOrderApi;

public class PreOrderPresenter extends BasePresenter<PayStatusView> implements BalanceModel {

    WxOrderApi model ;
    Context context;


    public PreOrderPresenter(Context context){
        this.context = context;
        model = new PreOrderRepository();
    }

    /**
     * orderNo goes to loadPreOrder, and the PreOrderBean reaches onPreOrderLoaded only if a view
     * is still set.
     */
    public void requestPreOrder(String orderNo){

        // No attachment check comes before the request, so it is sent even with no view; the null
        // test inside onSuccess is the only guard.
        model.loadPreOrder(context, orderNo, new DataCallback<AppBean<PreOrderBean>>() {
            @Override
            public void onSuccess(AppBean<PreOrderBean> appBean) {

                if(view!=null){
                    view.onPreOrderLoaded(appBean);
                }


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
     * payType, payToken and totalFee pass unchanged to requestOrderPay, with totalFee as an int.
     * Success and both failure paths share onPayTokenLoaded.
     */
    public void submitRecharge(String payType , String payToken , int totalFee){

        model.requestOrderPay(context, payType, payToken, totalFee, new DataCallback<AppBean<String>>() {
            @Override
            public void onSuccess(AppBean<String> stringAppBean) {

                if(view==null){
                    return;
                }
                view.onPayTokenLoaded(stringAppBean);


            }

            @Override
            public void onFailure(Throwable throwable) {
                if(view!=null){
                    view.onPayTokenLoaded(AppBean.failure(throwable.getMessage()));
                }
            }

            @Override
            public void onError(int i, String s) {
                if(view!=null){
                    view.onPayTokenLoaded(AppBean.failure(s));
                }
            }
        });
    }

    /**
     * Queries status by payType alone. A failed query is shown as AppBean.failure through the same
     * onPayStatusLoaded callback as a successful one.
     */
    public void queryPayStatus(String payType){

        model.queryOrderStatus(context, payType, new DataCallback<AppBean<String>>() {
            @Override
            public void onSuccess(AppBean<String> stringAppBean) {

                if(view==null){
                    return;
                }
                view.onPayStatusLoaded(stringAppBean);

            }

            @Override
            public void onFailure(Throwable throwable) {
                if(view!=null){
                    view.onPayStatusLoaded(AppBean.failure(throwable.getMessage()));
                }
            }

            @Override
            public void onError(int i, String s) {
                if(view!=null){
                    view.onPayStatusLoaded(AppBean.failure(s));
                }
            }
        });
    }

    /**
     * amt is sent as a string to submitOrder, and the success bean is shown through
     * onPayCompleted.
     */
    public void confirmPayment(String amt){

        model.submitOrder(context, amt, new DataCallback<AppBean<String>>() {
            @Override
            public void onSuccess(AppBean<String> stringAppBean) {

                if(view==null){
                    return;
                }
                view.onPayCompleted(stringAppBean);



            }

            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    public void requestPayUrl(String payType){

        // Errors reach the view through onPayError.
        model.checkPayStatus(context, payType, new DataCallback<AppBean<String>>() {
            @Override
            public void onSuccess(AppBean<String> stringAppBean) {
                if(view==null){
                    return;
                }


                view.onPayQueried(stringAppBean);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if(view==null){
                    return;
                }
                // A thrown failure has no code or text of its own here, so it is reported as code
                // -1 with an empty message. Server errors in onError keep their own code and text.
                view.onPayError(-1,"");
            }

            @Override
            public void onError(int i, String s) {
                if(view==null){
                    return;
                }

                view.onPayError(i,s);

            }
        });
    }

    /**
     * payType is the only input to createWxOrder. The WXPay bean, or a failed one built from the
     * message, reaches onWxPayReady.
     */
    public void requestWxPayOrder(String payType){

        model.createWxOrder(context, payType, new DataCallback<AppBean<WXPay>>() {
            @Override
            public void onSuccess(AppBean<WXPay> wxPayAppBean) {

                if(view!=null){
                    view.onWxPayReady(wxPayAppBean);
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                if(view!=null){
                    view.onWxPayReady(AppBean.failure(throwable.getMessage()));
                }
            }

            @Override
            public void onError(int i, String s) {
                if(view!=null){
                    view.onWxPayReady(AppBean.failure(s));
                }
            }
        });
    }
}

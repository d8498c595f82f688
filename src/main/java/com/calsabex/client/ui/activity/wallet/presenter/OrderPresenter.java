/*
 * Presenter that drives order payment for a WxPayView through one OrderPaymentImpl model. It
 * covers a per-order string query, an order-detail load, a pay-token request that also takes a
 * coupon code and pay type, and preparation of a WXPay payload. Each method returns early while no
 * view is attached. The methods that call cancelPayment, requestPayToken and prepareWxPay also
 * report failures: they wrap the throwable's message or the error string in AppBean.failure and
 * check attachment again first, so the view receives one bean per reply while it stays attached.
 */
package com.calsabex.client.ui.activity.wallet.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.entity.WXPay;
import com.calsabex.client.ui.activity.wallet.api.OrderPaymentImpl;
import com.calsabex.client.ui.activity.wallet.contract.CouponModel;
import com.calsabex.client.ui.activity.wallet.contract.OrderPayApi;
import com.calsabex.client.ui.activity.wallet.contract.WxPayView;

public class OrderPresenter extends BasePresenter<WxPayView> implements CouponModel {

    OrderPayApi model ;
    Context context;

    public OrderPresenter(Context context){
        this.context = context;
        model = new OrderPaymentImpl();
    }

    /**
     * @param orderNo 订单编号
     */
    public void queryOrderState(String orderNo){

        if(!isViewAttached()){
            return;
        }
        // Sends orderNo to cancelPayment; whichever way the reply comes back, the view gets it
        // through onTokenLoaded.
        model.cancelPayment(context, orderNo, new DataCallback<AppBean<String>>() {
            @Override
            public void onSuccess(AppBean<String> stringAppBean) {
                view.onTokenLoaded(stringAppBean);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Attachment is checked again because the view may have gone since the request was
                // sent. The throwable's message becomes the failed bean's message.
                if (isViewAttached()) {
                    view.onTokenLoaded(AppBean.failure(throwable.getMessage()));
                }
            }

            @Override
            public void onError(int i, String s) {
                if (isViewAttached()) {
                    view.onTokenLoaded(AppBean.failure(s));
                }
            }
        });
    }


    /**
     * orderStatus is both sent to the model and captured by the callback to choose the view
     * method. For example, -1 reaches onOrderUpdated, while any other value, such as 2, reaches
     * onOrderDetailLoaded.
     */
    public void loadOrderDetail(String orderNo , int orderStatus){

        if(!isViewAttached()){
            return;
        }
        model.loadOrderDetail(context, orderNo, orderStatus, new DataCallback<AppBean<OrderDetail>>() {
            @Override
            public void onSuccess(AppBean<OrderDetail> appBean) {

                // -1 is routed to a separate view callback
                if(orderStatus==-1){
                    view.onOrderUpdated(appBean);

                }else {

                    view.onOrderDetailLoaded(appBean);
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
     * orderNo, couponCode and payType go to requestPayToken. Either the success bean or a failure
     * bean built from the throwable message or error string reaches view.onPayStatus.
     */
    public void submitRefund(String orderNo , String couponCode , int payType){

        if(!isViewAttached()){
            return;
        }
        model.requestPayToken(context, orderNo, couponCode, payType, new DataCallback<AppBean<String>>() {
            @Override
            public void onSuccess(AppBean<String> appBean) {
                view.onPayStatus(appBean);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (isViewAttached()) {
                    view.onPayStatus(AppBean.failure(throwable.getMessage()));
                }
            }

            @Override
            public void onError(int i, String s) {
                if (isViewAttached()) {
                    view.onPayStatus(AppBean.failure(s));
                }
            }
        });
    }

    /**
     * Asks prepareWxPay for a WXPay payload for orderNo. Success and both kinds of failure arrive
     * at view.onWxPayResult, so the view tells them apart only by the bean it receives.
     */
    public void requestWxPay(String orderNo ){

        if(!isViewAttached()){
            return;
        }
        model.prepareWxPay(context, orderNo, new DataCallback<AppBean<WXPay>>() {
            @Override
            public void onSuccess(AppBean<WXPay> wxPayAppBean) {
                view.onWxPayResult(wxPayAppBean);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (isViewAttached()) {
                    view.onWxPayResult(AppBean.failure(throwable.getMessage()));
                }
            }

            @Override
            public void onError(int i, String s) {
                if (isViewAttached()) {
                    view.onWxPayResult(AppBean.failure(s));
                }
            }
        });

    }


}

/*
 * Handles trip and payment requests for a PaymentView through a RewardPayApiImpl built in the
 * constructor. The requests cover pay types, order detail and status, driver locations, tip and
 * WXPay requests, payment submission and confirmation, and order status updates. Each of the nine
 * methods returns without a request when no view is attached and makes one model call. On success
 * it hands the result to one view callback unless the view field is null. Errors and failures are
 * ignored.
 */
package com.calsabex.client.ui.activity.main.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.DriverCoordinate;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.entity.OrderStatusEntity;
import com.calsabex.client.entity.WXPay;
import com.calsabex.client.ui.activity.main.api.RewardPayApiImpl;
import com.calsabex.client.ui.activity.main.view.OrderPaymentApi;
import com.calsabex.client.ui.activity.main.view.PaymentPresenter;
import com.calsabex.client.ui.activity.main.view.PaymentView;

public class TripPresenter extends BasePresenter<PaymentView> implements PaymentPresenter {

    OrderPaymentApi model;
    /**
     * Passed to every model call except getOrderStatus.
     */
    Context context;

    public TripPresenter(Context context) {
        this.context = context;
        model = new RewardPayApiImpl();
    }

    /**
     * Calls getPayTypes for the order type and passes the resulting list of integers to
     * onPayTypes.
     */
    public void loadDriverCount(int orderType) {
        if (!isViewAttached())
            return;

        model.getPayTypes(context, orderType, new DataCallback<AppBeans<Integer>>() {
            @Override
            public void onSuccess(AppBeans<Integer> data) {
                if (view != null)
                    view.onPayTypes(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Loads the order detail for oid and passes it to onOrderDetail.
     */
    public void loadOrderDetail(String oid) {
        if (!isViewAttached())
            return;

        model.getOrderDetail(context, oid, new DataCallback<AppBean<OrderDetail>>() {
            @Override
            public void onSuccess(AppBean<OrderDetail> data) {
                if (view != null)
                    view.onOrderDetail(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Sends oid and amount to requestTipPayment; the string-wrapped result goes to onTipPaid.
     */
    public void requestPayment(String oid, double amount) {
        if (!isViewAttached())
            return;

        model.requestTipPayment(context, oid, amount, new DataCallback<AppBean<String>>() {
            @Override
            public void onSuccess(AppBean<String> data) {
                if (view != null)
                    view.onTipPaid(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Sends the action id for the order to updateOrderStatus and reports the response through
     * onOrderUpdated.
     */
    public void updateOrderStatus(String oid, int actionId) {
        if (!isViewAttached())
            return;
        model.updateOrderStatus(context, oid, actionId, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean data) {
                if (view != null)
                    view.onOrderUpdated(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Calls submitPayment with oid, uuid, amount and feeDetail in that order and delivers the
     * string-wrapped result to onPaymentRequested.
     */
    public void estimateFare(String oid, String uuid, double amount, int feeDetail) {
        if (!isViewAttached())
            return;

        model.submitPayment(context, oid, uuid, amount, feeDetail, new DataCallback<AppBean<String>>() {
            @Override
            public void onSuccess(AppBean<String> data) {
                if (view != null)
                    view.onPaymentRequested(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Requests driver coordinates for the order, passing fromTime, dispatchTime and distance
     * through unchanged; the list goes to onDriverLocations.
     */
    public void loadDriverLocations(String oid, String fromTime, int dispatchTime, int distance) {
        if (!isViewAttached())
            return;
        model.getDriverLocations(context, oid, fromTime, dispatchTime, distance, new DataCallback<AppBeans<DriverCoordinate>>() {
            @Override
            public void onSuccess(AppBeans<DriverCoordinate> data) {
                if (view != null)
                    view.onDriverLocations(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * The only request in this class made without the Context; the status goes to onOrderStatus.
     */
    public void loadOrderStatus(String oid) {
        if (!isViewAttached())
            return;
        model.getOrderStatus(oid, new DataCallback<AppBean<OrderStatusEntity>>() {
            @Override
            public void onSuccess(AppBean<OrderStatusEntity> data) {
                if (view != null)
                    view.onOrderStatus(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Calls requestWxPay with oid and amount and passes the WXPay result to onWxPayResult.
     */
    public void createWxPay(String oid, double amount) {
        if (!isViewAttached())
            return;
        model.requestWxPay(context, oid, amount, new DataCallback<AppBean<WXPay>>() {
            @Override
            public void onSuccess(AppBean<WXPay> data) {
                if (view != null)
                    view.onWxPayResult(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Calls confirmPayment for oid and reports the response through onPaymentConfirmed.
     */
    public void cancelOrder(String oid) {
        if (!isViewAttached())
            return;
        model.confirmPayment(context, oid, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean data) {
                if (view != null)
                    view.onPaymentConfirmed(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }
}

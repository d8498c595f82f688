/*
 * Handles two order requests through AddressModel for an OrderCallback view. loadOrder sends an
 * order id with the stored Context to the model's cancelOrder and reports through onOrderUpdated.
 * submitOrder forwards eleven order fields without a Context and reports through onOrderAccepted.
 * Both return early when no view is attached.
 */
package com.calsabex.client.ui.activity.my.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.my.contract.OrderApi;
import com.calsabex.client.ui.activity.my.contract.OrderCallback;
import com.calsabex.client.ui.activity.my.contract.OrderMarker;
import com.calsabex.client.ui.activity.my.account.AddressModel;

public class OrderPresenter extends BasePresenter<OrderCallback> implements OrderMarker {
    OrderApi model;
    Context context;

    public OrderPresenter(Context context){
        this.context = context;
        model = new AddressModel();
    }

    public void loadOrder(int orderId) {
        if (!isViewAttached()) {
            return;
        }
        // Only this request passes the Context.
        model.cancelOrder(context, orderId, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean res) {
                view.onOrderUpdated(res);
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
     * All eleven arguments, including the startLat and endLng doubles, reach model.submitOrder in
     * the same order; nothing is validated or converted here.
     */
    public void submitOrder(int orderId, int type, String phone, String name, String content, String couponType,String couponCode,double startLat,double endLng,String invoiceType,String accountType) {
        if (!isViewAttached()) {
            return;
        }
        model.submitOrder(orderId, type, phone, name, content, couponType,couponCode,startLat,endLng,invoiceType,accountType,new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean res) {
                // The raw AppBean reply is forwarded as is; errors are dropped.
                view.onOrderAccepted(res);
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

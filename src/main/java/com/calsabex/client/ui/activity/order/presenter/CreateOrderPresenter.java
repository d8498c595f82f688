/*
 * Starts order creation by forwarding addresses and an optional remark to an InvoiceApiImpl model.
 * The resulting AppBean is passed to the attached CancelOrderView. A view must be attached when
 * createOrder is called, otherwise nothing is sent.
 */
package com.calsabex.client.ui.activity.order.presenter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.order.api.CancelOrderView;
import com.calsabex.client.ui.activity.order.api.InvoiceMarker;
import com.calsabex.client.ui.activity.order.api.InvoiceApi;
import com.calsabex.client.ui.activity.order.impl.InvoiceApiImpl;

public class CreateOrderPresenter extends BasePresenter<CancelOrderView> implements InvoiceMarker {
    Context context;
    InvoiceApi model;

    public CreateOrderPresenter(Context ctx) {
        context = ctx;
        model = new InvoiceApiImpl();
    }

    /**
     * The first two addresses carry no nullability annotation, while remark and the last three
     * addresses may be null. All six reach generateInvoice unchanged and in the same order, after
     * the stored Context.
     */
    public void createOrder(String addressA, String addressB, @Nullable String remark, @Nullable String addressC, @Nullable String addressD, @Nullable String addressE) {
        if (!isViewAttached()) return;
        model.generateInvoice(context, addressA, addressB, remark, addressC, addressD, addressE, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean created) {
                view.showCancelResult(created);
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
}

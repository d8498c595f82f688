/*
 * Fetches the reasons offered for a status change and submits a status update for an order, both
 * through a CancelReasonApiImpl model. Results go to the attached CancelReasonView: the update
 * result to showUpdateResult and the reason list to showCancelReasons. The two calls share only
 * the Context and the model, so neither depends on the other having run first.
 */
package com.calsabex.client.ui.activity.order.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.ui.activity.order.api.CancelReasonApi;
import com.calsabex.client.ui.activity.order.api.CancelReasonView;
import com.calsabex.client.ui.activity.order.api.CancelReasonMarker;
import com.calsabex.client.ui.activity.order.impl.CancelReasonApiImpl;

public class OrderStatusPresenter extends BasePresenter<CancelReasonView> implements CancelReasonMarker {
    Context context;
    CancelReasonApi model;

    public OrderStatusPresenter(Context ctx) {
        context = ctx;
        model = new CancelReasonApiImpl();
    }

    /**
     * The status code and extra text are sent with the order number exactly as given. No check
     * here ties statusCode to the reasons fetched by loadOptions.
     */
    public void submitStatus(String orderNo, int statusCode, String extra) {
        if (!isViewAttached()) return;
        model.updateOrderStatus(context, orderNo, statusCode, extra, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean reqT) {
                view.showUpdateResult(reqT);
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    public void loadOptions() {
        if (!isViewAttached()) return;
        // The reasons arrive as an AppBeans of plain strings and reach the view unchanged.
        model.getCancelReasons(context, new DataCallback<AppBeans<String>>() {
            @Override
            public void onSuccess(AppBeans<String> result) {
                view.showCancelReasons(result);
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

/*
 * Fetches the detail of one historical order by its number through an OrderHistoryDetailApiImpl
 * model and shows it on the attached OrderHistoryDetailView. The constructor fixes both the
 * Context and the model. The request is only sent while a view is attached.
 */
package com.calsabex.client.ui.activity.order.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.OrderHistoryDetailBean;
import com.calsabex.client.ui.activity.order.api.OrderHistoryDetailApi;
import com.calsabex.client.ui.activity.order.api.OrderHistoryDetailMarker;
import com.calsabex.client.ui.activity.order.api.OrderHistoryDetailView;
import com.calsabex.client.ui.activity.order.impl.OrderHistoryDetailApiImpl;

public class OrderHistoryDetailPresenter extends BasePresenter<OrderHistoryDetailView> implements OrderHistoryDetailMarker {
    Context context;
    OrderHistoryDetailApi model;

    public OrderHistoryDetailPresenter(Context ctx) {
        context = ctx;
        model = new OrderHistoryDetailApiImpl();
    }

    public void loadHistoryDetail(String orderNo) {
        if (!isViewAttached()) return;
        // The stored Context goes along with the order number, and the AppBean wrapper from a
        // successful response is passed to the view whole.
        model.getOrderHistoryDetail(context, orderNo, new DataCallback<AppBean<OrderHistoryDetailBean>>() {
            @Override
            public void onSuccess(AppBean<OrderHistoryDetailBean> result) {
                view.showOrderHistoryDetail(result);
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

/*
 * Loads pages of order history through an OrderHistoryApiImpl model and shows each page on the
 * attached OrderHistoryView. Its Context and model are private and set once in the constructor, so
 * every request goes through the model that this presenter created.
 */
package com.calsabex.client.ui.activity.order.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.OrderHistoryBean;
import com.calsabex.client.ui.activity.order.api.OrderHistoryApi;
import com.calsabex.client.ui.activity.order.api.OrderHistoryMarker;
import com.calsabex.client.ui.activity.order.api.OrderHistoryView;
import com.calsabex.client.ui.activity.order.impl.OrderHistoryApiImpl;

public class OrderHistoryPresenter extends BasePresenter<OrderHistoryView> implements OrderHistoryMarker {
    private Context context;
    private OrderHistoryApi model;

    public OrderHistoryPresenter(Context ctx) {
        context = ctx;
        model = new OrderHistoryApiImpl();
    }

    /**
     * Each call requests exactly one page: for example, page 3 with pageSize 20 is sent as 3 and
     * 20. The view receives only that page's AppBeans, because this presenter does not merge
     * pages.
     */
    public void loadHistory(int page, int pageSize) {
        if (!isViewAttached()) return;
        model.getOrderHistory(context, page, pageSize, new DataCallback<AppBeans<OrderHistoryBean>>() {
            @Override
            public void onSuccess(AppBeans<OrderHistoryBean> res) {
                view.showOrderHistory(res);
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

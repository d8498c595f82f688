/*
 * Loads business orders filtered by status and task indexes through a BizOrderListApiImpl model
 * and shows each page on the attached BizOrderListView. Compared with the keyword search
 * presenter, it takes no keyword and passes the stored Context to the model.
 */
package com.calsabex.client.ui.activity.order.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BizOrder;
import com.calsabex.client.ui.activity.order.api.BizOrderListApi;
import com.calsabex.client.ui.activity.order.api.BizOrderListView;
import com.calsabex.client.ui.activity.order.api.BizOrderListMarker;
import com.calsabex.client.ui.activity.order.impl.BizOrderListApiImpl;

public class OrderListPresenter extends BasePresenter<BizOrderListView> implements BizOrderListMarker {
    Context context;
    BizOrderListApi model;

    public OrderListPresenter(Context ctx) {
        context = ctx;
        model = new BizOrderListApiImpl();
    }

    /**
     * The two indexes and the paging values are forwarded unchanged to getBizOrders, and a call
     * made with no view attached sends nothing.
     */
    public void loadOrders(int statusIndex, int taskIndex, int page, int pageSize) {
        if (!isViewAttached()) return;
        model.getBizOrders(context, statusIndex, taskIndex, page, pageSize, new DataCallback<AppBeans<BizOrder>>() {
            @Override
            public void onSuccess(AppBeans<BizOrder> list) {
                view.showBizOrders(list);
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

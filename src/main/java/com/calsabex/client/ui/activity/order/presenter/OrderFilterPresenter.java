/*
 * Runs a keyword search over business orders through a BizOrderSearchApiImpl model and shows the
 * matching page on the attached OrderListView. Unlike the other presenters in this package, it
 * holds no Context. The model is created at field initialisation, and the search call takes no
 * Context.
 */
package com.calsabex.client.ui.activity.order.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BizOrder;
import com.calsabex.client.ui.activity.order.api.BizOrderSearchApi;
import com.calsabex.client.ui.activity.order.api.BizOrderSearchMarker;
import com.calsabex.client.ui.activity.order.api.OrderListView;
import com.calsabex.client.ui.activity.order.impl.BizOrderSearchApiImpl;

public class OrderFilterPresenter extends BasePresenter<OrderListView> implements BizOrderSearchMarker {
    BizOrderSearchApi model = new BizOrderSearchApiImpl();

    /**
     * Status index, task index, page, page size and keyword go to searchBizOrders in the order
     * received and without checks, so a null or empty keyword is forwarded as it is.
     */
    public void loadFilteredOrders(int statusIndex, int taskIndex, int page, int pageSize, String keyword) {
        if (!isViewAttached()) return;
        model.searchBizOrders(statusIndex, taskIndex, page, pageSize, keyword, new DataCallback<AppBeans<BizOrder>>() {
            @Override
            public void onSuccess(AppBeans<BizOrder> result) {
                view.showOrders(result);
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

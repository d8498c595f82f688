/*
 * Requests one page of orders for the given carNo and status through a BizOrderModel and hands the
 * reply to the attached BizOrderView. onError and onFailure produce no view call.
 */
package com.calsabex.client.ui.fragment.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BizOrder;
import com.calsabex.client.ui.fragment.contract.BizOrderModel;
import com.calsabex.client.ui.fragment.contract.BizOrderView;
import com.calsabex.client.ui.fragment.contract.Exporter;
import com.calsabex.client.ui.fragment.model.BizOrderApiImpl;

/**
 * @description: 订单页面的Presenter
 */

public class OrderPresenter extends BasePresenter<BizOrderView> implements Exporter {

    /**
     * BizOrderApiImpl instance created with the presenter and used for each request.
     */
    BizOrderModel model = new BizOrderApiImpl();

    public void loadOrders(int page, int pageSize, int carNo, int status) {
        if (!isViewAttached()) return;
        // carNo is an int here and goes to loadBizOrders unchanged, together with page, pageSize
        // and status.
        model.loadBizOrders(page, pageSize, carNo, status, new DataCallback<AppBeans<BizOrder>>() {
            @Override
            public void onError(int errorCode, String msg) {

            }

            @Override
            public void onSuccess(AppBeans<BizOrder> bizOrderAppBeans) {
                // The attachment check is repeated for the reply, so a detached view receives
                // nothing.
                if (!isViewAttached()) return;
                view.showBizOrders(bizOrderAppBeans);
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }
}

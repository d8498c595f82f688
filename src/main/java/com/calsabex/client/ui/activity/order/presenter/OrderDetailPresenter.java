/*
 * Drives the order detail screen through an OrderDetailApiImpl model with five independent
 * requests: deleting the order, fetching share information, fetching the driver's traces, fetching
 * logistics entries and fetching the detail itself. Each method takes the order number and returns
 * early when no view is attached. A successful result goes to that request's own view method. The
 * requests share no state beyond the Context and model, so they may be made in any order. Three of
 * them pass the stored Context, while getDriverTrace and getLogistics are called without it.
 */
package com.calsabex.client.ui.activity.order.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.DriverTracesEntity;
import com.calsabex.client.entity.LogisticsInfo;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.entity.ShareInfo;
import com.calsabex.client.ui.activity.order.api.OrderDetailApi;
import com.calsabex.client.ui.activity.order.api.OrderDetailMarker;
import com.calsabex.client.ui.activity.order.api.OrderDetailView;
import com.calsabex.client.ui.activity.order.impl.OrderDetailApiImpl;

import java.util.List;

public class OrderDetailPresenter extends BasePresenter<OrderDetailView> implements OrderDetailMarker {
    /**
     * Used only by deleteOrder, loadShareInfo and loadOrderDetail, the model calls that take a
     * Context.
     */
    Context context;
    OrderDetailApi model;

    public OrderDetailPresenter(Context ctx) {
        context = ctx;
        model = new OrderDetailApiImpl();
    }

    /**
     * The result of the delete is passed to showDeleteResult.
     */
    public void deleteOrder(String orderNo) {
        // Prevents sending a delete while no view is attached to receive its result.
        if (!isViewAttached()) return;
        model.deleteOrder(context, orderNo, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean result) {
                view.showDeleteResult(result);
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    public void loadShareInfo(String orderNo) {
        if (!isViewAttached()) return;
        // The ShareInfo from getRedEnvelope is passed to showRedEnvelope exactly as received.
        model.getRedEnvelope(context, orderNo, new DataCallback<ShareInfo>() {
            @Override
            public void onSuccess(ShareInfo shareInfo) {
                view.showRedEnvelope(shareInfo);
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    public void loadDriverTraces(String orderNo) {
        if (!isViewAttached()) return;
        // Unlike the detail and delete requests, this call takes only the order number. The traces
        // arrive in an AppBean wrapper that is forwarded whole.
        model.getDriverTrace(orderNo, new DataCallback<AppBean<DriverTracesEntity>>() {
            @Override
            public void onSuccess(AppBean<DriverTracesEntity> infoA) {
                view.showDriverTrace(infoA);
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    public void loadLogistics(String orderNo) {
        if (!isViewAttached()) return;
        // Logistics entries arrive as a plain List rather than an AppBeans wrapper and are passed
        // on unchanged, so an empty list reaches the view as an empty list.
        model.getLogistics(orderNo, new DataCallback<List<LogisticsInfo>>() {
            @Override
            public void onSuccess(List<LogisticsInfo> list) {
                view.showLogistics(list);
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    public void loadOrderDetail(String orderNo) {
        if (!isViewAttached()) return;
        // The detail comes wrapped in an AppBean, and that wrapper is what showOrderDetail
        // receives.
        model.getOrderDetail(context, orderNo, new DataCallback<AppBean<OrderDetail>>() {
            @Override
            public void onSuccess(AppBean<OrderDetail> result) {
                view.showOrderDetail(result);
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }
}

/*
 * Serves a ShareView through an OrderStatusApiImpl built in the constructor. It loads share info
 * and order detail for an order id and submits an evaluation of the order. Each method skips the
 * request when no view is attached and passes a successful response straight to one view callback;
 * errors and failures are not reported.
 */
package com.calsabex.client.ui.activity.main.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.entity.ShareInfo;
import com.calsabex.client.ui.activity.main.api.OrderStatusApiImpl;
import com.calsabex.client.ui.activity.main.view.ShareApi;
import com.calsabex.client.ui.activity.main.view.ShareView;

/**
 * The implemented interface has the same simple name as this class, hence the full package name.
 */
public class SharePresenter extends BasePresenter<ShareView> implements com.calsabex.client.ui.activity.main.view.SharePresenter {

    ShareApi model;
    /**
     * Used only by loadShareInfo; the other two model calls take no Context.
     */
    Context context;

    public SharePresenter(Context context) {
        this.context = context;
        model = new OrderStatusApiImpl();
    }

    /**
     * Requests share info for the order and passes it to onShareInfo.
     */
    public void loadShareInfo(String oid) {
        if (!isViewAttached())
            return;

        model.getShareInfo(context, oid, new DataCallback<AppBean<ShareInfo>>() {
            @Override
            public void onSuccess(AppBean<ShareInfo> data) {
                view.onShareInfo(data);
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
     * Passes the order id, the index and the three ratings to submitOrderAction in the same order;
     * the response goes to onActionSubmitted.
     */
    public void submitOrderEvaluation(String oid, int index, int arriveTime, int cleanliness, int prosionaltism) {
        if (!isViewAttached())
            return;
        model.submitOrderAction(oid, index, arriveTime, cleanliness, prosionaltism, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean data) {
                view.onActionSubmitted(data);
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
     * Loads the order detail by id and delivers it to onOrderDetail.
     */
    public void loadOrderDetail(String oid) {
        if (!isViewAttached())
            return;

        model.getOrderDetail(oid, new DataCallback<AppBean<OrderDetail>>() {
            @Override
            public void onSuccess(AppBean<OrderDetail> data) {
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
}

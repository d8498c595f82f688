/*
 * Sends a complaint for an order and fetches the list of complaint titles, both through a
 * ComplaintApiImpl that the presenter builds for itself. Each public method first checks that a
 * view is attached, then starts an asynchronous model call. The success callback of that call
 * hands the result straight to the view. The stored Context is forwarded to both model calls, and
 * the two methods share no other state, so they can be called in any order.
 */
package com.calsabex.client.ui.activity.order.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.ComplaintEntity;
import com.calsabex.client.ui.activity.order.api.ComplaintApi;
import com.calsabex.client.ui.activity.order.api.ComplaintMarker;
import com.calsabex.client.ui.activity.order.api.ComplaintView;
import com.calsabex.client.ui.activity.order.impl.ComplaintApiImpl;

public class ComplaintPresenter extends BasePresenter<ComplaintView> implements ComplaintMarker {
    /**
     * Kept for the presenter's lifetime and passed into every model request it makes.
     */
    Context context;
    ComplaintApi model;

    public ComplaintPresenter(Context ctx) {
        context = ctx;
        model = new ComplaintApiImpl();
    }

    public void submitComplaint(String orderNo, int complaintCode, String detail) {
        // Returns without sending anything when no view is attached, so a complaint is only
        // submitted while a screen can receive the result.
        if (!isViewAttached()) return;
        model.commitComplaint(context, orderNo, complaintCode, detail, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean result) {
                // The AppBean response is handed to the view unchanged.
                view.showComplaintCommitted(result);
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    public void loadComplaints() {
        if (!isViewAttached()) return;
        // The titles come back wrapped in AppBeans, and the success callback forwards that wrapper
        // without unpacking it.
        model.getComplaintTitles(context, new DataCallback<AppBeans<ComplaintEntity>>() {
            @Override
            public void onSuccess(AppBeans<ComplaintEntity> list) {
                view.showComplaintTitles(list);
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

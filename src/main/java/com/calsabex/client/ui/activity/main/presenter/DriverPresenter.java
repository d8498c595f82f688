/*
 * Serves an OrderInfoView with three lookups made through an OrderHistoryApiImpl that is created
 * in the constructor: remark history, nearby drivers and waiting-for-pay info. Each method returns
 * at once when no view is attached; otherwise it issues one model call. On success the result goes
 * to the matching view callback unless the view field has become null. Errors and failures reach
 * no callback.
 */
package com.calsabex.client.ui.activity.main.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppList;
import com.calsabex.client.entity.DriverBean;
import com.calsabex.client.entity.HistoryRemarkEntity;
import com.calsabex.client.entity.WaitingForPayInfo;
import com.calsabex.client.ui.activity.main.api.OrderHistoryApiImpl;
import com.calsabex.client.ui.activity.main.view.OrderInfoApi;
import com.calsabex.client.ui.activity.main.view.OrderInfoPresenter;
import com.calsabex.client.ui.activity.main.view.OrderInfoView;

public class DriverPresenter extends BasePresenter<OrderInfoView> implements OrderInfoPresenter {

    OrderInfoApi model;
    /**
     * Passed to getHistoryRemark and getWaitingForPay; getNearbyDrivers is called without it.
     */
    Context context;

    public DriverPresenter(Context context) {
        this.context = context;
        model = new OrderHistoryApiImpl();
    }

    /**
     * Looks up remark history for the given dispatchTime and delivers it to onHistoryRemark.
     */
    public void loadRemarkHistory(int dispatchTime) {
        if (!isViewAttached())
            return;

        model.getHistoryRemark(context, dispatchTime, new DataCallback<AppBean<HistoryRemarkEntity>>() {
            @Override
            public void onSuccess(AppBean<HistoryRemarkEntity> data) {
                // Tests the view field directly rather than calling isViewAttached, so this guards
                // only against a null view.
                if (view == null)
                    return;

                view.onHistoryRemark(data);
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
     * Forwards the order id, order type, seconds value and polyline string unchanged to
     * getNearbyDrivers; the driver list goes to onNearbyDrivers.
     */
    public void loadNearbyDrivers(String oid, int orderType,int seconds, String polyline) {
        if (!isViewAttached())
            return;

        model.getNearbyDrivers(oid, orderType,seconds, polyline, new DataCallback<AppList<DriverBean>>() {
            @Override
            public void onSuccess(AppList<DriverBean> data) {
                if (view == null)
                    return;

                view.onNearbyDrivers(data);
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
     * Takes no arguments; the model call receives only the Context, and the result goes to
     * onWaitingForPay.
     */
    public void loadWaitingPayInfo() {
        if (!isViewAttached())
            return;

        model.getWaitingForPay(context, new DataCallback<AppBean<WaitingForPayInfo>>() {
            @Override
            public void onSuccess(AppBean<WaitingForPayInfo> data) {
                if (view == null)
                    return;

                view.onWaitingForPay(data);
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

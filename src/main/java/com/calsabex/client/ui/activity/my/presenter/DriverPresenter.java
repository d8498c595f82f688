/*
 * Wraps three DriverModel requests for a user id, each paired with its own callback on
 * DriverInfoCallback. updateDriver reports through onNotified, loadDriverStatus through
 * onStatusChanged and loadDriverInfo through onDriverInfoLoaded. Every request carries the Context
 * saved by the constructor, and each method first checks that a view is attached.
 */
package com.calsabex.client.ui.activity.my.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.DriverInformation;
import com.calsabex.client.ui.activity.my.contract.DriverApi;
import com.calsabex.client.ui.activity.my.contract.DriverInfoCallback;
import com.calsabex.client.ui.activity.my.contract.DriverMarker;
import com.calsabex.client.ui.activity.my.account.DriverModel;

public class DriverPresenter extends BasePresenter<DriverInfoCallback> implements DriverMarker {
    DriverApi model;
    Context context;

    public DriverPresenter(Context context){
        this.context = context;
        model = new DriverModel();
    }

    /**
     * Sends userId and driverStatus to the model's updateDriver; a success is handed to onNotified
     * as received.
     */
    public void updateDriver(String userId, int driverStatus) {
        if (!isViewAttached()) {
            return;
        }
        model.updateDriver(context, userId, driverStatus, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean res) {
                view.onNotified(res);
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    /**
     * Calls the model's applyDriver with userId and status, and passes a success to
     * onStatusChanged.
     */
    public void loadDriverStatus(String userId, int status) {
        if (!isViewAttached()) {
            return;
        }
        model.applyDriver(context, userId, status, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean res) {
                view.onStatusChanged(res);
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    /**
     * The only method here with a typed result, AppBean<DriverInformation>, which reaches
     * onDriverInfoLoaded unchanged.
     */
    public void loadDriverInfo(String userId, int status) {
        // As in the other two methods, nothing is sent when no view is attached, and errors are
        // not passed on.
        if (!isViewAttached()) {
            return;
        }
        model.loadDriverInfo(context, userId, status, new DataCallback<AppBean<DriverInformation>>() {
            @Override
            public void onSuccess(AppBean<DriverInformation> res) {
                view.onDriverInfoLoaded(res);
            }


            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }
}

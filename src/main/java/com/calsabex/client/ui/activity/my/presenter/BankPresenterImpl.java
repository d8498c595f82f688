/*
 * Presenter that relays four ShareApi requests from its TaskCallback view to a
 * RegisterLoginApiImpl created in the constructor. Each method first checks that a view is
 * attached, then runs the model call with a DataCallback. On success it passes the result to one
 * view method: an AppBean, or a String for verifyCode. The onError and onFailure bodies are empty,
 * so a failed request leaves the view untouched. The Context given to the constructor is kept and
 * passed into the two model calls that take one.
 */
package com.calsabex.client.ui.activity.my.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.my.account.RegisterLoginApiImpl;
import com.calsabex.client.ui.activity.my.contract.BankPresenter;
import com.calsabex.client.ui.activity.my.contract.ShareApi;
import com.calsabex.client.ui.activity.my.contract.TaskCallback;
import com.calsabex.client.util.StringUtils;

public class BankPresenterImpl extends BasePresenter<TaskCallback>
        implements BankPresenter {

    /**
     * Kept for the model's sharePoster and shareWithCode calls, and held for as long as this
     * presenter is.
     */
    Context context;
    ShareApi model;

    public BankPresenterImpl(Context context) {
        this.context = context;
        model = new RegisterLoginApiImpl();
    }

    @Override
    public void loadBankInfo(String code) {
        // An empty code ends the call before any request is made, as judged by
        // StringUtils.isEmpty. This check runs even when no view is attached.
        if (StringUtils.isEmpty(code)) {
            return;
        }
        if (!isViewAttached()) {
            return;
        }
        model.sharePoster(context, code, new DataCallback<AppBean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(AppBean data) {
                view.onTaskVerified(data);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    public void verifyCode(String phoneNumber, String taxpayerName) {
        if (!isViewAttached()) {
            return;
        }
        // The context goes first, then the phone number and taxpayer name in that order. The
        // String result is shown through onTaskText.
        model.shareWithCode(context, phoneNumber, taxpayerName, new DataCallback<String>() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(String data) {
                view.onTaskText(data);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    public void submitBank(String taxpayerId, String carNumber, String cusOrderId) {
        if (!isViewAttached()) {
            return;
        }
        model.shareToGroup(taxpayerId, carNumber, cusOrderId, new DataCallback<AppBean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(AppBean data) {
                view.onTaskFailed(data);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    public void loadBankDetail(String code) {
        if (!isViewAttached()) {
            return;
        }
        model.shareToFriend(code, new DataCallback<AppBean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(AppBean data) {
                view.onTaskDone(data);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}

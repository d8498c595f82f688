/*
 * Runs three LoginModel requests through the PayApi interface for a MessageCallback view, each
 * with the stored Context. checkPhone and resetPassword receive plain String replies, shown
 * through showError and showText. loadUserInfo receives an AppBean, shown through onAlert. Only
 * checkPhone checks its input, before the attachment check.
 */
package com.calsabex.client.ui.activity.my.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.my.contract.MessageCallback;
import com.calsabex.client.ui.activity.my.contract.PayApi;
import com.calsabex.client.ui.activity.my.contract.PayMarker;
import com.calsabex.client.ui.activity.my.account.LoginModel;
import com.calsabex.client.util.StringUtils;

public class PasswordPresenter extends BasePresenter<MessageCallback> implements PayMarker {
    PayApi model;
    Context context;

    public PasswordPresenter(Context context){
        this.context = context;
        model = new LoginModel();
    }

    public void checkPhone(String telePhone) {
        // A phone number that StringUtils.isEmpty reports as empty ends the call before the
        // attachment check, so no request is sent and the view hears nothing.
        if (StringUtils.isEmpty(telePhone)) {
            return;
        }
        if (!isViewAttached()) {
            return;
        }
        model.loadPayToken(context, telePhone, new DataCallback<String>() {
            @Override
            public void onSuccess(String res) {
                // The String returned by loadPayToken is passed to showError unchanged.
                view.showError(res);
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
     * The three strings reach loadPayParams in order (confirmPwd, password, confirmPwd_); none is
     * compared or checked here.
     */
    public void resetPassword(String confirmPwd, String password, String confirmPwd_) {
        if (!isViewAttached()) {
            return;
        }
        model.loadPayParams(context, confirmPwd, password, confirmPwd_, new DataCallback<String>() {
            @Override
            public void onSuccess(String res) {
                view.showText(res);
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    public void loadUserInfo(String noticeType) {
        if (!isViewAttached()) {
            return;
        }
        // noticeType is forwarded to submitPayment together with the Context.
        model.submitPayment(context, noticeType, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean res) {
                view.onAlert(res);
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

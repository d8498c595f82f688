/*
 * Sends a type, a token and a username to an OldPwdUpdater through the SettingApi interface. On
 * success, the AppBean wrapping a Boolean goes to the SettingCallback view. This presenter needs
 * no Context.
 */
package com.calsabex.client.ui.activity.my.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.my.contract.SettingCallback;
import com.calsabex.client.ui.activity.my.contract.SettingApi;
import com.calsabex.client.ui.activity.my.contract.SettingMarker;
import com.calsabex.client.ui.activity.my.account.OldPwdUpdater;

public class AuthPresenter extends BasePresenter<SettingCallback> implements SettingMarker {
    SettingApi model;

    public AuthPresenter(){
        model = new OldPwdUpdater();
    }

    public void verifyAuth(int type, String token, String username) {
        // Without an attached view the method returns, and updateSetting is never called.
        if (!isViewAttached()) {
            return;
        }
        model.updateSetting(type, token, username, new DataCallback<AppBean<Boolean>>() {
            @Override
            public void onSuccess(AppBean<Boolean> res) {
                // The AppBean<Boolean> goes to onBooleanSaved as received; the error code and the
                // failure are dropped.
                view.onBooleanSaved(res);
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

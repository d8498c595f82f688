/*
 * Sends a phone number to UserExistModel.checkUserExist and passes the AppBean<UserExistBean>
 * reply to the UserExistCallback view through onUserExistChecked.
 */
package com.calsabex.client.ui.activity.my.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.UserExistBean;
import com.calsabex.client.ui.activity.my.contract.UserExistMarker;
import com.calsabex.client.ui.activity.my.contract.UserExistApi;
import com.calsabex.client.ui.activity.my.contract.UserExistCallback;
import com.calsabex.client.ui.activity.my.account.UserExistModel;

public class UserExistPresenter extends BasePresenter<UserExistCallback> implements UserExistMarker {
    /**
     * Held as UserExistApi; the constructor picks UserExistModel.
     */
    UserExistApi model;

    public UserExistPresenter(Context context){
        model = new UserExistModel();
    }

    /**
     * userPhone is forwarded as given.
     */
    public void checkUserExist(String userPhone) {
        // No request is made while the view is detached.
        if (!isViewAttached()) {
            return;
        }
        model.checkUserExist(userPhone, new DataCallback<AppBean<UserExistBean>>() {
            @Override
            public void onSuccess(AppBean<UserExistBean> res) {
                // Only success reaches the view; both error callbacks are empty.
                view.onUserExistChecked(res);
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

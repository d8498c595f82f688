/*
 * Fetches a UserBean from UserInfoFetcher, which is called with no arguments and no Context. The
 * AppBean<UserBean> goes to the UserBeanCallback view through onUserLoaded.
 */
package com.calsabex.client.ui.activity.my.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.UserBean;
import com.calsabex.client.ui.activity.my.contract.UserInfoMarker;
import com.calsabex.client.ui.activity.my.contract.UserBeanCallback;
import com.calsabex.client.ui.activity.my.contract.UserInfoApi;
import com.calsabex.client.ui.activity.my.account.UserInfoFetcher;

public class ProfilePresenter extends BasePresenter<UserBeanCallback> implements UserInfoMarker {
    /**
     * Held as UserInfoApi; only the constructor chooses the implementation.
     */
    UserInfoApi model;

    public ProfilePresenter(){
        model = new UserInfoFetcher();
    }

    public void loadUserProfile() {
        // No fetch happens until a view is attached.
        if (!isViewAttached()) {
            return;
        }
        model.loadUserInfo(new DataCallback<AppBean<UserBean>>() {
            @Override
            public void onSuccess(AppBean<UserBean> res) {
                // Reached only on success; error codes and failures leave the view as it was.
                view.onUserLoaded(res);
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

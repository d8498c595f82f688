/*
 * Sends a user id to PayPwdStatusFetcher through the ToggleApi interface and reports the
 * AppBean<Boolean> it returns to the ToggleCallback view. The presenter takes no Context.
 * loadNotifySwitch is its single entry point and works only after a view is attached.
 */
package com.calsabex.client.ui.activity.my.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.my.contract.ToggleCallback;
import com.calsabex.client.ui.activity.my.contract.ToggleMarker;
import com.calsabex.client.ui.activity.my.contract.ToggleApi;
import com.calsabex.client.ui.activity.my.account.PayPwdStatusFetcher;

public class NotifyPresenter extends BasePresenter<ToggleCallback> implements ToggleMarker {
    /**
     * Typed as the ToggleApi interface; the constructor is the only place that picks
     * PayPwdStatusFetcher.
     */
    ToggleApi model;

    public NotifyPresenter(){
        model = new PayPwdStatusFetcher();
    }

    /**
     * userId goes to setToggle unchanged. The Boolean result reaches onBooleanResult, and errors
     * leave the view untouched.
     */
    public void loadNotifySwitch(int userId) {
        // The attachment check comes before setToggle, so a detached presenter sends nothing.
        if (!isViewAttached()) {
            return;
        }
        model.setToggle(userId, new DataCallback<AppBean<Boolean>>() {
            @Override
            public void onSuccess(AppBean<Boolean> res) {
                view.onBooleanResult(res);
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

/*
 * Forwards a type and two strings to LoginPwdUpdater.saveRecord and reports a successful AppBean
 * to the RecordSaveCallback view via onResult. No Context is involved.
 */
package com.calsabex.client.ui.activity.my.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.my.contract.RecordSaveApi;
import com.calsabex.client.ui.activity.my.contract.RecordSaveCallback;
import com.calsabex.client.ui.activity.my.contract.RecordSaveMarker;
import com.calsabex.client.ui.activity.my.account.LoginPwdUpdater;

public class ChangePhonePresenter extends BasePresenter<RecordSaveCallback> implements RecordSaveMarker {
    RecordSaveApi model;

    public ChangePhonePresenter(){
        model = new LoginPwdUpdater();
    }

    /**
     * The arguments reach saveRecord in the same order (type, newPwImg, oldPassword), and the
     * strings are not checked.
     */
    public void changePhone(int type, String newPwImg, String oldPassword) {
        // Skips the request entirely when no view is attached.
        if (!isViewAttached()) {
            return;
        }
        model.saveRecord(type, newPwImg, oldPassword, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean res) {
                view.onResult(res);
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

/*
 * Sends two strings to PasswordModel.verifyCode through the CodeApi interface and reports the
 * AppBean reply to the ProfitCallback view through onProfitLoaded. No Context is stored.
 */
package com.calsabex.client.ui.activity.my.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.my.contract.CodeApi;
import com.calsabex.client.ui.activity.my.contract.ProfitCallback;
import com.calsabex.client.ui.activity.my.contract.CodeMarker;
import com.calsabex.client.ui.activity.my.account.PasswordModel;

public class UpdatePresenter extends BasePresenter<ProfitCallback> implements CodeMarker {
    CodeApi model;

    public UpdatePresenter(){
        model = new PasswordModel();
    }

    /**
     * pageNumber and pageSize are both Strings and reach verifyCode unchanged, in that order.
     */
    public void updateInfo(String pageNumber, String pageSize) {
        // Returns before the request when no view is attached.
        if (!isViewAttached()) {
            return;
        }
        model.verifyCode(pageNumber, pageSize, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean res) {
                view.onProfitLoaded(res);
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

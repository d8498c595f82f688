/*
 * Sends a page count and a page-number string to PwdVerifier.setFlag. The AppBean wrapping a
 * Boolean comes back to the FlagCallback view through onBooleanUpdated.
 */
package com.calsabex.client.ui.activity.my.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.my.contract.FlagCallback;
import com.calsabex.client.ui.activity.my.contract.FlagApi;
import com.calsabex.client.ui.activity.my.contract.FlagMarker;
import com.calsabex.client.ui.activity.my.account.PwdVerifier;

public class CheckPresenter extends BasePresenter<FlagCallback> implements FlagMarker {
    FlagApi model;

    public CheckPresenter(){
        model = new PwdVerifier();
    }

    public void checkStatus( int firstPageCount, String nextPageNumber) {
        // Returns early with no request if the view is not attached.
        if (!isViewAttached()) {
            return;
        }
        model.setFlag(firstPageCount, nextPageNumber, new DataCallback<AppBean<Boolean>>() {
            @Override
            public void onSuccess(AppBean res) {
                // Errors and failures never reach the view; only this success path does.
                view.onBooleanUpdated(res);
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

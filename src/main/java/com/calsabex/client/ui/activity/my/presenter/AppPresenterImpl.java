/*
 * Presenter that forwards two coupon requests from its TransferCallback view to a CouponApi model,
 * which the constructor builds as a TelUpdater. Each public method returns early unless a view is
 * attached. Otherwise it passes its arguments to the model with an anonymous DataCallback whose
 * onSuccess hands the AppBean to one view method. The onError and onFailure bodies are empty, so
 * the view gets no call on those paths.
 */
package com.calsabex.client.ui.activity.my.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.my.account.TelUpdater;
import com.calsabex.client.ui.activity.my.contract.AppPresenter;
import com.calsabex.client.ui.activity.my.contract.CouponApi;
import com.calsabex.client.ui.activity.my.contract.TransferCallback;

public class AppPresenterImpl extends BasePresenter<TransferCallback>
        implements AppPresenter {

    /**
     * Set once in the constructor, and both requests go through it.
     */
    CouponApi model;

    public AppPresenterImpl() {
        model = new TelUpdater();
    }

    @Override
    public void checkVersion(int type, String metadata, String app_no) {
        if (!isViewAttached()) {
            return;
        }
        model.exchangeCoupon(type, metadata, app_no, new DataCallback<AppBean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(AppBean data) {
                view.onTransferFailed(data);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    public void loadAppDetail(String code) {
        if (!isViewAttached()) {
            return;
        }
        model.checkCoupon(code, new DataCallback<AppBean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(AppBean data) {
                view.onTransferDone(data);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}

/*
 * Asks a NickModel for an AppBean by order id and phone, and passes a successful result to the
 * attached BeanCallback view. The Context given to the constructor goes along with every request.
 */
package com.calsabex.client.ui.activity.my.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.my.contract.AppInfoApi;
import com.calsabex.client.ui.activity.my.contract.BeanCallback;
import com.calsabex.client.ui.activity.my.contract.AppInfoMarker;
import com.calsabex.client.ui.activity.my.account.NickModel;

public class AppDetailPresenter extends BasePresenter<BeanCallback> implements AppInfoMarker {
    AppInfoApi model;
    Context context;

    public AppDetailPresenter(Context context){
        this.context = context;
        model = new NickModel();
    }

    public void loadAppDetail(int orderId, String phone) {
        // Returns before any request when no view is attached, so the model is never called
        // without a receiver.
        if (!isViewAttached()) {
            return;
        }
        model.loadAppInfo(context, orderId, phone, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean res) {
                // Only success reaches the view; onError and onFailure leave it untouched.
                view.onDataReceived(res);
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

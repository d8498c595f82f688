/*
 * Presenter that asks an InviteInfoFetcher for invite records by sn and hands the
 * AppBean<InviteEntity> result to its InviteCallback view. The request is sent only while a view
 * is attached, and the error and failure callbacks are empty.
 */
package com.calsabex.client.ui.activity.my.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.InviteEntity;
import com.calsabex.client.ui.activity.my.account.InviteInfoFetcher;
import com.calsabex.client.ui.activity.my.contract.InviteCallback;
import com.calsabex.client.ui.activity.my.contract.InvitePresenter;
import com.calsabex.client.ui.activity.my.contract.InviteRecordApi;

public class InvitePresenterImpl extends BasePresenter<InviteCallback>
        implements InvitePresenter {

    Context context;
    InviteRecordApi model;

    public InvitePresenterImpl(Context context) {
        this.context = context;
        model = new InviteInfoFetcher();
    }

    @Override
    public void loadInvite(int sn) {
        if (!isViewAttached()) {
            return;
        }
        model.loadInviteRecords(context, sn, new DataCallback<AppBean<InviteEntity>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(AppBean<InviteEntity> data) {
                // The attach check ran when the request was sent. The result arrives later through
                // the callback, so view is checked again before it is used.
                if (view != null) {
                    view.onInviteRecordLoaded(data);
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}

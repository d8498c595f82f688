/*
 * Offers two InvitationModel requests to a DetailCallback view: loadInvite fetches invite data for
 * an int argument, and loadInviteCode fetches a String code. Each checks that a view is attached,
 * and only success results reach the view.
 */
package com.calsabex.client.ui.activity.my.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.InviteEntity;
import com.calsabex.client.ui.activity.my.contract.DetailCallback;
import com.calsabex.client.ui.activity.my.contract.InviteApi;
import com.calsabex.client.ui.activity.my.contract.InviteMarker;
import com.calsabex.client.ui.activity.my.account.InvitationModel;

public class InvitePresenter extends BasePresenter<DetailCallback> implements InviteMarker {
    InviteApi model;

    public InvitePresenter(){
        model = new InvitationModel();
    }

    /**
     * invitePhone is an int and goes unchanged to the model's loadInviteList; the
     * AppBean<InviteEntity> result is shown through onInviteLoaded.
     */
    public void loadInvite(int invitePhone) {
        // No request is made without a view.
        if (!isViewAttached()) {
            return;
        }
        model.loadInviteList(invitePhone, new DataCallback<AppBean<InviteEntity>>() {
            @Override
            public void onSuccess(AppBean<InviteEntity> res) {
                view.onInviteLoaded(res);
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    public void loadInviteCode() {
        if (!isViewAttached()) {
            return;
        }
        // Needs no input; the AppBean<String> from loadInviteCode is passed to onCodeLoaded.
        model.loadInviteCode(new DataCallback<AppBean<String>>() {
            @Override
            public void onSuccess(AppBean<String> res) {
                view.onCodeLoaded(res);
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

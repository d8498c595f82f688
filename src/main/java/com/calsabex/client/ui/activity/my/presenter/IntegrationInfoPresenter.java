/*
 * Fetches a page of integration info for a member id from IntegrationDetailModel and passes the
 * AppBean<IntegrationInfo> to the IntegrationInfoCallback view. The presenter is built with no
 * arguments. A view must be attached before loadIntegrationInfo, or the call does nothing.
 */
package com.calsabex.client.ui.activity.my.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.my.contract.IntegrationInfoApi;
import com.calsabex.client.ui.activity.my.contract.IntegrationInfoCallback;
import com.calsabex.client.ui.activity.my.contract.IntegrationInfoMarker;
import com.calsabex.client.ui.activity.my.account.IntegrationDetailModel;
import com.calsabex.core.entity.IntegrationInfo;

/**
 * Needs no context. IntegrationInfo comes from the com.calsabex.core.entity package, not
 * com.calsabex.client.entity.
 */
public class IntegrationInfoPresenter extends BasePresenter<IntegrationInfoCallback> implements IntegrationInfoMarker {
    IntegrationInfoApi model;

    public IntegrationInfoPresenter(){
        model = new IntegrationDetailModel();
    }

    /**
     * memberId, pageNum and pageSize reach the model in that order, unchecked.
     */
    public void loadIntegrationInfo(String memberId, int pageNum, int pageSize) {
        if (!isViewAttached()) {
            return;
        }
        model.loadIntegrationInfo(memberId, pageNum, pageSize, new DataCallback<AppBean<IntegrationInfo>>() {
            @Override
            public void onSuccess(AppBean<IntegrationInfo> res) {
                // The view sees only success; onError and onFailure below ignore their arguments.
                view.onIntegrationInfo(res);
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

/*
 * Loads pages of blacklist entries and sends a single add-to-blacklist request, both through one
 * BlackListModel, with replies reaching the attached BlackListView through showBlackList and
 * onBlackListOperated. Each method returns without a request when no view is attached, and the
 * attachment is checked again when the reply arrives. Only success replies reach the view; onError
 * and onFailure make no view call.
 */
package com.calsabex.client.ui.fragment.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BlackListBean;
import com.calsabex.client.ui.fragment.contract.BlackListModel;
import com.calsabex.client.ui.fragment.contract.BlackListView;
import com.calsabex.client.ui.fragment.contract.Tracker;
import com.calsabex.client.ui.fragment.model.DriverRecommendApiImpl;

/**
 * @description: 添加黑名单的Presenter
 */

public class BlackListDetailPresenter extends BasePresenter<BlackListView> implements Tracker {

    /**
     * A DriverRecommendApiImpl instance serves both the paged list request and the add request.
     */
    BlackListModel model=new DriverRecommendApiImpl();

    public void loadBlackList(int page, int pageSize) {
        if (!isViewAttached()) return;
        model.loadBlackList(page, pageSize, new DataCallback<AppBeans<BlackListBean>>() {
            @Override
            public void onError(int errorCode, String msg) {

            }

            @Override
            public void onSuccess(AppBeans<BlackListBean> bizOrderAppBeans) {
                if (!isViewAttached()) return;
                view.showBlackList(bizOrderAppBeans);
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    public void loadBlackListDetail(String driverId, int id) {
       if (!isViewAttached()) return;
        // The request sent is addToBlackList with driverId and id, and the plain AppBean reply
        // goes to onBlackListOperated.
        model.addToBlackList(driverId, id, new DataCallback<AppBean>() {
            @Override
            public void onError(int errorCode, String msg) {

            }

            @Override
            public void onSuccess(AppBean appBeans) {
                if (!isViewAttached()) return;
                view.onBlackListOperated(appBeans);
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }
}

/*
 * Drives the blacklist page through a BlackListRequester: one method fetches a page of entries,
 * the other submits a request carrying a driver id, a reason and a record id. The submit reply
 * arrives as a raw string and is parsed with fastjson into an AppBean before the view sees it.
 * Only success replies reach the BlackListPageView.
 */
package com.calsabex.client.ui.fragment.presenter;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BlackListBean;
import com.calsabex.client.ui.fragment.contract.BlackListPageView;
import com.calsabex.client.ui.fragment.contract.BlackListRequester;
import com.calsabex.client.ui.fragment.contract.Refresher;
import com.calsabex.client.ui.fragment.model.BlacklistApiImpl;

/**
 * 黑名单页面的Presenter
 */

public class BlackListPresenter extends BasePresenter<BlackListPageView> implements Refresher{
    BlackListRequester model=new BlacklistApiImpl();

    public void loadBlackList(int page, int pageSize) {
        if (!isViewAttached()) return;
        model.loadBlackList(page, pageSize, new DataCallback<AppBeans<BlackListBean>>() {
            @Override
            public void onError(int errorCode, String msg) {

            }

            @Override
            public void onSuccess(AppBeans<BlackListBean> bizOrderAppBeans) {
                if (!isViewAttached()) return;
                view.showBlackListPage(bizOrderAppBeans);
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });

    }

    public void loadAppInfo(@Nullable String driverId, @Nullable String reason, int id) {
        if (!isViewAttached()) return;
        model.submitRequest(driverId, reason, id, new DataCallback<String>() {
            @Override
            public void onError(int errorCode, String msg) {

            }

            @Override
            public void onSuccess(String str) {
                // The anonymous TypeReference subclass gives fastjson the target type. Parsing
                // runs before the attachment check, so a malformed string throws here even when no
                // view is attached.
                AppBean bean = JSON.parseObject(str, new TypeReference<AppBean>() {
                });
                if (!isViewAttached()) return;
                view.showBlackListResult(bean);
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }
}

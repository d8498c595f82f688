/*
 * Drives a UserCenterView from a UserCenterApiImpl that is created in the constructor; it holds no
 * Context, and none of its model calls takes one. Each public method returns without a request
 * when no view is attached and makes exactly one model call. On success it passes the result to
 * one view callback, skipping it if the view field is null by then. uploadLocation differs: it has
 * no view callback and only writes a log line when the response reports success. Errors and
 * failures are not passed on.
 */
package com.calsabex.client.ui.activity.main.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AccountCloseDetail;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.NoticeEntity;
import com.calsabex.client.entity.PreOrderBean;
import com.calsabex.client.entity.RedBagAndOrderBean;
import com.calsabex.client.entity.SystemNoticeInfo;
import com.calsabex.client.ui.activity.main.api.UserCenterApiImpl;
import com.calsabex.client.ui.activity.main.view.UserCenterPresenter;
import com.calsabex.client.ui.activity.main.view.UserCenterApi;
import com.calsabex.client.ui.activity.main.view.UserCenterView;
import com.calsabex.client.util.LogUtil;

public class HomePresenter extends BasePresenter<UserCenterView> implements UserCenterPresenter {

    /**
     * A single model instance shared by all nine request methods.
     */
    UserCenterApi model;

    public HomePresenter() {
        model = new UserCenterApiImpl();
    }

    /**
     * Sends latitude and longitude to uploadPosition; the response is never shown to the user and
     * is only logged, and only when isSuccess() is true.
     */
    public void uploadLocation(double latitude, double longitude) {
        if (!isViewAttached())
            return;

        model.uploadPosition(latitude, longitude, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean data) {
                // The null-view check runs before the success check, so once the view is gone even
                // a successful upload is not logged.
                if (view == null)
                    return;

                if (data.isSuccess()) {
                    LogUtil.log("calsabex", "经纬度提交成功!");
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Lists notices of the given type and passes the AppBeans result to onNoticesLoaded.
     */
    public void loadNotices(String noticeType) {
        if (!isViewAttached())
            return;

        model.listNotices(noticeType, new DataCallback<AppBeans<NoticeEntity>>() {
            @Override
            public void onSuccess(AppBeans<NoticeEntity> data) {
                if (view != null)
                    view.onNoticesLoaded(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Passes uuid to discardPreOrder and reports the string-wrapped result through
     * onPreOrderDiscarded.
     */
    public void loadNoticeDetail(String uuid) {
        if (!isViewAttached())
            return;

        model.discardPreOrder(uuid, new DataCallback<AppBean<String>>() {
            @Override
            public void onSuccess(AppBean<String> data) {
                if (view == null)
                    return;
                view.onPreOrderDiscarded(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Fetches the pre-order awaiting payment and delivers it to onWaitPayPreOrder.
     */
    public void loadPreOrder() {
        if (!isViewAttached())
            return;

        model.getWaitPayPreOrder(new DataCallback<AppBean<PreOrderBean>>() {
            @Override
            public void onSuccess(AppBean<PreOrderBean> data) {
                if (view == null)
                    return;
                view.onWaitPayPreOrder(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }


    /**
     * Fetches the account detail and delivers it to onAccountDetail.
     */
    public void loadAccountClose() {
        if (!isViewAttached())
            return;

        model.getAccountDetail(new DataCallback<AppBean<AccountCloseDetail>>() {
            @Override
            public void onSuccess(AppBean<AccountCloseDetail> data) {
                if (view == null)
                    return;
                view.onAccountDetail(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Fetches a URL string with getTongduibaUrl and delivers it to onTongduibaUrl.
     */
    public void loadBalanceInfo() {
        if (!isViewAttached())
            return;
        model.getTongduibaUrl(new DataCallback<AppBean<String>>() {
            @Override
            public void onSuccess(AppBean<String> data) {
                if (view != null)
                    view.onTongduibaUrl(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * The user info arrives as a plain String, not wrapped in AppBean, and is handed to onUserInfo
     * as is.
     */
    public void loadWelcomeMessage() {
        if (!isViewAttached())
            return;

        model.getUserInfo(new DataCallback<String>() {
            @Override
            public void onSuccess(String userInfo) {
                if (view != null)
                    view.onUserInfo(userInfo);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Calls getPendingOrder, whose result type is RedBagAndOrderBean, and delivers that result to
     * onPendingOrder.
     */
    public void loadRedBag() {
        if (!isViewAttached())
            return;
        model.getPendingOrder(new DataCallback<AppBean<RedBagAndOrderBean>>() {
            @Override
            public void onSuccess(AppBean<RedBagAndOrderBean> data) {
                if (view != null)
                    view.onPendingOrder(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Fetches the system message and delivers it to onSystemMessage.
     */
    public void loadSystemNotice() {
        if (!isViewAttached())
            return;
        model.getSystemMessage(new DataCallback<AppBean<SystemNoticeInfo>>() {
            @Override
            public void onSuccess(AppBean<SystemNoticeInfo> data) {
                if (view != null)
                    view.onSystemMessage(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }
}

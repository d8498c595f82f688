/*
 * Serves a CouponView through a CouponApiImpl built in the constructor, with two requests: a
 * coupon fetched by red packet UUID and a URL string. Both skip the request when no view is
 * attached. Before delivering a success result, both check isViewAttached() again rather than
 * testing the view field for null. Errors and failures are ignored.
 */
package com.calsabex.client.ui.activity.main.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.main.api.CouponApiImpl;
import com.calsabex.client.ui.activity.main.view.CouponApi;
import com.calsabex.client.ui.activity.main.view.CouponPresenter;
import com.calsabex.client.ui.activity.main.view.CouponView;

public class NoticePresenter extends BasePresenter<CouponView> implements CouponPresenter {

    CouponApi model;

    public NoticePresenter() {
        model = new CouponApiImpl();
    }

    /**
     * Passes redPacketUUID to getCoupon; the string-wrapped result goes to onCouponReceived.
     */
    public void loadNoticeContent(String redPacketUUID) {
        if (!isViewAttached())
            return;

        model.getCoupon(redPacketUUID, new DataCallback<AppBean<String>>() {
            @Override
            public void onSuccess(AppBean<String> data) {
                if (isViewAttached())
                    view.onCouponReceived(data);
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
     * Takes no arguments; requests the URL string with getTongduibaUrl and delivers it to
     * onTongduibaUrl.
     */
    public void loadNoticeList() {
        if (!isViewAttached())
            return;

        model.getTongduibaUrl(new DataCallback<AppBean<String>>() {
            @Override
            public void onSuccess(AppBean<String> data) {
                if (isViewAttached())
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
}

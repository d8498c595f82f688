/*
 * Declares nine user-center requests, each reporting through a DataCallback rather than a return
 * value.
 */
package com.calsabex.client.ui.activity.main.view;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AccountCloseDetail;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.NoticeEntity;
import com.calsabex.client.entity.PreOrderBean;
import com.calsabex.client.entity.RedBagAndOrderBean;
import com.calsabex.client.entity.SystemNoticeInfo;

public interface UserCenterApi {

    /**
     * uploadPosition is the only request here without a matching handler in UserCenterView.
     */
    void uploadPosition(
            double latitude,
            double longitude,
            DataCallback<AppBean> callback
    );

    void getTongduibaUrl(
            DataCallback<AppBean<String>> callback
    );

    /**
     * UserCenterApiImpl sends the city argument under the key city.
     */
    void listNotices(
            String city,
            DataCallback<AppBeans<NoticeEntity>> callback
    );

    /**
     * This is the only request whose callback receives a plain String, which UserCenterApiImpl
     * leaves unparsed.
     */
    void getUserInfo(
            DataCallback<String> callback
    );

    /**
     * The result is reported as an AppBean<String>, the type UserCenterView.onPreOrderDiscarded
     * takes.
     */
    void discardPreOrder(
            String orderNo,
            DataCallback<AppBean<String>> callback
    );

    void getPendingOrder(
            DataCallback<AppBean<RedBagAndOrderBean>> callback
    );

    void getAccountDetail(
            DataCallback<AppBean<AccountCloseDetail>> callback
    );

    void getSystemMessage(
            DataCallback<AppBean<SystemNoticeInfo>> callback
    );

    void getWaitPayPreOrder(
            DataCallback<AppBean<PreOrderBean>> callback
    );
}

/*
 * Extends BaseView with eight handlers, one for each UserCenterApi request except uploadPosition,
 * each taking the payload type that request's callback delivers.
 */
package com.calsabex.client.ui.activity.main.view;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AccountCloseDetail;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.NoticeEntity;
import com.calsabex.client.entity.PreOrderBean;
import com.calsabex.client.entity.RedBagAndOrderBean;
import com.calsabex.client.entity.SystemNoticeInfo;

public interface UserCenterView extends BaseView {
    void onPendingOrder(AppBean<RedBagAndOrderBean> appBean);
    void onSystemMessage(AppBean<SystemNoticeInfo> appBean);
    void onAccountDetail(AppBean<AccountCloseDetail> appBean);
    void onTongduibaUrl(AppBean<String> urlBusiness);
    /**
     * Receives the raw response string from getUserInfo, so any parsing is left to the
     * implementer.
     */
    void onUserInfo(String data);
    /**
     * Takes AppBeans rather than AppBean, matching listNotices.
     */
    void onNoticesLoaded(AppBeans<NoticeEntity> appBeans);
    void onWaitPayPreOrder(AppBean<PreOrderBean> appBeans);
    void onPreOrderDiscarded(AppBean<String> reobPrice);
}

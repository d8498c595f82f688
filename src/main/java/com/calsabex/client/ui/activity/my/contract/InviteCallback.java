/*
 * Takes the AppBean<InviteEntity> type that both InviteApi.loadInviteList and
 * InviteRecordApi.loadInviteRecords deliver.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.InviteEntity;

/** 邀请回调接口 */
public interface InviteCallback extends BaseView {
    void onInviteRecordLoaded(AppBean<InviteEntity> data);
}

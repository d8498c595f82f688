/*
 * View callbacks for invite data; the two methods match the result types of
 * InviteApi.loadInviteList and InviteApi.loadInviteCode respectively.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.InviteEntity;

/**
 * 详情回调接口
 */
public interface DetailCallback extends BaseView {
    void onInviteLoaded(AppBean<InviteEntity> data);
    void onCodeLoaded(AppBean<String> data);
}

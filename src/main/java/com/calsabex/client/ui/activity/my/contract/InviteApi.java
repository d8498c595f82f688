/*
 * Two invite lookups: a paged list selected by pageNum, and a code that takes no inputs; both
 * report through typed AppBean callbacks.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.InviteEntity;

/**
 * 邀请相关接口
 */
public interface InviteApi {
    void loadInviteList(int pageNum, DataCallback<AppBean<InviteEntity>> callback);
    void loadInviteCode(DataCallback<AppBean<String>> callback);
}

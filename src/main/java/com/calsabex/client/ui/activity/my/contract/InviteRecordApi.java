/*
 * Loads invite records selected by the int path argument, yielding the same AppBean<InviteEntity>
 * type as InviteApi.loadInviteList.
 */
package com.calsabex.client.ui.activity.my.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.InviteEntity;

/**
 * 邀请记录相关接口
 */
public interface InviteRecordApi {
    void loadInviteRecords(Context context, int path, DataCallback<AppBean<InviteEntity>> callback);
}

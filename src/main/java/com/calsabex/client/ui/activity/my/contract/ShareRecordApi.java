/*
 * Saves a share record from auditAction and type together with a Context, reporting an untyped
 * AppBean to the callback.
 */
package com.calsabex.client.ui.activity.my.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;

/**
 * 分享记录/统计
 */
public interface ShareRecordApi {
    void saveShareRecord(Context context, int auditAction, String type, DataCallback<AppBean> callback);
}

/*
 * Saves a record identified by operation, member and method, reporting an untyped AppBean to the
 * callback.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;

/**
 * 通用记录保存接口
 */
public interface RecordSaveApi {
    void saveRecord(int operation, String member, String method, DataCallback<AppBean> callback);
}

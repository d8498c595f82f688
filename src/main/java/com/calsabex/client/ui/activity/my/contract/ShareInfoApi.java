/*
 * Loads share info with only a Context, handing a bare ShareInfo, not an AppBean, to the callback.
 */
package com.calsabex.client.ui.activity.my.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.ShareInfo;

/** 分享信息接口
 */
public interface ShareInfoApi {
    void loadShareInfoData(Context context, DataCallback<ShareInfo> callback);
}

/*
 * Displays a ShareInfo, the same type that ShareInfoApi.loadShareInfoData delivers.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.ShareInfo;

/** 分享回调接口 */
public interface ShareInfoCallback extends BaseView {
    void showShareInfo(ShareInfo info);
}

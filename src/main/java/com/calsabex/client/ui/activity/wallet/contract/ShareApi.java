/*
 * Contract for sharing: loadShareInfo answers with a bare ShareInfo, not wrapped in AppBean, while
 * requestShare takes an order number and type.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.ShareInfo;

public interface ShareApi {

    void loadShareInfo(DataCallback<ShareInfo> callback);

    void requestShare(String orderNum, int type, DataCallback<AppBean> callback);
}

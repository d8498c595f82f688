/*
 * Requests blacklist pages and submits a request with an optional city ID and keyword. Both
 * results come back through DataCallback, the second as a plain String.
 */
package com.calsabex.client.ui.fragment.contract;

import androidx.annotation.Nullable;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BlackListBean;

public interface BlackListRequester {

    void loadBlackList(int pageNum, int pageSize, DataCallback<AppBeans<BlackListBean>> callback);

    void submitRequest(@Nullable String cityId, @Nullable String keyword, int pageNum, DataCallback<String> callback);
}

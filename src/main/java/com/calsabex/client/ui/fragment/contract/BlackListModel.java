/*
 * Blacklist data operations: loading one page of BlackListBean entries and adding a driver by ID,
 * each reporting through a DataCallback.
 */
package com.calsabex.client.ui.fragment.contract;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BlackListBean;

public interface BlackListModel {
    void loadBlackList(int pageNum, int pageSize, DataCallback<AppBeans<BlackListBean>> callback);

    void addToBlackList(String driverId, int pageSize, DataCallback<AppBean> callback);
}

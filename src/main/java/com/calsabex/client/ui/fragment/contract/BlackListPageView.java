/*
 * View callbacks for a paged blacklist screen: one receives a page of entries, the other the
 * result of an operation.
 */
package com.calsabex.client.ui.fragment.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BlackListBean;

public interface BlackListPageView extends BaseView {
    
    void showBlackListPage(AppBeans<BlackListBean> blackListAppBeans);

    void showBlackListResult(AppBean appBean);
}

/*
 * Callbacks that RecommendDriverFragment implements: showBlackList receives a page of entries, and
 * onBlackListOperated receives the result of an action on an entry.
 */
package com.calsabex.client.ui.fragment.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BlackListBean;

public interface BlackListView extends BaseView {

    void showBlackList(AppBeans<BlackListBean> blackListAppBeans);

    void onBlackListOperated(AppBean appBean);
}

/*
 * View callbacks for an activity list: one receives a page of ActivitBean results, the other an
 * error code and message.
 */
package com.calsabex.client.ui.fragment.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.ActivitBean;
import com.calsabex.client.entity.AppBeans;

public interface ActivityListView extends BaseView {
    
    void showActivities(AppBeans<ActivitBean> appBeans);

    void showActivityError(int code, String error);
}

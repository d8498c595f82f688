package com.calsabex.client.ui.activity.other.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.ActivitBean;
import com.calsabex.client.entity.AppBeans;

/**
 * View side of the activity list: it receives either an error with an id and message, or a page of
 * activities.
 */
public interface ActivityListView extends BaseView {
    void showError(int messageId, String message);
    void showActivities(AppBeans<ActivitBean> data);
}

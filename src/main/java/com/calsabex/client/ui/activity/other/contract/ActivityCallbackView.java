package com.calsabex.client.ui.activity.other.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.ActivitBean;
import com.calsabex.client.entity.AppBean;

/**
 * View callbacks for two results, each wrapped in AppBean: a string response and a single
 * ActivitBean.
 */
public interface ActivityCallbackView extends BaseView {
    void onStringLoaded(AppBean<String> data);
    void onActivityLoaded(AppBean<ActivitBean> data);
}

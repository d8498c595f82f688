/*
 * Requests one page of ActivitBean entries for a city, by page number and size, and delivers them
 * through a DataCallback.
 */
package com.calsabex.client.ui.fragment.contract;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.ActivitBean;
import com.calsabex.client.entity.AppBeans;

public interface ActivityView {

    void loadActivities(int pageNum, int pageSize, String cityId, final DataCallback<AppBeans<ActivitBean>> callback);
}

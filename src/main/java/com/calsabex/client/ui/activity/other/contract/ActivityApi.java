/*
 * Declares two loads whose results come back through a DataCallback: one ActivitBean looked up by
 * id with a context, and one string result.
 */
package com.calsabex.client.ui.activity.other.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.ActivitBean;
import com.calsabex.client.entity.AppBean;

public interface ActivityApi {
    void loadActivity(Context context, int id, DataCallback<AppBean<ActivitBean>> callback);

    void loadActivities(DataCallback<AppBean<String>> callback);
}

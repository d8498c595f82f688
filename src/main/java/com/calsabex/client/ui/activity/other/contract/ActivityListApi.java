package com.calsabex.client.ui.activity.other.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.ActivitBean;
import com.calsabex.client.entity.AppBeans;

/**
 * Loads one page of ActivitBean items by page number, page size and keyword, and delivers the
 * AppBeans wrapper to the callback.
 */
public interface ActivityListApi {
    void loadActivityPage(Context context, int page, int size, String keyword, DataCallback<AppBeans<ActivitBean>> callback);
}

package com.calsabex.client.ui.activity.other.contract;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.StartPageEntity;

/**
 * Fetches the start-page list without arguments and delivers it as AppBeans through the callback.
 */
public interface StartPageApi {
    void loadStartPages(DataCallback<AppBeans<StartPageEntity>> callback);
}

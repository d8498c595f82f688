package com.calsabex.client.ui.activity.other.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBeans;

/**
 * Receives a list of strings, wrapped in AppBeans, once it is loaded.
 */
public interface StringListView extends BaseView {
    void onStringsLoaded(AppBeans<String> data);
}

package com.calsabex.client.ui.activity.other.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;

/**
 * Loads a list of strings using a context and reports the AppBeans wrapper through the callback.
 */
public interface StringListApi {
    void loadStringList(Context context, DataCallback<AppBeans<String>> callback);
}

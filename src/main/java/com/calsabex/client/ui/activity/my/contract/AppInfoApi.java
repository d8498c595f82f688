/*
 * Contract for loading app configuration; the void method hands its AppBean result to the caller
 * only through the supplied DataCallback.
 */
package com.calsabex.client.ui.activity.my.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;

/**
 * App配置接口段
 */
public interface AppInfoApi {
    void loadAppInfo(final Context activity , int code, String from, DataCallback<AppBean> callback);
}

/*
 * Loads the startup page list and hands it to a DataCallback. On success the raw response body is
 * first saved through AppPrefs.setBannerData. It is then parsed into an AppBeans of
 * StartPageEntity and forwarded if non-null.
 */
package com.calsabex.client.ui.activity.other.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.config.AppPrefs;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.StartPageEntity;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.activity.other.contract.StartPageApi;

public class StartPageModel implements StartPageApi {
    @Override
    public void loadStartPages(final DataCallback<AppBeans<StartPageEntity>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/appStartupPage/list");
        builder.setResultListener(new SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                // Saving happens before parsing, so the stored string is the exact server body
                // even when parsing yields null or throws.
                AppPrefs.setBannerData(result);
                AppBeans<StartPageEntity> response = JSON.parseObject(result, new TypeReference<AppBeans<StartPageEntity>>() {
                });
                if (response != null) {
                    callback.onSuccess(response);
                }
            }
        });
        // The request is sent as a POST with no parameters and takes no Context, so the caller
        // needs none.
        builder.build().post();
    }
}

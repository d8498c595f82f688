/*
 * Fetches the integration rules as a list of strings and reports each outcome to a DataCallback.
 * The request is bound to the caller's context through withLoadingIndicator. Success, failure and
 * error-code listeners are then registered, so a parsed AppBeans reaches onSuccess, a thrown
 * failure reaches onFailure and a server error code reaches onError.
 */
package com.calsabex.client.ui.activity.other.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.ErrorCodeCallback;
import com.calsabex.client.callback2.FailureCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.activity.other.contract.StringListApi;

public class IntegrationRulesModel implements StringListApi {
    @Override
    public void loadStringList(Context context, final DataCallback<AppBeans<String>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/integration/rules");
        // In this method the context is used only for withLoadingIndicator, and no parameters are
        // added to the request.
        builder.withLoadingIndicator(context);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A null parse result is skipped, so onSuccess is called only with a non-null
                // AppBeans.
                AppBeans<String> response = JSON.parseObject(result, new TypeReference<AppBeans<String>>() {
                });
                if (response != null) {
                    callback.onSuccess(response);
                }
            }
        });
        // This FailureCallback is registered via setProgressListener and passes the Throwable to
        // callback.onFailure as it is.
        builder.setProgressListener(new FailureCallback() {
            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(e);
            }
        });
        builder.setCallback(new ErrorCodeCallback() {
            @Override
            public void onErrorCode(int errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
        builder.build().post();
    }
}

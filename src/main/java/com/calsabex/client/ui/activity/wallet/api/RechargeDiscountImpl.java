/*
 * Posts a parameter-free request to user/recharge/discount with a loading indicator tied to the
 * context, and parses the reply into AppBeans of RechargeEntity. Success, error codes and failures
 * all go to the one DataCallback. There is no try block, so a failure while building or posting
 * reaches the caller.
 */
package com.calsabex.client.ui.activity.wallet.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.ErrorCodeCallback;
import com.calsabex.client.callback2.FailureCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.RechargeEntity;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.activity.wallet.contract.RechargeRecordApi;

public class RechargeDiscountImpl implements RechargeRecordApi {
    @Override
    public void loadRechargeRecords(Context context,final DataCallback<AppBeans<RechargeEntity>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        // No parameters are added, so the reply does not depend on any argument to this method.
        builder.setUrl("user/recharge/discount");
        builder.withLoadingIndicator(context);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                AppBeans<RechargeEntity> result = JSON.parseObject(s, new TypeReference<AppBeans<RechargeEntity>>() {
                });
                // Only a non-null parsed list reaches onSuccess. A reply that parses to null
                // produces no callback of any kind.
                if (result != null) {
                    callback.onSuccess(result);
                }
            }
        });
        // Error codes and failures are passed on unchanged, so the caller sees each outcome except
        // a null parse.
        builder.setCallback(new ErrorCodeCallback() {
            @Override
            public void onErrorCode(int code, String errorMsg) {
                callback.onError(code,errorMsg);
            }
        });
        builder.setProgressListener(new FailureCallback() {
            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(e);
            }
        });
        // Any exception here propagates to the caller, because this method has no try block.
        builder.build().post();
    }
}

/*
 * Posts one page of consumer details and parses it into AppBeans of BalanceDetailEntity. The
 * success, error-code and failure outcomes are each relayed to the same DataCallback. No Context
 * is taken, so no loading indicator is shown, and there is no try block.
 */
package com.calsabex.client.ui.activity.wallet.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.ErrorCodeCallback;
import com.calsabex.client.callback2.FailureCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BalanceDetailEntity;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.activity.wallet.contract.BalanceDetailApi;

public class ConsumerDetailListImpl implements BalanceDetailApi {

    @Override
    public void loadBalanceDetails(int pageNum, int pageSize,final DataCallback<AppBeans<BalanceDetailEntity>> callback) {
        // Without a try block, an exception from building or posting reaches the caller.
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/consumer/all/detail");
        // The page number and size are sent as given; nothing here checks that they are positive.
        // Page numbering is not defined by this code.
        builder.addParam("pageNum", pageNum);
        builder.addParam("pageSize", pageSize);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                AppBeans<BalanceDetailEntity> result = JSON.parseObject(s, new TypeReference<AppBeans<BalanceDetailEntity>>() {
                });
                if (result != null) {
                    callback.onSuccess(result);
                }
            }
        });
        // Server error codes reach the caller unchanged, so the caller must handle onError as well
        // as onSuccess.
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
        builder.build().post();
    }
}

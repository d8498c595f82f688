/*
 * Posts one item id to user/consumer/item/detail and hands a non-null AppBean of
 * ConsumerDetailsInfo to the caller. No loading indicator, error listener or failure listener is
 * set.
 */
package com.calsabex.client.ui.activity.wallet.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.ConsumerDetailsInfo;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.activity.wallet.contract.ConsumerDetailsApi;

public class ConsumerDetailImpl implements ConsumerDetailsApi {
    @Override
    public void loadConsumerDetails(Context context, int id, final DataCallback<AppBean<ConsumerDetailsInfo>> callback) {
        // There is no try block, so an exception from building or posting reaches the caller of
        // loadConsumerDetails.
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/consumer/item/detail");
        builder.addParam("id", id);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                AppBean<ConsumerDetailsInfo> result = JSON.parseObject(s, new TypeReference<AppBean<ConsumerDetailsInfo>>() {
                });
                // A reply that parses to null is dropped silently, and so is any server error,
                // since only a success listener is registered.
                if (result != null) {
                    callback.onSuccess(result);
                }
            }
        });
        builder.build().post();
    }
}

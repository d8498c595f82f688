/*
 * Pages through app messages and applies a batch operation to a set of message ids, both by POST.
 * Each response is parsed into the matching AppBeans or AppBean type and handed to the caller only
 * when parsing gives a non-null object. No error or failure listener is attached to either
 * request.
 */
package com.calsabex.client.ui.fragment.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.MessageEntity;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.fragment.contract.MessageModel;

public class MessageApiImpl implements MessageModel {
    @Override
    public void loadMessages(int idx, int count, DataCallback<AppBeans<MessageEntity>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/appMessage/list");
        builder.addParam("pageNum", idx);
        builder.addParam("pageSize", count);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBeans<MessageEntity> appBeans = JSON.parseObject(result, new TypeReference<AppBeans<MessageEntity>>() {
                });
                // Delivered without a code check, so the caller has to inspect the bean for a
                // server-reported failure.
                if (appBeans != null) {
                    callback.onSuccess(appBeans);
                }
            }
        });
        builder.build().post();
    }

    @Override
    public void sendMessage(String param, int id, DataCallback<AppBean<String>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/appMessage/batchOp");
        // ids is sent as one string exactly as passed, so the caller formats multiple ids itself;
        // the int id argument becomes opType.
        builder.addParam("ids", param);
        builder.addParam("opType", id);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBean<String> appObject = JSON.parseObject(result, new TypeReference<AppBean<String>>() {
                });

                // A null parse result is dropped without a callback.
                if (appObject != null) {
                    callback.onSuccess(appObject);
                }
            }
        });
        builder.build().post();
    }
}

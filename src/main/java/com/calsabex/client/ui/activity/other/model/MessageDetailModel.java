/*
 * Fetches the text of one app message by id and passes it to a DataCallback. The id is posted as a
 * parameter, with withLoadingIndicator bound to the caller's context. Only the success path is
 * wired: the body is parsed into an AppBean of String and forwarded when non-null.
 */
package com.calsabex.client.ui.activity.other.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.activity.other.contract.CouponTextApi;

public class MessageDetailModel implements CouponTextApi {
    @Override
    public void loadCouponText(Context context, int id, final DataCallback<AppBean<String>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/appMessage/item/detail");
        // The message id goes in the POST parameters, whereas the activity detail request puts its
        // id in the path.
        builder.addParam("id", id);
        builder.withLoadingIndicator(context);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // If fastjson parses the response to null, no callback method is called at all.
                AppBean<String> response = JSON.parseObject(result, new TypeReference<AppBean<String>>() {
                });
                if (response != null) {
                    callback.onSuccess(response);
                }
            }
        });
        builder.build().post();
    }
}

/*
 * Posts a qaType code and a content string to user/qa/add and forwards the parsed AppBean through
 * the DataCallback.
 */
package com.calsabex.client.ui.activity.my.account;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.ShareRecordApi;

import java.util.WeakHashMap;

public class QaModel implements ShareRecordApi {

    @Override
    public void saveShareRecord(Context context, int qaType, String content, final DataCallback<AppBean> callback) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("qaType", qaType);
        params.put("content", content);
        // Both values go through unchanged, with no check on qaType or content in this class. A
        // loading message tied to the Context is requested, and the callback runs only for a
        // non-null parsed bean.
        HttpRequest request = HttpRequest.builder()
                .setUrl("user/qa/add")
                .addParams(params)
                .withLoadingMessage(context, "正在提交")
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppBean appBean = JSON.parseObject(response,
                                new TypeReference<AppBean>() {
                                });
                        if (appBean != null) callback.onSuccess(appBean);
                    }
                })
                .build();
        request.post();
    }
}

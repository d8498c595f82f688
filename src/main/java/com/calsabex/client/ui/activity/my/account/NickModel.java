/*
 * Submits a nickname change for a user id to the server and reports the parsed AppBean through the
 * DataCallback.
 */
package com.calsabex.client.ui.activity.my.account;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.AppInfoApi;

import java.util.WeakHashMap;

public class NickModel implements AppInfoApi {

    @Override
    public void loadAppInfo(Context context, int id, String nick, final DataCallback<AppBean> callback) {
        // The user id here is the caller's id argument rather than a value read from ImSession, so
        // the caller decides whose record is updated.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("userId", id);
        params.put("nick", nick);
        HttpRequest request = HttpRequest.builder()
                .setUrl("user/user/update")
                .addParams(params)
                .withLoadingMessage(context, "正在提交")
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppBean appBean = JSON.parseObject(response,
                                new TypeReference<AppBean>() {
                                });
                        // The callback runs only for a non-null parsed bean; no failure or
                        // error-code listener is set.
                        if (appBean != null) callback.onSuccess(appBean);
                    }
                })
                .build();
        request.post();
    }
}

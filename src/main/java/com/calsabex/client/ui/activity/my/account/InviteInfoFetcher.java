/*
 * Fetches the invitation information for one invitation type by posting it to
 * user/invitation/info. The reply is parsed with fastjson into AppBean<InviteEntity> and handed to
 * the caller's DataCallback. A loading indicator bound to the given Context is shown while the
 * request runs. Error codes and transport failures are only logged, so the caller's callback hears
 * only about success.
 */
package com.calsabex.client.ui.activity.my.account;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.InviteEntity;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.ErrorCodeCallback;
import com.calsabex.client.callback2.FailureCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.InviteRecordApi;
import com.calsabex.client.util.LogUtil;

import java.util.WeakHashMap;

public class InviteInfoFetcher implements InviteRecordApi {

    @Override
    public void loadInviteRecords(Context cxt, int type, DataCallback<AppBean<InviteEntity>> callback) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // The type is sent unchanged under invitationType; no range check happens here.
        params.put("invitationType", type);
        HttpRequestBuilder requestBuilder = HttpRequest.builder();
        requestBuilder.setUrl("user/invitation/info");
        requestBuilder.addParams(params);
        requestBuilder.withLoadingIndicator(cxt);
        requestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                AppBean<InviteEntity> appBean = JSON.parseObject(data, new TypeReference<AppBean<InviteEntity>>() {
                });
                // A null parse result is dropped, so for an empty reply the callback is never
                // called.
                if (appBean != null) callback.onSuccess(appBean);
            }
        });
        requestBuilder.setCallback(new ErrorCodeCallback() {
            @Override
            public void onErrorCode(int code, String data) {
                // The server error code is not passed on; only the raw data is logged under the
                // MSG tag.
                LogUtil.log("MSG", data);
            }
        });
        requestBuilder.setProgressListener(new FailureCallback() {
            @Override
            public void onFailure(Throwable t) {
                // The failure is logged and swallowed, and getMessage() may return null for some
                // Throwables.
                LogUtil.log("MSG", t.getMessage());
            }
        });
        requestBuilder.build().post();
    }
}

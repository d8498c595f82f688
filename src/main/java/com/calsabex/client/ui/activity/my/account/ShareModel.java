/*
 * Loads the app's share information and hands the caller the unwrapped ShareInfo rather than the
 * AppBean around it.
 */
package com.calsabex.client.ui.activity.my.account;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.ShareInfo;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.ShareInfoApi;

public class ShareModel implements ShareInfoApi {

    @Override
    public void loadShareInfoData(Context context, final DataCallback<ShareInfo> callback) {
        HttpRequest request = HttpRequest.builder()
                .setUrl("user/common/appShare/Info")
                .withLoadingIndicator(context)
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppBean<ShareInfo> shareInfoAppBean = JSON.parseObject(response,
                                new TypeReference<AppBean<ShareInfo>>() {
                                });
                        // A non-null bean and a true isSuccess() are both required; only then is
                        // getContent() passed on, so the caller never sees the envelope and gets
                        // no call on an unsuccessful or null-parsed reply.
                        if (shareInfoAppBean != null && shareInfoAppBean.isSuccess()) {
                            callback.onSuccess(shareInfoAppBean.getContent());
                        }
                    }
                })
                .build();
        request.post();
    }
}

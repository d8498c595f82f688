/*
 * Requests one page of integration detail entries for the signed-in account and passes the parsed
 * AppBean<IntegrationInfo> to the DataCallback. The account is identified by the telephone number
 * held in ImSession, not by a user id.
 */
package com.calsabex.client.ui.activity.my.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.IntegrationInfoApi;
import com.calsabex.core.entity.IntegrationInfo;

import java.util.WeakHashMap;

public class IntegrationDetailModel implements IntegrationInfoApi {

    @Override
    public void loadIntegrationInfo(String s, int curPage, int pageSize, final DataCallback<AppBean<IntegrationInfo>> callback) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // The account value comes from ImSession.getTel() at call time, so the result follows
        // whichever session is current.
        params.put("account", ImSession.getTel());
        params.put("pageNum", curPage);
        params.put("pageSize", pageSize);
        HttpRequest request = HttpRequest.builder()
                .setUrl("user/integration/detail")
                .addParams(params)
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppBean<IntegrationInfo> integration = JSON.parseObject(response,
                                new TypeReference<AppBean<IntegrationInfo>>() {
                                });
                        // Only a non-null parsed bean is forwarded; its success flag is left for
                        // the caller to inspect.
                        if (integration != null) callback.onSuccess(integration);
                    }
                })
                .build();
        request.post();

    }
}

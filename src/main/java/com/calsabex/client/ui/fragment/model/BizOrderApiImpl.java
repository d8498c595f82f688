/*
 * Loads a page of the current user's business orders by POST and delivers the parsed
 * AppBeans<BizOrder> to the caller. The parameters are gathered in a map, including the user id
 * read from ImSession, and added to the builder in one addParams call.
 */
package com.calsabex.client.ui.fragment.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BizOrder;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.fragment.contract.BizOrderModel;

import java.util.WeakHashMap;

public class BizOrderApiImpl implements BizOrderModel {
    @Override
    public void loadBizOrders(int status, int id, int idx, int count, DataCallback<AppBeans<BizOrder>> callback) {
        WeakHashMap<String, Object> weakHashMap = new WeakHashMap<>();
        // The user id is read from the session on each call, so the request carries whoever is
        // logged in when loadBizOrders runs.
        weakHashMap.put("userId", ImSession.getUserId());
        // The id argument is sent under the key orderType.
        weakHashMap.put("orderType", id);
        weakHashMap.put("pageNum", idx);
        weakHashMap.put("pageSize", count);
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/bizOrder/list2");
        builder.addParams(weakHashMap);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBeans<BizOrder> appBeans = JSON.parseObject(result, new TypeReference<AppBeans<BizOrder>>() {
                });
                // Any non-null parse result is delivered without a code check. No error or failure
                // listener is set, so callback.onError and onFailure are never called from here.
                if (appBeans != null) {
                    callback.onSuccess(appBeans);
                }
            }
        });
        builder.build().post();
    }
}

/*
 * Searches business orders by posting the session user, order type, paging values and a keyword to
 * the same list endpoint the plain order list uses, then parses the JSON reply into a typed page
 * for the caller. Unlike the list call it takes no Context and sets no loading indicator, so the
 * search runs without one.
 */
package com.calsabex.client.ui.activity.order.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BizOrder;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.order.api.BizOrderSearchApi;

import java.util.WeakHashMap;

public class BizOrderSearchApiImpl implements BizOrderSearchApi {
    @Override
    public void searchBizOrders(int status, int orderType, int pageNum, int pageSize, String keyword, DataCallback<AppBeans<BizOrder>> callback) {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("userId", ImSession.getUserId());
        map.put("orderType", orderType);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("keyword", keyword);
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/bizOrder/list2");
        builder.addParams(map);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                AppBeans<BizOrder> result = JSON.parseObject(json, new TypeReference<AppBeans<BizOrder>>() {
                });
                // A null parse result skips the callback, so the caller hears nothing back for
                // that request.
                if (result != null) {
                    callback.onSuccess(result);
                }
            }
        });
        builder.build().post();
    }
}

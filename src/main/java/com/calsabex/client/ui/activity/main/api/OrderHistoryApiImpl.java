/*
 * Implements OrderInfoApi with three stateless POST calls: past order notes, orders waiting for
 * payment and nearby drivers. Each builds a request with HttpRequest.builder(), registers only a
 * success listener, parses the JSON reply with fastjson into AppBean or AppList, and calls the
 * DataCallback only for a non-null result. The endpoints, parameters and parsing match the
 * same-named methods in OrderCreateApiImpl, so a change to one of these server contracts has to be
 * made in both classes.
 */
package com.calsabex.client.ui.activity.main.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppList;
import com.calsabex.client.entity.DriverBean;
import com.calsabex.client.entity.HistoryRemarkEntity;
import com.calsabex.client.entity.WaitingForPayInfo;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.activity.main.view.OrderInfoApi;

public class OrderHistoryApiImpl implements OrderInfoApi {

    /**
     * Transport failures and error codes have no listener, so the callback only ever sees parsed
     * replies. isSuccess() is not checked before forwarding.
     */
    @Override
    public void getHistoryRemark(Context context, int bizModule, final DataCallback<AppBean<HistoryRemarkEntity>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/preBizOrder/pastOrderNotes");
        builder.withLoadingIndicator(context);
        builder.addParam("bizModuleId", bizModule);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBean remark = JSON.parseObject(result, new TypeReference<AppBean<HistoryRemarkEntity>>() {
                });
                if (remark != null) {
                    callback.onSuccess(remark);
                }
            }
        });
        builder.build().post();
    }


    /**
     * 待支付订单
     *
     * @param context
     * @param callback
     */
    @Override
    public void getWaitingForPay(Context context, final DataCallback<AppBean<WaitingForPayInfo>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/bizOrder/waitingForPay");
        builder.withLoadingIndicator(context);
        // No parameters are added, so the request is identified by its endpoint alone. A null
        // parse result leaves the caller without any call.
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBean listAppBean = JSON.parseObject(result, new TypeReference<AppBean<WaitingForPayInfo>>() {
                });
                if (listAppBean != null) {
                    callback.onSuccess(listAppBean);
                }
            }
        });
        builder.build().post();
    }

    /**
     * Asks for page 1 with a page size of 100 and never fetches further pages. The city is sent
     * under bizCityName and the module under bizMoudleId.
     */
    @Override
    public void getNearbyDrivers(String cityName, int bizModule, int categoryId, String specId, final DataCallback<AppList<DriverBean>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/driver/user-attention");
        builder.addParam("bizMoudleId", bizModule);
        builder.addParam("categoryId", categoryId);
        builder.addParam("specificationIds", specId);
        builder.addParam("bizCityName", cityName);
        builder.addParam("pageNum", 1);
        builder.addParam("pageSize", 100);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppList list = JSON.parseObject(result, new TypeReference<AppList<DriverBean>>() {
                });
                // A null parse drops the reply without notifying the caller.
                if (list != null) {
                    callback.onSuccess(list);
                }
            }
        });
        builder.build().post();
    }

}

/*
 * Fetches one page of activities for a city by POST and hands the parsed AppBeans<ActivitBean> to
 * the caller's DataCallback. A success response reaches the callback only when it parses to a
 * non-null bean whose code equals ImSession.SUCCESS_CODE. Server error codes go to
 * callback.onError through a separate listener.
 */
package com.calsabex.client.ui.fragment.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.ErrorCodeCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.ActivitBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.fragment.contract.ActivityView;

public class ActivityApiImpl implements ActivityView {
    @Override
    public void loadActivities(int idx, int count,String city, DataCallback<AppBeans<ActivitBean>> callback) {
        HttpRequestBuilder requestBuilder = HttpRequest.builder();
        requestBuilder.setUrl("user/activity/listActivities");
        // idx and count are sent as pageNum and pageSize without range checks, so zero or negative
        // values reach the server unchanged.
        requestBuilder.addParam("pageNum", idx);
        requestBuilder.addParam("pageSize", count);
        requestBuilder.addParam("city",city);
        requestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBeans<ActivitBean> appObject = JSON.parseObject(result, new TypeReference<AppBeans<ActivitBean>>() {});
                // A null parse result or any code other than ImSession.SUCCESS_CODE returns
                // without calling back, so the caller gets no signal for that response.
                if (appObject == null||!appObject.getCode().equals(ImSession.SUCCESS_CODE)) {
                    return;
                }

               callback.onSuccess(appObject);
            }
        });

        requestBuilder.setCallback(new ErrorCodeCallback() {
            @Override
            public void onErrorCode(int errCode, String errMsg) {
                callback.onError(errCode,errMsg);
            }
        });
        // Both listeners are attached to the builder before build().post() sends the request.
        requestBuilder.build().post();
    }
}

/*
 * Loads recommendation earnings for a mobile number with a GET to UrlConstants.homeInfoUrl,
 * showing a loading indicator on the given Context. The reply is parsed by Gson into
 * DriversBean<RecommendEarningsBean>, not by fastjson as in the other fetchers. It reaches the
 * callback only when its status is 200.
 */
package com.calsabex.client.ui.activity.my.account;

import android.content.Context;

import com.google.gson.Gson;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.DriversBean;
import com.calsabex.client.entity.RecommendEarningsBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.EarningsApi;
import com.google.gson.reflect.TypeToken;

/**
 * 收益接口的具体实现类
 */
public class RecommendEarningsFetcher implements EarningsApi {

    @Override
    public void loadEarnings(Context context, String phone, DataCallback<DriversBean<RecommendEarningsBean>> callback) {
        // The try covers building and dispatching the request; an exception thrown there is
        // printed, and the callback is not called.
        try {
            HttpRequestBuilder request = HttpRequest.builder();
            request.addParam("mobile", phone);
            request.setUrl(UrlConstants.homeInfoUrl);
            request.withLoadingIndicator(context);
            request.setResultListener(new SuccessCallback() {
                @Override
                public void onSuccess(String data) {
                    DriversBean<RecommendEarningsBean> driversBean = new Gson()
                            .fromJson(data, new TypeToken<DriversBean<RecommendEarningsBean>>() {
                            }.getType());
                    // Any other status, such as 401, drops the reply silently, and the callback
                    // gets no error call.
                    if (driversBean != null && driversBean.getStatus() == 200) {
                        callback.onSuccess(driversBean);
                    }
                }
            });
            request.build().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

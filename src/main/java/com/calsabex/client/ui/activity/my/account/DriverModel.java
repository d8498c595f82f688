/*
 * Wraps three driver-related server calls. Each is built as a POST with the HttpRequest builder,
 * is given the Context through withLoadingIndicator, and ends in a success listener that parses
 * the reply with fastjson. The caller's DataCallback is invoked only from those listeners and only
 * when the parsed bean is non-null; no failure or error-code handling is registered. applyDriver
 * and updateDriver both send a driver identifier plus an opType to different endpoints, while
 * loadDriverInfo also sends the signed-in user's id from ImSession.
 */
package com.calsabex.client.ui.activity.my.account;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.DriverInformation;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.DriverApi;

public class DriverModel implements DriverApi {


    @Override
    public void applyDriver(Context context, String driverId, int opType, final DataCallback<AppBean> callback) {
        // Posts driverId and opType to user/driver/shielding; opType is forwarded unchanged, with
        // no range check in this class.
        HttpRequest request = HttpRequest.builder()
                .setUrl("user/driver/shielding")
                .withLoadingIndicator(context)
                .addParam("driverId", driverId)
                .addParam("opType",opType)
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

    @Override
    public void loadDriverInfo(Context context,String driverId, int qaType,final DataCallback<AppBean<DriverInformation>> callback) {
        HttpRequest request = HttpRequest.builder()
                .setUrl("user/driver/homePage")
                .addParam("driverId", driverId)
                .addParam("userId", ImSession.getUserId())
                .withLoadingIndicator(context)
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppBean<DriverInformation> driverInformation = JSON.parseObject(response, new TypeReference<AppBean<DriverInformation>>() {
                        });
                        if (driverInformation != null) callback.onSuccess(driverInformation);
                    }
                })
                .build();
        request.post();
    }

    @Override
    public void updateDriver(Context context, String driverId, int opType, DataCallback<AppBean> callback) {
        HttpRequest request = HttpRequest.builder()
                .setUrl("user/driver/attention")
                .addParam("driverUserName", driverId)
                .addParam("opType", opType)
                .withLoadingIndicator(context)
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

/*
 * Covers three requests: a check keyed on a device id, a request carrying a telephone number, a
 * message code and a city, and a request that sends a telephone number. Each builds a POST with
 * the HttpRequest builder. loadPayToken and loadPayParams pass the raw response string straight to
 * the DataCallback without parsing, while submitPayment parses it into an AppBean first. Only
 * loadPayToken forwards failures and error codes to the caller; the other two report success
 * alone.
 */
package com.calsabex.client.ui.activity.my.account;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.callback2.ErrorCodeCallback;
import com.calsabex.client.callback2.FailureCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.PayApi;

public class LoginModel implements PayApi {

    @Override
    public void loadPayToken(Context context, String phone, final DataCallback<String> callback) {
        HttpRequest request = HttpRequest.builder()
                .setUrl("user/user/firstOrderPrizeValidate")
                .addParam("deviceId", phone)
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The response text is forwarded unparsed, so the caller does any JSON
                        // decoding itself.
                        callback.onSuccess(response);
                    }
                })
                .setProgressListener(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        // Failures and server error codes are routed to the DataCallback's
                        // onFailure and onError, so the caller hears about every outcome the three
                        // listeners report.
                        callback.onFailure(t);
                    }
                })
                .setCallback(new ErrorCodeCallback() {
                    @Override
                    public void onErrorCode(int code, String msg) {
                        callback.onError(code, msg);
                    }
                })
                .build();
        request.post();
    }

    @Override
    public void loadPayParams(Context context, String username, String randomCode, String city, final DataCallback<String> callback) {
        // Shows a loading message tied to the Context; the raw response goes to onSuccess with no
        // parsing or null check, and failures are not forwarded.
        HttpRequest request = HttpRequest.builder()
                .setUrl("user/user/msglogin")
                .addParam("telephone", username)
                .addParam("msgCode", randomCode)
                .addParam("city", city)
                .withLoadingMessage(context, "登录中")
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }
                })
                .build();
        request.post();
    }

    @Override
    public void submitPayment(Context context, String phone, final DataCallback<AppBean> callback) {
        // Sends only the telephone number and parses the reply into an untyped AppBean, forwarding
        // it when non-null.
        HttpRequest request = HttpRequest.builder()
                .setUrl("user/user/regist/sendMsgLogin")
                .addParam("telephone", phone)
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

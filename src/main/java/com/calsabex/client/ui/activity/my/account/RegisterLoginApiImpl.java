/*
 * Groups the registration and login requests. sharePoster posts the device id to
 * user/user/firstOrderPrizeValidate and is the only method that forwards failures and error codes
 * to the listener. shareWithCode logs in with a username and password and hands back the raw
 * response string unparsed. shareToFriend sends the phone number to user/user/regist/sendMsg, and
 * shareToGroup posts the phone, a message code and a password to user/user/regist. The parsing
 * methods call the listener only for non-null AppBean results.
 */
package com.calsabex.client.ui.activity.my.account;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.ErrorCodeCallback;
import com.calsabex.client.callback2.FailureCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.ShareApi;

import java.util.WeakHashMap;

/**
 * 注册、登录相关网络请求的实现类
 */
public class RegisterLoginApiImpl implements ShareApi {

    @Override
    public void sharePoster(Context cxt, String imei, final DataCallback<AppBean> listener) {
        HttpRequestBuilder requestBuilder = HttpRequest.builder();
        requestBuilder.setUrl("user/user/firstOrderPrizeValidate");
        // The imei argument is sent under the name deviceId.
        requestBuilder.addParam("deviceId", imei);
        requestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                AppBean appBean = JSON.parseObject(data, new TypeReference<AppBean>() {
                });
                if (appBean != null) listener.onSuccess(appBean);
            }
        });

        // Transport failures go to listener.onFailure with the Throwable unchanged.
        requestBuilder.setProgressListener(new FailureCallback() {
            @Override
            public void onFailure(Throwable t) {
                listener.onFailure(t);
            }
        });
        // Server error codes reach listener.onError with the code and the raw data, which keeps
        // them apart from transport failures.
        requestBuilder.setCallback(new ErrorCodeCallback() {
            @Override
            public void onErrorCode(int code, String data) {
                listener.onError(code, data);
            }
        });
        requestBuilder.build().post();
    }

    @Override
    public void shareWithCode(Context cxt, String tel, String psw, final DataCallback<String> listener) {
        HttpRequestBuilder requestBuilder = HttpRequest.builder();
        requestBuilder.setUrl("user/user/login");
        // Shows a loading message bound to cxt while the login request runs.
        requestBuilder.withLoadingMessage(cxt, "正在登录");
        requestBuilder.addParam("username", tel);
        requestBuilder.addParam("password", psw);
        requestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                // The body is passed on as a String without parsing, so decoding is left to the
                // caller.
                listener.onSuccess(data);
            }
        });
        // Only success is wired, so a failed login produces no listener call.
        requestBuilder.build().post();
    }

    @Override
    public void shareToFriend(String phone, DataCallback<AppBean> listener) {
        HttpRequestBuilder requestBuilder = HttpRequest.builder();
        requestBuilder.setUrl("user/user/regist/sendMsg");
        requestBuilder.addParam("telephone", phone);
        requestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                AppBean appBean = JSON.parseObject(data, new TypeReference<AppBean>() {
                });
                if (appBean != null) listener.onSuccess(appBean);
            }
        });
        // This is the only request in the file sent with get() instead of post().
        requestBuilder.build().get();
    }

    @Override
    public void shareToGroup(String phone, String msg, String pwd, DataCallback<AppBean> listener) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("telephone", phone);
        // The msg argument goes out under the name msgCode.
        params.put("msgCode", msg);
        params.put("password", pwd);
        HttpRequestBuilder requestBuilder = HttpRequest.builder();
        requestBuilder.setUrl("user/user/regist");
        requestBuilder.addParams(params);
        requestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                AppBean appBean = JSON.parseObject(data, new TypeReference<AppBean>() {
                });
                if (appBean != null) listener.onSuccess(appBean);
            }
        });
        requestBuilder.build().post();
    }

}

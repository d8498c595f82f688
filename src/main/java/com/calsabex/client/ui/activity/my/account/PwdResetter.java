/*
 * Sends two password-reset requests keyed by phone number. uploadPoster posts the device id, the
 * phone number and the image captcha text as a JSON body to user/user/update/updatePwdMsg.
 * uploadImage posts the phone, a message code as pwdMsgCode and a password to
 * user/user/update/updatePwd. Both parse the reply into a raw AppBean and call the listener only
 * when parsing yields non-null.
 */
package com.calsabex.client.ui.activity.my.account;

import android.content.Context;

import com.google.gson.Gson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.PosterApi;

import java.util.WeakHashMap;

public class PwdResetter implements PosterApi {

    @Override
    public void uploadPoster(Context cxt, String img_vca, String phone, DataCallback<AppBean> listener) {
        // The device id comes from ImSession for the given Context and is sent under the name
        // imei.
        String imei = ImSession.fetchDeviceId(cxt);
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("imei", imei);
        params.put("phoneNo", phone);
        params.put("captchaStr", img_vca);
        HttpRequestBuilder requestBuilder = HttpRequest.builder();
        requestBuilder.setUrl("user/user/update/updatePwdMsg");
        // Unlike uploadImage, this request carries the map serialized by Gson as a JSON body
        // instead of adding it with addParams.
        requestBuilder.setJsonBody(new Gson().toJson(params));
        requestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                AppBean appBean = JSON.parseObject(data, new TypeReference<AppBean>() {
                });
                if (null != appBean) listener.onSuccess(appBean);
            }
        });
        requestBuilder.build().post();
    }

    @Override
    public void uploadImage(String phone, String pwd, String confirm, DataCallback<AppBean> listener) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("telephone", phone);
        // The pwd argument goes out as pwdMsgCode and confirm goes out as pwd, so callers must
        // pass the code second and the new password third.
        params.put("pwdMsgCode", pwd);
        params.put("pwd", confirm);
        params.put("type", 1);
        HttpRequestBuilder requestBuilder = HttpRequest.builder();
        requestBuilder.setUrl("user/user/update/updatePwd");
        requestBuilder.addParams(params);
        requestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                AppBean appBean = JSON.parseObject(data, new TypeReference<AppBean>() {
                });
                if (null != appBean) listener.onSuccess(appBean);
            }
        });
        requestBuilder.build().post();
    }

}

/*
 * Checks a password by posting the session user id, pwdType 2 and the password to
 * user/user/checkPwd. The reply is parsed as a raw AppBean and handed to a callback typed for
 * AppBean<Boolean>.
 */
package com.calsabex.client.ui.activity.my.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.FlagApi;

import java.util.WeakHashMap;

public class PwdVerifier implements FlagApi {

    @Override
    public void setFlag(int userId, String pwd, DataCallback<AppBean<Boolean>> callback) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        //用户id
        params.put("userId", ImSession.getUserId());
        params.put("pwdType", 2);
        //旧密码
        params.put("pwd", pwd);
        HttpRequestBuilder requestBuilder = HttpRequest.builder();
        requestBuilder.setUrl("user/user/checkPwd");
        requestBuilder.addParams(params);
        requestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                AppBean appBean = JSON.parseObject(data, new TypeReference<AppBean>() {
                });
                // Null parses are dropped, and no error or failure listener is set, so on any
                // failure the callback never fires.
                if (appBean != null) callback.onSuccess(appBean);
            }
        });
        requestBuilder.build().post();
    }
}

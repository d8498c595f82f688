/*
 * Posts a username and password to user/user/login with a loading message tied to the Context, and
 * passes the parsed AppBean<UserBean> to the DataCallback.
 */
package com.calsabex.client.ui.activity.my.account;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.UserBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.ShareLinkApi;

public class UserLoginModel implements ShareLinkApi {

    @Override
    public void shareLink(Context context, String userName, String password, final DataCallback<AppBean> callback) {
        HttpRequest request = HttpRequest.builder()
                .setUrl("user/user/login")
                .withLoadingMessage(context, "正在登陆")
                .addParam("username", userName)
                .addParam("password", password)
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppBean<UserBean> user = JSON.parseObject(response,
                                new TypeReference<AppBean<UserBean>>() {
                                });
                        // The parsed bean is passed on unconditionally, so onSuccess runs for
                        // every reply the success listener receives, even if parsing yields null;
                        // the callback's raw AppBean type accepts the AppBean<UserBean>.
                        callback.onSuccess(user);
                    }
                })
                .build();
        request.post();
    }
}

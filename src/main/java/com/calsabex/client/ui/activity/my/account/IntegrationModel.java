/*
 * Groups four calls around daily sign-in and integration data. Each builds a POST with the
 * HttpRequest builder, parses the raw response with fastjson into an AppBean of the expected
 * content type, and forwards it only when non-null. Only loadIntegration adds a parameter, the
 * account telephone from ImSession. No call registers failure or error-code listeners, and the
 * class keeps no state, so the calls can be made in any order.
 */
package com.calsabex.client.ui.activity.my.account;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.Integration;
import com.calsabex.client.entity.SignInInfo;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.SignInApi;

public class IntegrationModel implements SignInApi {


    /**
     * No loading indicator or message is set on this request, and it carries no parameters.
     */
    @Override
    public void loadSignIn(Context context, final DataCallback<AppBean<SignInInfo>> callback) {
        HttpRequest request = HttpRequest.builder()
                .setUrl("user/integration/todaySignIn/Info")
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppBean<SignInInfo> integration = JSON.parseObject(response, new TypeReference<AppBean<SignInInfo>>
                                () {
                        });
                        if (integration != null) callback.onSuccess(integration);
                    }
                })
                .build();
        request.post();
    }

    @Override
    public void loadSignInRule(final DataCallback<AppBean<String>> callback) {
        HttpRequest request = HttpRequest.builder()
                .setUrl("user/integration/getTongduibaUrl")
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppBean<String> tongduiba= JSON.parseObject(response, new TypeReference<AppBean<String>>() {
                        });
                        if (tongduiba != null) callback.onSuccess(tongduiba);
                    }
                })
                .build();
        request.post();
    }

    @Override
    public void loadIntegration(String s, final DataCallback<AppBean<Integration>> callback) {
        HttpRequest request = HttpRequest.builder()
                .setUrl("user/integration/info")
                .addParam("account", ImSession.getTel())
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppBean<Integration> integration = JSON.parseObject(response, new TypeReference<AppBean<Integration>>
                                () {
                        });
                        if (integration != null) callback.onSuccess(integration);
                    }
                })
                .build();
        request.post();
    }

    @Override
    public void signIn(final DataCallback<AppBean> callback) {
        HttpRequest request = HttpRequest.builder()
                .setUrl("user/integration/everydaySignIn")
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply is parsed as AppBean<SignInInfo> but handed on through a
                        // callback typed with raw AppBean, so a caller needs a cast to read the
                        // SignInInfo content.
                        AppBean<SignInInfo> signInInfoAppBean= JSON.parseObject(response, new TypeReference<AppBean<SignInInfo>>() {
                        });
                        if (signInInfoAppBean != null) callback.onSuccess(signInInfoAppBean);
                    }
                })
                .build();
        request.post();
    }
}

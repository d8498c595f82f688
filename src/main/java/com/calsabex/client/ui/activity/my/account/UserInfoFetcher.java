/*
 * Loads the user-centre information for the session user with a GET that appends the user id from
 * ImSession to the path. The reply is parsed as AppBean<UserBean> and handed to the callback.
 */
package com.calsabex.client.ui.activity.my.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.UserBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.UserInfoApi;

/**
 * 获取用户中心信息的实现类
 */
public class UserInfoFetcher implements UserInfoApi {

    @Override
    public void loadUserInfo(DataCallback<AppBean<UserBean>> callback) {
        // For example, a session user id of 42 gives user/userCenter/info/42; the id is read at
        // call time, so it follows the current session.
        final String url = "user/userCenter/info/" + ImSession.getUserId();
        HttpRequestBuilder request = HttpRequest.builder();
        request.setUrl(url);
        request.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                AppBean<UserBean> appBean = JSON.parseObject(data, new TypeReference<AppBean<UserBean>>() {
                });
                // Null parses are dropped, and no error or failure listener is set, so the
                // callback may never fire.
                if (appBean != null) callback.onSuccess(appBean);
            }
        });
        request.build().get();
    }
}

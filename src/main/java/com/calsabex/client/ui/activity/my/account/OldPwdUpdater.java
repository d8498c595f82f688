/*
 * Posts the user id, the old and new password, pwdType 2 and updatePwdWay 2 to user/user/updatePwd
 * and passes the parsed reply to the callback. The reply is parsed as a raw AppBean without a
 * Boolean type hint, so the data field reaches the AppBean<Boolean> callback as fastjson filled
 * it.
 */
package com.calsabex.client.ui.activity.my.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.SettingApi;

import java.util.WeakHashMap;

/**
 * 通过旧密码修改密码的网络请求实现类
 */
public class OldPwdUpdater implements SettingApi {

    @Override
    public void updateSetting(int userId, String oldPwd, String newPwd, DataCallback<AppBean<Boolean>> callback) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        //用户id
        params.put("userId", userId);
        //旧密码
        params.put("oldPwd", oldPwd);
        // The endpoint and fields are the same as in LoginPwdUpdater; only pwdType differs, 2 here
        // and 1 there.
        params.put("pwdType", 2);
        params.put("updatePwdWay", 2);
        //新密码
        params.put("newPwd", newPwd);
        HttpRequestBuilder requestBuilder = HttpRequest.builder();
        requestBuilder.setUrl("user/user/updatePwd");
        requestBuilder.addParams(params);
        requestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                AppBean appBean = JSON.parseObject(data, new TypeReference<AppBean>() {
                });
                // Null results are dropped, and no error or failure listener is set, so on failure
                // the callback is never called.
                if (appBean != null) callback.onSuccess(appBean);
            }
        });
        requestBuilder.build().post();
    }
}

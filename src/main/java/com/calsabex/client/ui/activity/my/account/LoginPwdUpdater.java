/*
 * Changes the login password by posting the user id, the old and new password and the fixed values
 * pwdType 1 and updatePwdWay 2 to user/user/updatePwd. The reply is parsed into a raw AppBean for
 * the caller. Only success is delivered, because no error-code or failure listener is set, and a
 * null parse result is dropped.
 */
package com.calsabex.client.ui.activity.my.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.RecordSaveApi;

import java.util.WeakHashMap;

/**
 * 修改密码的网络请求实现类
 */
public class LoginPwdUpdater implements RecordSaveApi {

    @Override
    public void saveRecord(int userId, String oldPwd, String newPwd, DataCallback<AppBean> callback) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        //用户id
        params.put("userId", userId);
        //旧密码
        params.put("oldPwd", oldPwd);
        // pwdType 1 is the only field that differs from the otherwise identical request in
        // OldPwdUpdater, which sends 2.
        params.put("pwdType", 1);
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
                if (appBean != null) callback.onSuccess(appBean);
            }
        });
        requestBuilder.build().post();
    }
}

/*
 * Changes a password by posting the old and new passwords, with the user id from ImSession, to
 * user/user/updatePwd, and hands a non-null parsed AppBean to the DataCallback.
 */
package com.calsabex.client.ui.activity.my.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.CodeApi;

import java.util.WeakHashMap;

public class PasswordModel implements CodeApi {

    @Override
    public void verifyCode(final String oldPwd, String newPwd, final DataCallback<AppBean> callback) {
        try {
            WeakHashMap<String, Object> params=new WeakHashMap<>();
            params.put("userId", ImSession.getUserId());
            params.put("pwdType", 2);
            params.put("oldPwd", oldPwd);
            params.put("pwdType", 2);
            // updatePwdWay is 2 here, while PayPasswordModel posts to the same endpoint with 1 and
            // a msgCode in place of oldPwd; pwdType is 2 in both.
            params.put("updatePwdWay",2);
            params.put("newPwd",newPwd);

            HttpRequest request = HttpRequest.builder()
                    .setUrl("user/user/updatePwd")
                    .addParams(params)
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

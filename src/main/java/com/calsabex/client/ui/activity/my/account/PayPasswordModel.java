/*
 * loadWithdrawInfo posts the session's user id to user/user/updatePayPwdMsg, and submitWithdraw
 * posts a msgCode and a new password to user/user/updatePwd. Both parse the reply into an AppBean
 * and forward it only when non-null. The class keeps no state, so nothing links the two calls
 * except what the caller passes in.
 */
package com.calsabex.client.ui.activity.my.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.WithdrawApi;

import java.util.WeakHashMap;

public class PayPasswordModel implements WithdrawApi {

    @Override
    public void loadWithdrawInfo(final DataCallback<AppBean> callback) {
        HttpRequest request = HttpRequest.builder()
                .setUrl("user/user/updatePayPwdMsg")
                .addParam("userId", ImSession.getUserId())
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

    @Override
    public void submitWithdraw(String msgCode, String newPwd, final DataCallback<AppBean> callback) {
        WeakHashMap<String, Object> params=new WeakHashMap<>();
        params.put("userId", ImSession.getUserId());
        params.put("pwdType", 2);
        // updatePwdWay 1 with msgCode sets this request apart from PasswordModel's, which posts
        // updatePwdWay 2 with oldPwd to the same endpoint.
        params.put("updatePwdWay", 1);
        params.put("msgCode", msgCode);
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
    }
}

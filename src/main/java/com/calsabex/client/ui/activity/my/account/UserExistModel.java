/*
 * Asks the server whether a telephone number belongs to an existing user and returns the parsed
 * AppBean<UserExistBean> through the DataCallback.
 */
package com.calsabex.client.ui.activity.my.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.UserExistBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.UserExistApi;

public class UserExistModel implements UserExistApi {

    @Override
    public void checkUserExist(String telephone, final DataCallback<AppBean<UserExistBean>> callback) {
        HttpRequest request = HttpRequest.builder()
                .setUrl("user/user/existUser")
                .addParam("telephone", telephone)
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppBean<UserExistBean> result = JSON.parseObject(response, new TypeReference<AppBean<UserExistBean>>() {
                        });
                        // The bean is forwarded whenever it parses to non-null, whatever its
                        // success flag; no failure or error-code listener is registered, so those
                        // outcomes produce no callback.
                        if (result != null) callback.onSuccess(result);
                    }
                })
                .build();
        request.post();
    }
}

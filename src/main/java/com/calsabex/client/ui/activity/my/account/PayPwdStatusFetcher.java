/*
 * Asks user/user/hasPayPwd whether a payment password is set and passes the reply, parsed as
 * AppBean<Boolean>, to the callback.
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
import com.calsabex.client.ui.activity.my.contract.ToggleApi;

/**
 * 查询是否已设置支付密码的接口实现类
 */
public class PayPwdStatusFetcher implements ToggleApi {

    @Override
    public void setToggle(int userId, DataCallback<AppBean<Boolean>> callback) {
        HttpRequestBuilder requestBuilder = HttpRequest.builder();
        requestBuilder.setUrl("user/user/hasPayPwd");
        // The id sent is the session's current user id, read from ImSession when the method runs.
        requestBuilder.addParam("userId", ImSession.getUserId());
        requestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                AppBean<Boolean> appBean = JSON.parseObject(data, new TypeReference<AppBean<Boolean>>() {
                });
                // Only a non-null parse result reaches the callback; there is no error or failure
                // listener here.
                if (null != appBean) callback.onSuccess(appBean);
            }
        });
        requestBuilder.build().post();
    }
}

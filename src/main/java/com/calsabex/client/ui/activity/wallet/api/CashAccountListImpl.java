/*
 * Fetches the signed-in user's cash accounts with a GET and parses the reply into AppBeans of
 * DriverCashAccount. The user id comes from ImSession at call time, not from a parameter.
 */
package com.calsabex.client.ui.activity.wallet.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.DriverCashAccount;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.activity.wallet.contract.CashAccountApi;

public class CashAccountListImpl implements CashAccountApi {
    @Override
    public void loadCashAccount(Context context,final DataCallback<AppBeans<DriverCashAccount>> callback) {
        try {
            HttpRequestBuilder builder = HttpRequest.builder();
            // The user id is added to the path instead of being sent as a parameter; for an id of
            // 42 the URL becomes user/wallet/cashAccount/list/42.
            builder.setUrl("user/wallet/cashAccount/list/"+ ImSession.getUserId());
            builder.withLoadingIndicator(context);
            builder.setResultListener(new SuccessCallback() {
                @Override
                public void onSuccess(String s) {
                    AppBeans<DriverCashAccount> result = JSON.parseObject(s, new TypeReference<AppBeans<DriverCashAccount>>() {
                    });
                    // Only a non-null parsed list reaches the caller, and no error listener is
                    // set, so failures give no callback.
                    if (result != null) {
                        callback.onSuccess(result);
                    }
                }
            });
            // This is the only request in these classes sent with get() rather than post().
            builder.build().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

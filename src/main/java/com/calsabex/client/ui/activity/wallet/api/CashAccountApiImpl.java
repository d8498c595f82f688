/*
 * Builds and posts two cash-account requests with HttpRequest.builder(), each showing a loading
 * indicator tied to the given context. The success listener parses the reply into AppBean with
 * fastjson and passes it on only when parsing gives a non-null object. The error-code and failure
 * listeners pass their arguments to the same DataCallback unchanged. The class has no fields, so
 * each call stands alone and shares nothing with the other.
 */
package com.calsabex.client.ui.activity.wallet.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.ErrorCodeCallback;
import com.calsabex.client.callback2.FailureCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.activity.wallet.contract.WalletApi;

import java.util.WeakHashMap;

/**
 * Wallet calls for cash accounts: adding one, and posting the SMS request for it. Each forwards
 * non-null parsed replies, error codes and failures to the callback.
 */
public class CashAccountApiImpl implements WalletApi {
    @Override
    public void requestPayment(Context context, int driverId, int accountType,String accountName, String accountNumber, String bankName, String msgCode,
                               int isSameCity,final DataCallback<AppBean> callback) {
        try {
            // The keys are string literals, which stay strongly reachable, so the weak-keyed map
            // keeps every entry until addParams copies or reads it. The int arguments go in as
            // boxed Integers.
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("driverId", driverId);
            params.put("accountType", accountType);
            params.put("accountName", accountName);
            params.put("accountNumber", accountNumber);
            params.put("bankName", bankName);
            params.put("msgCode", msgCode);
            params.put("isSameCity",isSameCity);
            HttpRequestBuilder builder = HttpRequest.builder();
            builder.setUrl("user/wallet/cashAccout/add");
            builder.addParams(params);
            builder.withLoadingIndicator(context);
            builder.setResultListener(new SuccessCallback() {
                @Override
                public void onSuccess(String s) {
                    // When parsing yields null, the caller's callback is not called at all, so the
                    // caller gets neither a success nor an error for that reply.
                    AppBean result = JSON.parseObject(s, new TypeReference<AppBean>() {
                    });
                    if (result != null) {
                        callback.onSuccess(result);
                    }
                }
            });
            // Server error codes and their messages reach the caller through onError exactly as
            // the builder reports them.
            builder.setCallback(new ErrorCodeCallback() {
                @Override
                public void onErrorCode(int code, String msg) {
                    callback.onError(code, msg);
                }
            });
            builder.setProgressListener(new FailureCallback() {
                @Override
                public void onFailure(Throwable t) {
                    callback.onFailure(t);
                }
            });
            builder.build().post();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike requestPayment, this sends one driverId parameter through addParam rather than a map,
     * and wires the same three relays.
     */
    @Override
    public void requestBalance(Context context, int driverId,final DataCallback<AppBean> callback) {
        try {
            HttpRequestBuilder builder = HttpRequest.builder();
            builder.setUrl("user/sms/addCashAccountMsg");
            builder.addParam("driverId", driverId);
            builder.withLoadingIndicator(context);
            builder.setResultListener(new SuccessCallback() {
                @Override
                public void onSuccess(String s) {
                    AppBean result = JSON.parseObject(s, new TypeReference<AppBean>() {
                    });
                    if (result != null) {
                        callback.onSuccess(result);
                    }
                }
            });
            builder.setCallback(new ErrorCodeCallback() {
                @Override
                public void onErrorCode(int code, String msg) {
                    callback.onError(code, msg);
                }
            });
            builder.setProgressListener(new FailureCallback() {
                @Override
                public void onFailure(Throwable t) {
                    callback.onFailure(t);
                }
            });
            builder.build().post();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

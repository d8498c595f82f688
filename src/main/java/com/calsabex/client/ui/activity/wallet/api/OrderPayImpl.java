/*
 * Each method builds one HttpRequest for an order, posts it, and turns the reply into a typed
 * AppBean with fastjson. Parameters go in through a WeakHashMap for the payment calls and through
 * addParam for the order detail. Nothing here catches exceptions, so a failure while building or
 * posting reaches the caller. The class has no fields, so the four calls share no state.
 */
package com.calsabex.client.ui.activity.wallet.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.ErrorCodeCallback;
import com.calsabex.client.callback2.FailureCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.entity.WXPay;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.activity.wallet.contract.WithdrawApi;

import java.util.WeakHashMap;

/**
 * Order payment calls: prepay, balance pay, order detail and the aliAppOrderPay request. The three
 * payment calls also forward error codes and failures; the order detail passes on only non-null
 * parsed replies.
 */
public class OrderPayImpl implements WithdrawApi {
    @Override
    public void requestWxPrepay(String orderNo, int secondPay, final DataCallback<AppBean<WXPay>> callback) {
        // String-literal keys stay strongly reachable, so these weak-keyed entries are not dropped
        // before addParams takes them. secondPay is sent as a boxed Integer without any check.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("orderNo", orderNo);
        params.put("secondPay", secondPay);
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("pay/wxAppOrderPay/pay");
        builder.addParams(params);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                // The data part is parsed into WXPay. A null parse result reaches the caller
                // neither as success nor as error.
                AppBean<WXPay> result = JSON.parseObject(s, new TypeReference<AppBean<WXPay>>() {
                });
                if (result != null) {
                    callback.onSuccess(result);
                }
            }
        });
        // Both relays pass their arguments on unchanged, so the caller's onError and onFailure see
        // the builder's own values.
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
    }

    @Override
    public void requestWithdraw(String orderNo, int secondPay, String payPwd, int tradeMode, final DataCallback<AppBean<String>> callback) {
        // All four fields go into one map. payPwd is forwarded exactly as given, including null,
        // with no check here.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("orderNo", orderNo);
        params.put("tradeMode", tradeMode);
        params.put("secondPay", secondPay);
        params.put("payPwd", payPwd);
        HttpRequestBuilder builder = HttpRequest.builder();
        // This endpoint is the same one OrderPaymentImpl.requestPayToken posts to; that method
        // sends the same fields except secondPay.
        builder.setUrl("pay/balanceAppOrderPay/pay");
        builder.addParams(params);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                AppBean<String> result = JSON.parseObject(s, new TypeReference<AppBean<String>>() {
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
    }

    /**
     * Only a success listener is set, so a server error or network failure while loading the order
     * detail produces no callback.
     */
    @Override
    public void loadOrder(String orderNo, final DataCallback<AppBean<OrderDetail>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/bizOrder/detail");
        builder.addParam("orderNo", orderNo);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                // The reply is parsed into AppBean<OrderDetail>, the same shape
                // OrderPaymentImpl.loadOrderDetail returns after applying a coupon.
                AppBean<OrderDetail> result = JSON.parseObject(s, new TypeReference<AppBean<OrderDetail>>() {
                });
                if (result != null) {
                    callback.onSuccess(result);
                }
            }
        });
        builder.build().post();
    }

    @Override
    public void requestRefund(String orderNo, int secondPay, final DataCallback<AppBean<String>> callback) {
        // Only orderNo and secondPay are sent; the reply is parsed as AppBean<String>, so its data
        // stays a raw string for the caller to use.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("orderNo", orderNo);
        params.put("secondPay", secondPay);

        HttpRequestBuilder builder = HttpRequest.builder();
        // OrderPaymentImpl.cancelPayment posts to this same endpoint, but with only orderNo and no
        // secondPay.
        builder.setUrl("pay/aliAppOrderPay/pay");
        builder.addParams(params);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                AppBean<String> result = JSON.parseObject(s, new TypeReference<AppBean<String>>() {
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
    }
}

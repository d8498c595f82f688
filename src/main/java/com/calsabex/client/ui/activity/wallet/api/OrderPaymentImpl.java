/*
 * Each method builds one request for an order, posts it, and parses the reply with fastjson into a
 * typed AppBean for the caller. Unlike OrderPayImpl, none of these requests sends secondPay. The
 * wx prepay URL comes from UrlConstants rather than a literal. Applying a coupon is the one step
 * that also checks isSuccess before calling back. Each method wraps its work in a try block, and
 * the class has no fields, so the calls share no state.
 */
package com.calsabex.client.ui.activity.wallet.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.ErrorCodeCallback;
import com.calsabex.client.callback2.FailureCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.entity.WXPay;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.activity.wallet.contract.OrderPayApi;

import java.util.WeakHashMap;

/**
 * Order payment steps: applying a coupon, prepay, balance pay and the aliAppOrderPay request. Each
 * method prints and swallows exceptions from building or posting. The three payment steps also
 * forward error codes and failures.
 */
public class OrderPaymentImpl implements OrderPayApi {
    /**
     * Posts orderNo and couponRecordId to user/bizOrder/useCoupon and expects the updated
     * OrderDetail in reply.
     */
    @Override
    public void loadOrderDetail(Context context, String orderNo, int couponRecordId,final DataCallback<AppBean<OrderDetail>> callback) {
        try {
            HttpRequestBuilder builder=HttpRequest.builder();
            builder.setUrl("user/bizOrder/useCoupon");
            builder.addParam("orderNo",orderNo);
            builder.addParam("couponRecordId",couponRecordId);
            builder.setResultListener(new SuccessCallback() {
                @Override
                public void onSuccess(String s) {
                    AppBean<OrderDetail> result = JSON.parseObject(s, new TypeReference<AppBean<OrderDetail>>() {
                    });
                    // Two conditions must hold: the reply must parse to a non-null object, and
                    // isSuccess must be true. A reply that parses but fails isSuccess is dropped.
                    // No error listener is set, so the caller hears nothing in that case.
                    if (result != null && result.isSuccess()) {
                        callback.onSuccess(result);
                    }
                }
            });
            builder.build().post();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void prepareWxPay(Context context, String orderNo,final DataCallback<AppBean<WXPay>> callback) {
        try {
            HttpRequestBuilder builder=HttpRequest.builder();
            // The path comes from UrlConstants.wxPayUrl, so changing that constant changes this
            // request.
            builder.setUrl(UrlConstants.wxPayUrl);
            builder.addParam("orderNo",orderNo);
            builder.setResultListener(new SuccessCallback() {
                @Override
                public void onSuccess(String s) {
                    AppBean<WXPay> result = JSON.parseObject(s, new TypeReference<AppBean<WXPay>>() {
                    });
                    if (result != null) {
                        callback.onSuccess(result);
                    }
                }
            });
            // Server error codes go to the caller unchanged, unlike loadOrderDetail, which
            // registers no error listener.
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
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void requestPayToken(Context context, String orderNo, String payPwd, int tradeMode,final DataCallback<AppBean<String>> callback) {
        try {
            // The literal keys keep the weak-keyed map entries alive until addParams reads them.
            // payPwd and tradeMode are forwarded as given.
            WeakHashMap<String,Object> params=new WeakHashMap<>();
            params.put("orderNo",orderNo);
            params.put("tradeMode",tradeMode);
            params.put("payPwd",payPwd);
            HttpRequestBuilder builder=HttpRequest.builder();
            // The same endpoint as OrderPayImpl.requestWithdraw, which also sends secondPay; this
            // call sends only orderNo, tradeMode and payPwd.
            builder.setUrl("pay/balanceAppOrderPay/pay");
            builder.addParams(params);
            builder.setResultListener(new SuccessCallback() {
                @Override
                public void onSuccess(String s) {
                    AppBean<String> result = JSON.parseObject(s, new TypeReference<AppBean<String>>() {
                    });
                    // The data part is kept as a plain string in AppBean<String>, and a null parse
                    // result produces no callback.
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
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void cancelPayment(Context context, String orderNo,final DataCallback<AppBean<String>> callback) {
        try {
            HttpRequestBuilder builder=HttpRequest.builder();
            // The same endpoint as OrderPayImpl.requestRefund, but only orderNo is sent. The reply
            // is handed over as AppBean<String>.
            builder.setUrl("pay/aliAppOrderPay/pay");
            builder.addParam("orderNo",orderNo);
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
                    // Error codes and failures are relayed unchanged, so the caller can end its
                    // own waiting state on them.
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
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

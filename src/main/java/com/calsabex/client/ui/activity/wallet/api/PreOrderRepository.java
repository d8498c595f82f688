/*
 * Sends pre-order payment and lifecycle requests, each a POST carrying orderNo, and turns the JSON
 * reply into an AppBean for the caller's DataCallback. Every method builds a fresh request, so
 * calls share no state and can run in any order. The WeChat path yields a WXPay payload, detail
 * loading yields a PreOrderBean, and the other paths yield a plain String payload. Only detail
 * loading filters on the reply's success flag. The others forward any non-null parse and leave the
 * caller to check it.
 */
package com.calsabex.client.ui.activity.wallet.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.PreOrderBean;
import com.calsabex.client.entity.WXPay;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.ErrorCodeCallback;
import com.calsabex.client.callback2.FailureCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.wallet.contract.WxOrderApi;

import java.util.WeakHashMap;

/**
 * Pre-order payment calls. Each one posts orderNo and reports a reply through callback.onSuccess.
 * The WeChat, balance and Alipay payments and the order made from the pre-order also forward
 * error codes and failures. mContext is not used, and no loading indicator is shown.
 */
public class PreOrderRepository implements WxOrderApi {
    /**
     * Posts orderNo to the WeChat pre-order pay path and parses the reply content as WXPay.
     */
    @Override
    public void createWxOrder(Context mContext, String orderNo, DataCallback<AppBean<WXPay>> callback) {
        try {
            HttpRequestBuilder builder = HttpRequest.builder();
            builder.setUrl("pay/wxAppPreOrderPay/pay");
            builder.addParam("orderNo", orderNo);
            builder.setResultListener(new SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    // The anonymous TypeReference subclass keeps the generic argument at runtime,
                    // so fastjson builds a WXPay content object instead of a generic map.
                    AppBean<WXPay> wxPayAppBean =
                            JSON.parseObject(result, new TypeReference<AppBean<WXPay>>() {
                            });
                    // A null parse is dropped with no callback at all, so the caller sees neither
                    // success nor error.
                    if(wxPayAppBean != null)
                        callback.onSuccess(wxPayAppBean);
                }
            }).setCallback(new ErrorCodeCallback() {
                @Override
                public void onErrorCode(int code, String msg) {
                    // Server error codes go to onError, separate from transport failures, which go
                    // to onFailure below.
                    callback.onError(code, msg);
                }
            }).setProgressListener(new FailureCallback() {
                @Override
                public void onFailure(Throwable t) {
                    callback.onFailure(t);
                }
            }).build().post();
        } catch (Exception e) {
            // An exception while building or posting is only printed, and the callback then gets
            // none of its three calls.
            e.printStackTrace();
        }
    }

    /**
     * Pays the pre-order from the balance. orderNo, tradeMode and payPwd travel together in one
     * parameter map, and the reply content is a plain String.
     */
    @Override
    public void requestOrderPay(Context mContext, String orderNo, String payPwd, int tradeMode, DataCallback<AppBean<String>> callback) {

        try {
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("orderNo", orderNo);
            params.put("tradeMode", tradeMode);
            params.put("payPwd", payPwd);
            HttpRequestBuilder builder = HttpRequest.builder();
            builder.setUrl("pay/balanceAppPreOrderPay/pay");
            builder.addParams(params);
            builder.setResultListener(new SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    // The parsed bean is forwarded whatever its success flag, so a reply whose
                    // flag is unset still arrives through onSuccess.
                    AppBean<String> wxPayAppBean =
                            JSON.parseObject(result, new TypeReference<AppBean<String>>() {
                            });
                    if(wxPayAppBean != null)
                        callback. onSuccess(wxPayAppBean);
                }
            }).setCallback(new ErrorCodeCallback() {
                @Override
                public void onErrorCode(int code, String msg) {
                    callback.onError(code, msg);
                }
            }).setProgressListener(new FailureCallback() {
                @Override
                public void onFailure(Throwable t) {
                    callback.onFailure(t);
                }
            }).build().post();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the pre-order detail as a PreOrderBean.
     */
    @Override
    public void loadPreOrder(Context mContext, String orderNo, DataCallback<AppBean<PreOrderBean>> callback) {
        try {
            HttpRequestBuilder builder = HttpRequest.builder();
            builder.setUrl("user/preBizOrder/detail");
            builder.addParam("orderNo", orderNo);
            builder.setResultListener(new SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    AppBean<PreOrderBean> preOrderBeanAppBean =
                            JSON.parseObject(result, new TypeReference<AppBean<PreOrderBean>>() {
                            });
                    // Only replies whose success flag is set reach the caller. A reply with the
                    // flag unset, like a null parse, produces no callback, so a waiting caller
                    // hears nothing.
                    if (preOrderBeanAppBean != null && preOrderBeanAppBean.isSuccess())
                        callback.onSuccess(preOrderBeanAppBean);
                }
            }).build().post();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts orderNo to the path that creates a new order from the pre-order and passes back the
     * reply with String content.
     */
    @Override
    public void checkPayStatus(Context mContext, String orderNo, DataCallback<AppBean<String>> callback) {
        try {
            HttpRequestBuilder builder = HttpRequest.builder();
            builder.setUrl("user/preBizOrder/createNewBizOrderFromPreOrder");
            builder.addParam("orderNo", orderNo);
            builder.setResultListener(new SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    AppBean<String> wxPayAppBean =
                            JSON.parseObject(result, new TypeReference<AppBean<String>>() {
                            });
                    if(wxPayAppBean != null)
                        callback. onSuccess(wxPayAppBean);
                }
            }).setCallback(new ErrorCodeCallback() {
                @Override
                public void onErrorCode(int code, String msg) {
                    callback.onError(code, msg);
                }
            }).setProgressListener(new FailureCallback() {
                @Override
                public void onFailure(Throwable t) {
                    callback.onFailure(t);
                }
            }).build().post();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts orderNo to the Alipay pre-order pay path, and the String content is what the caller
     * receives.
     */
    @Override
    public void queryOrderStatus(Context mContext, String orderNo, DataCallback<AppBean<String>> callback) {
        // There is no try block here, so an exception while building or posting the request
        // reaches the caller directly.
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("pay/aliAppPreOrderPay/pay");
        builder.addParam("orderNo", orderNo);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBean<String> preOrderBeanAppBean =
                        JSON.parseObject(result, new TypeReference<AppBean<String>>() {
                        });
                if (preOrderBeanAppBean != null)
                    callback.onSuccess(preOrderBeanAppBean);
            }
        }).setCallback(new ErrorCodeCallback() {
            @Override
            public void onErrorCode(int code, String msg) {
                callback.onError(code, msg);
            }
        }).setProgressListener(new FailureCallback() {
            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        }).build().post();
    }

    /**
     * Posts orderNo to the path that discards the pre-order. Only a non-null parse is reported,
     * and there is no error or failure listener.
     */
    @Override
    public void submitOrder(Context mContext, String orderNo, DataCallback<AppBean<String>> callback) {
        try {
            HttpRequestBuilder builder = HttpRequest.builder();
            builder.setUrl("user/preBizOrder/discardPreOrder");
            builder.addParam("orderNo", orderNo);
            builder.setResultListener(new SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    AppBean<String> wxPayAppBean =
                            JSON.parseObject(result, new TypeReference<AppBean<String>>() {
                            });
                    if(wxPayAppBean != null)
                        callback. onSuccess(wxPayAppBean);
                }
            }).build().post();

        } catch (Exception e) {
            // As in the other methods, a thrown exception is printed and the callback is not
            // called.
            e.printStackTrace();
        }
    }
}

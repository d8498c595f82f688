/*
 * Reads and submits order refunds. Each method posts orderNo to a refund path, shows a loading
 * indicator tied to the given Context, and routes the parsed reply, server error codes and
 * transport failures to the caller's DataCallback. The detail call returns OrderRefundBean
 * content, while the submit call parses a raw AppBean with no type argument. Neither method
 * catches exceptions, so a failure while building or posting propagates to the caller.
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
import com.calsabex.client.entity.OrderRefundBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.activity.wallet.contract.RefundApi;

public class RefundRepository implements RefundApi {
    /**
     * Fetches the refund progress for orderNo. mContext is handed to withLoadingIndicator and used
     * for nothing else.
     */
    @Override
    public void loadRefundDetail(Context mContext, String orderNo, DataCallback<AppBean<OrderRefundBean>> callback) {
        HttpRequestBuilder httpRequestBuilder = HttpRequest.builder();
        httpRequestBuilder.setUrl("user/bizOrder/refundProcess");
        httpRequestBuilder.withLoadingIndicator(mContext);
        httpRequestBuilder.addParam("orderNo", orderNo);
        httpRequestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBean<OrderRefundBean> orderRefundBeanAppStringBean =
                        JSON.parseObject(result, new TypeReference<AppBean<OrderRefundBean>>() {
                        });
                // A null parse is skipped, so no callback fires for it.
                if (orderRefundBeanAppStringBean != null) {
                    callback.onSuccess(orderRefundBeanAppStringBean);
                }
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
     * Submits a refund request for orderNo. The reply is parsed as a raw AppBean, so its content
     * is not bound to a specific type.
     */
    @Override
    public void submitRefund(Context mContext, String orderNo,
                             DataCallback<AppBean>callback) {
        HttpRequestBuilder httpRequestBuilder = HttpRequest.builder();
        httpRequestBuilder.setUrl("user/bizOrder/refundRequest");
        httpRequestBuilder.addParam("orderNo", orderNo);
        httpRequestBuilder.withLoadingIndicator(mContext);
        httpRequestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBean appBean = JSON.parseObject(result, new TypeReference<AppBean>() {
                });
                // Only a non-null parse is forwarded, and the success flag is left for the caller
                // to read.
                if(appBean != null)
                callback.onSuccess(appBean);
            }
        }).setProgressListener(new FailureCallback() {
            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        }).setCallback(new ErrorCodeCallback() {
            @Override
            public void onErrorCode(int code, String msg) {
                callback.onError(code, msg);
            }
        }).build().post();
    }
}

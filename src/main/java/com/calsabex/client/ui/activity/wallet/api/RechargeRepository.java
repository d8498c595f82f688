/*
 * Starts wallet recharges. Each method posts userId, amount and rechargeId to one payment path and
 * hands the parsed reply to the caller's DataCallback. The two methods differ only in path and
 * payload type: a WXPay object for the WeChat path and a String for the Alipay path. Each builds
 * its own request, so they share no state.
 */
package com.calsabex.client.ui.activity.wallet.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.WXPay;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.ErrorCodeCallback;
import com.calsabex.client.callback2.FailureCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.wallet.contract.SignedPayApi;

/**
 * Recharge requests for two payment endpoints. Only non-null parses reach the callback's
 * onSuccess. Error codes and failures are forwarded as onError and onFailure.
 */
public class RechargeRepository implements SignedPayApi {
  /**
   * Recharges through the WeChat path. The amount is passed on as the caller's String,
   * unconverted.
   */
  @Override
  public void requestWxPay(int userId, String rechargeAmount, int rechargeId, DataCallback<AppBean<WXPay>> callback) {
    try {
      HttpRequestBuilder builder = HttpRequest.builder();
      builder.setUrl("pay/wxAppRecharge/recharge");
      builder.addParam("userId", userId);
      builder.addParam("amount", rechargeAmount);
      builder.addParam("rechargeId", rechargeId);
      builder.setResultListener(new SuccessCallback() {
        @Override
        public void onSuccess(String result) {
          // TypeReference keeps the WXPay argument at runtime, so fastjson fills the content with
          // a WXPay instead of a map.
          AppBean<WXPay> wxPayAppBean = JSON.parseObject(result, new TypeReference<AppBean<WXPay>>() {
          });
          if(wxPayAppBean != null){
            callback.onSuccess(wxPayAppBean);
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
    } catch (Exception e) {
      // An exception while building or posting is only printed, and none of the three callbacks
      // fire.
      e.printStackTrace();
    }
  }

  /**
   * Sends the same parameters as requestWxPay to the Alipay recharge path, and the reply content
   * is a String.
   */
  @Override
  public void requestSignedPay(int userId, String rechargeAmount, int rechargeId, DataCallback<AppBean<String>> callback) {
    try {
      HttpRequestBuilder builder = HttpRequest.builder();
      builder.setUrl("pay/aliAppRecharge/recharge");
      builder.addParam("userId", userId);
      builder.addParam("amount", rechargeAmount);
      builder.addParam("rechargeId", rechargeId);
      builder.setResultListener(new SuccessCallback() {
        @Override
        public void onSuccess(String result) {
          AppBean<String> wxPayAppBean = JSON.parseObject(result, new TypeReference<AppBean<String>>() {
          });
          // The success flag is not checked here, so any non-null parse goes to onSuccess.
          if(wxPayAppBean != null){
            callback.onSuccess(wxPayAppBean);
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
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

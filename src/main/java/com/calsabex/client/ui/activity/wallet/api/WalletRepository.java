/*
 * Fetches wallet data by POST. One call returns the raw reply text from the recharge discount
 * path, and the other parses the balance index reply into an AppBean of Wallet. Both forward
 * server error codes and transport failures to the caller's DataCallback, and neither catches
 * exceptions thrown while building or posting.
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
import com.calsabex.client.entity.Wallet;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.activity.wallet.contract.WalletPasswordApi;

public class WalletRepository implements WalletPasswordApi {
  /**
   * Unlike loadWallet, this passes the reply String through unparsed and shows a loading indicator
   * on mContext.
   */
  @Override
  public void loadWalletPassword(Context mContext, DataCallback<String> callback) {
    HttpRequestBuilder httpRequestBuilder = HttpRequest.builder();
    httpRequestBuilder.setUrl("user/recharge/discount");
    httpRequestBuilder.withLoadingIndicator(mContext);
    httpRequestBuilder.setResultListener(new SuccessCallback() {
      @Override
      public void onSuccess(String result) {
        // A null reply is dropped, but an empty string still goes to onSuccess.
        if(result != null){
          callback.onSuccess(result);
        }
      }
    }).setCallback(new ErrorCodeCallback() {
      @Override
      public void onErrorCode(int code, String msg) {
        callback.onError(code,msg);
      }
    }).setProgressListener(new FailureCallback() {
      @Override
      public void onFailure(Throwable t) {
        callback.onFailure(t);
      }
    }).build().post();
  }

  /**
   * Loads the balance index as a Wallet. mContext is not used, and no loading indicator is shown.
   */
  @Override
  public void loadWallet(Context mContext, DataCallback<AppBean<Wallet>> callback) {
    HttpRequestBuilder httpRequestBuilder = HttpRequest.builder();
    httpRequestBuilder.setUrl("user/balance/index");
    httpRequestBuilder.setResultListener(new SuccessCallback() {
      @Override
      public void onSuccess(String result) {
        AppBean<Wallet> walletAppBean =
                JSON.parseObject(result, new TypeReference<AppBean<Wallet>>() {});
        // Any non-null parse is forwarded, whatever its success flag.
        if (walletAppBean != null){
          callback.onSuccess(walletAppBean);
        }
      }
    }).setProgressListener(new FailureCallback() {
      @Override
      public void onFailure(Throwable t) {
        callback.onFailure(t);
      }
    }).setCallback(new ErrorCodeCallback() {
      @Override
      public void onErrorCode(int code, String msg) {
        callback.onError(code,  msg);
      }
    }).build().post();
  }
}

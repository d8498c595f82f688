/*
 * Fetches the current user's cash accounts with a GET request and passes the parsed AppBeans of
 * DriverCashAccount to the caller. Only a non-null parse reaches the callback, and error codes and
 * transport failures are not wired to it.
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
import com.calsabex.client.ui.activity.wallet.contract.CashAccountListApi;

public class CashAccountRepository implements CashAccountListApi {
  @Override
  public void loadCashAccounts(Context content, DataCallback<AppBeans<DriverCashAccount>> callback) {
    try {
      HttpRequestBuilder builder = HttpRequest.builder();
      // The user id from ImSession is the last path segment, so an id of 42 gives
      // user/wallet/cashAccount/list/42.
      builder.setUrl("user/wallet/cashAccount/list/" + ImSession.getUserId());
      builder.withLoadingIndicator(content);
      builder.setResultListener(new SuccessCallback() {
        @Override
        public void onSuccess(String result) {
          AppBeans<DriverCashAccount> appBeans = JSON.parseObject(result, new TypeReference<AppBeans<DriverCashAccount>>() {});
          if(appBeans != null){
            callback.onSuccess(appBeans);
          }
        }
      }).build().get();
    } catch (Exception e) {
      // An exception while building or starting the request is only printed, and the callback gets
      // no call.
      e.printStackTrace();
    }
  }
}

/*
 * Posts two cash-account requests, each with a loading indicator, and hands the caller a non-null
 * parsed AppBean. Only a success listener is registered, so the caller's onError and onFailure are
 * never called from here. Exceptions raised while the request is built or posted are printed and
 * dropped.
 */
package com.calsabex.client.ui.activity.wallet.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.activity.wallet.contract.BalanceApi;

public class CashAccountDeleteImpl implements BalanceApi {
    /**
     * Posts to user/sms/delUserCashAccountMsg. The driverId argument is sent under the key id, not
     * driverId.
     */
    @Override
    public void fetchBalance(Context context, int driverId,final DataCallback<AppBean> callback) {
      try {
          HttpRequestBuilder builder = HttpRequest.builder();
          builder.setUrl("user/sms/delUserCashAccountMsg");
          builder.addParam("id", driverId);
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
          // With no error or failure listener set, a failed request produces no callback from this
          // method.
          builder.build().post();
      }catch (Exception e){
          e.printStackTrace();
      }
    }

    /**
     * Posts both the id and msgCode to user/wallet/cashAccout/del. Neither value is checked first,
     * so a null msgCode is passed to addParam as it is.
     */
    @Override
    public void fetchDetails(Context context, int id, String msgCode,final DataCallback<AppBean> callback) {
        try {
            HttpRequestBuilder builder = HttpRequest.builder();
            builder.setUrl("user/wallet/cashAccout/del");
            builder.addParam("id",id);
            builder.addParam("msgCode",msgCode);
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
            builder.build().post();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

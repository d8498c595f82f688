/*
 * Fetches the price standard for a city and business module and shows LoadingDialog2 while the
 * request is open. Every outcome closes the dialog, but only a non-null parsed AppBean of
 * PriceStandardEntity reaches the caller. Error codes and failures go no further than closing the
 * dialog.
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
import com.calsabex.client.entity.PriceStandardEntity;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.activity.wallet.contract.PriceStandardApi;
import com.calsabex.client.widget.LoadingDialog2;

public class PriceStandardImpl implements PriceStandardApi {
    @Override
    public void loadPriceStandard(Context context, String bizCityName, int bizModuleId, final DataCallback<AppBean<PriceStandardEntity>> callback) {
        // The dialog is shown before the request is built, so each listener below has to dismiss
        // it for the screen to be released.
        LoadingDialog2.show(context);
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/biz/priceStandard");
        builder.addParam("bizCityName", bizCityName);
        builder.addParam("bizModuleId", bizModuleId);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                // Dismissing before parsing closes the dialog even when the reply parses to null
                // or the callback throws.
                LoadingDialog2.dismiss();
                AppBean<PriceStandardEntity> result = JSON.parseObject(s, new TypeReference<AppBean<PriceStandardEntity>>() {
                });
                if (result != null) {
                    callback.onSuccess(result);
                }
            }
        });
        // The failure closes the dialog but is not passed to the caller, so the callback gets
        // neither onFailure nor onSuccess.
        builder.setProgressListener(new FailureCallback() {
            @Override
            public void onFailure(Throwable e) {
                LoadingDialog2.dismiss();
            }
        });
        // The error code and message are dropped after dismissing; the caller's onError is never
        // called by this method.
        builder.setCallback(new ErrorCodeCallback() {
            @Override
            public void onErrorCode(int code, String errorMsg) {
                LoadingDialog2.dismiss();
            }
        });
        builder.build().post();
    }
}

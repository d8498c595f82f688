/*
 * Fetches a page of commission profit details for a time filter and hands the parsed
 * AppBean<CommissionProfitVo> to the caller. It wires three listeners: the success listener parses
 * and forwards, while transport failures and server error codes are only logged and never reach
 * the DataCallback. The whole build-and-post sequence sits in a try block, so an exception thrown
 * synchronously there is printed rather than propagated.
 */
package com.calsabex.client.ui.activity.my.account;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.CommissionProfitVo;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.callback2.ErrorCodeCallback;
import com.calsabex.client.callback2.FailureCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.CommissionApi;
import com.calsabex.client.util.LogUtil;

public class CommissionModel implements CommissionApi {


    @Override
    public void loadCommission(Context context, String time, int type, int pageNumber, int pageSize, final DataCallback<AppBean<CommissionProfitVo>> callback) {
        try {
            // Paging is sent under the keys pageNum and pageSize, with pageNumber going into
            // pageNum.
            HttpRequest response = HttpRequest.builder()
                    .setUrl("user/distribution/profitDetail")
                    .addParam("time", time)
                    .addParam("pageNum", pageNumber)
                    .addParam("pageSize", pageSize)
                    .withLoadingIndicator(context)
                    .setResultListener(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            AppBean<CommissionProfitVo> profit = JSON.parseObject(response, new TypeReference<AppBean<CommissionProfitVo>>() {
                            });
                            // The callback fires only for a non-null parsed bean; the bean's own
                            // success flag is not checked here.
                            if (profit != null) callback.onSuccess(profit);
                        }
                    })
                    .setProgressListener(new FailureCallback() {
                        @Override
                        public void onFailure(Throwable t) {
                            // Failures are logged by their message only, so the caller receives no
                            // callback for them.
                            LogUtil.error(t.getMessage());
                        }
                    })
                    .setCallback(new ErrorCodeCallback() {
                        @Override
                        public void onErrorCode(int errorCode, String message) {
                            LogUtil.error(message);
                        }
                    })
                    .build();
            response.post();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Loads integration product data for a DataCallback. One method posts a paged request to the
 * product index endpoint, and the other posts a product id to the change endpoint. Both parse the
 * response with fastjson into an AppBean of IntegrationEntity and pass it on only when it is
 * non-null. Each method body sits in a try block, so an exception thrown while the request is
 * built or started is printed and the callback hears nothing of it.
 */
package com.calsabex.client.ui.activity.other.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.IntegrationEntity;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.activity.other.contract.IntegrationApi;

public class IntegrationProductModel implements IntegrationApi {

    @Override
    public void loadIntegrationPage(Context context,int pageSize, int pageNum, final DataCallback<AppBean<IntegrationEntity>> callback) {
        try {
            HttpRequestBuilder builder = HttpRequest.builder();
            builder.setUrl("user/integrationProduct/prepareIndex");
            // Parameters are sent as given. Note that the method takes pageSize before pageNum:
            // loadIntegrationPage(ctx, 10, 1, cb) sends pageSize=10 and pageNum=1.
            builder.addParam("pageSize", pageSize);
            builder.addParam("pageNum", pageNum);
            builder.setResultListener(new SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    AppBean<IntegrationEntity> response = JSON.parseObject(result, new TypeReference<AppBean<IntegrationEntity>>() {
                    });
                    if (response != null) {
                        callback.onSuccess(response);
                    }
                }
            });
            builder.build().post();
        } catch (Exception e) {
            // Exceptions caught here are only printed, and no callback method is called for them,
            // so the caller gets no result.
            e.printStackTrace();
        }
    }

    @Override
    public void loadIntegration(Context context,int productId, final DataCallback<AppBean<IntegrationEntity>> callback) {
        try {
            HttpRequestBuilder builder = HttpRequest.builder();
            builder.setUrl("user/integrationProduct/changeIntegrationProduct");
            // The product id is sent as a POST parameter, not in the path.
            builder.addParam("productId", productId);
            builder.setResultListener(new SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    // This uses the same parsing and null check as the paged load, so both methods
                    // deliver the same response type to their callbacks.
                    AppBean<IntegrationEntity> response = JSON.parseObject(result, new TypeReference<AppBean<IntegrationEntity>>() {
                    });

                    if (response != null) {
                        callback.onSuccess(response);
                    }
                }
            });

            builder.build().post();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

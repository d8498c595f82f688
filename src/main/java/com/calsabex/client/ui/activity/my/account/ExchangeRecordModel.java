/*
 * Loads one page of exchange records and delivers the parsed AppBeans<ExchangeRecordEntity>
 * through the DataCallback. The request carries only paging values, sent as pageNum and pageSize,
 * and registers just a success listener.
 */
package com.calsabex.client.ui.activity.my.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.ExchangeRecordEntity;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.ExchangeApi;

public class ExchangeRecordModel implements ExchangeApi {

    @Override
    public void loadExchangeRecords(int curPage, int pageSize, final DataCallback<AppBeans<ExchangeRecordEntity>> callback) {
        HttpRequest request = HttpRequest.builder()
                .setUrl("user/integrationProduct/listIntegrationProductRecord")
                .addParam("pageSize", pageSize)
                .addParam("pageNum", curPage)
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppBeans<ExchangeRecordEntity> plans = JSON.parseObject(response,
                                new TypeReference<AppBeans<ExchangeRecordEntity>>() {
                                });
                        // This check is stricter than most here: the callback fires only if
                        // parsing gives a non-null bean whose isSuccess() is true, so a reply
                        // marked unsuccessful is dropped.
                        if (plans != null && plans.isSuccess()) callback.onSuccess(plans);
                    }
                })
                .build();
        request.post();
    }
}

/*
 * Pages through exchange records by pageIndex and pageSize, delivering
 * AppBeans<ExchangeRecordEntity>, a different wrapper from the AppBean used elsewhere.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.ExchangeRecordEntity;

/**
 * 积分兑换相关接口
 */
public interface ExchangeApi {
    void loadExchangeRecords(int pageIndex, int pageSize, DataCallback<AppBeans<ExchangeRecordEntity>> callback);
}

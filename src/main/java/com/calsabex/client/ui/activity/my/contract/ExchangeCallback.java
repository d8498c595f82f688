/*
 * View counterpart of ExchangeApi; onExchangeRecords takes the same AppBeans<ExchangeRecordEntity>
 * type that loadExchangeRecords produces.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.ExchangeRecordEntity;

/** 兑换记录回调接口 */
public interface ExchangeCallback extends BaseView {
    void onExchangeRecords(AppBeans<ExchangeRecordEntity> data);
}

/*
 * View counterpart of EarningsApi, accepting the same DriversBean<RecommendEarningsBean> type so
 * results can be forwarded without conversion.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.DriversBean;
import com.calsabex.client.entity.RecommendEarningsBean;

/** 收益回调接口 */
public interface EarningsCallback extends BaseView {
    void onEarningsLoaded(DriversBean<RecommendEarningsBean> data);
}

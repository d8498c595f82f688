/*
 * View side of commission loading; onCommissionLoaded accepts the same AppBean<CommissionProfitVo>
 * type that CommissionApi delivers.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.CommissionProfitVo;

/**
 * 佣金数据回调接口
 */
public interface CommissionCallback extends BaseView {
    void onCommissionLoaded(AppBean<CommissionProfitVo> data);
}

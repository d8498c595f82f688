/*
 * Paged commission-loading contract whose result arrives through the callback typed as AppBean of
 * CommissionProfitVo.
 */
package com.calsabex.client.ui.activity.my.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.CommissionProfitVo;

/**
 * 拉取佣金列表接口
 */
public interface CommissionApi {
    /**
     * startPage and pageSize choose the page; the result type matches
     * CommissionCallback.onCommissionLoaded, so a result can be forwarded unchanged.
     */
    void loadCommission(Context context, String tuId, int status, int startPage, int pageSize, DataCallback<AppBean<CommissionProfitVo>> callback);
}

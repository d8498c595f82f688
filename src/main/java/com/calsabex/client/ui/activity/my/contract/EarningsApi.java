/*
 * Loads earnings for a given type string; unlike most contracts here, the result is wrapped in
 * DriversBean rather than AppBean.
 */
package com.calsabex.client.ui.activity.my.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.DriversBean;
import com.calsabex.client.entity.RecommendEarningsBean;

/**
 * 收益信息相关接口
 */
public interface EarningsApi {
    void loadEarnings(Context context, String type, DataCallback<DriversBean<RecommendEarningsBean>> callback);
}

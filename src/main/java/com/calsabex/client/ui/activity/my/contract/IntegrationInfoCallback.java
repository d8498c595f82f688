/*
 * View counterpart of IntegrationInfoApi, taking the same core-package AppBean<IntegrationInfo> so
 * results pass through unchanged.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.core.entity.IntegrationInfo;

/**
 * 积分信息回调接口
 */
public interface IntegrationInfoCallback extends BaseView {
    void onIntegrationInfo(AppBean<IntegrationInfo> data);
}

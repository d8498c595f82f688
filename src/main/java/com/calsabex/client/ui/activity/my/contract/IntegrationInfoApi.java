/*
 * Loads one page of points info for bid using index and pageSize; IntegrationInfo here is the core
 * package type, not a client entity.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.core.entity.IntegrationInfo;

/**
 * 积分余额与历史信息接口
 */
public interface IntegrationInfoApi {
    void loadIntegrationInfo(String bid, int index, int pageSize, DataCallback<AppBean<IntegrationInfo>> callback);
}

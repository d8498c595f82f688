/*
 * Pricing operations keyed by vehicle category: loading its tag strings, pricing a trip between
 * start and end regions for a goods type, count, start time and distance, and checking
 * availability, all through DataCallback.
 */
package com.calsabex.client.ui.fragment.contract;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.PriceDetailDto;

import java.util.List;

/**
 * 车型价格相关协议接口
 */
public interface PriceModel {
    void loadTags(int categoryId, DataCallback<List<String>> callback);

    void calculatePrice(String cityId, int categoryId, String tags, String startRegionId, String endRegionId, int goodsType, int num, String startTime, String distance, DataCallback<AppBean<PriceDetailDto>> callback);

    void checkAvailable(String cityId, String objectId, int categoryId, int goodsType, int num, String distance, DataCallback<Boolean> callback);
}

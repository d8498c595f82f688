/*
 * Offers the same three pricing requests as PriceModel, but gives the trip endpoints as points
 * plus an end number instead of region IDs and a start time. Results return through DataCallback.
 */
package com.calsabex.client.ui.fragment.contract;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.PriceDetailDto;

import java.util.List;

/**
 * 车型价格相关数据获取协议接口
 */
public interface PriceRequester {

    void loadTags(int categoryId, DataCallback<List<String>> callback);

    void calculatePrice(String cityId, int categoryId, String tags, String pointFrom, String pointTo, int goodsType, int number, String endNumber, String distance, DataCallback<AppBean<PriceDetailDto>> callback);

    void checkAvailable(String cityId, String userId, int categoryId, int goodsType, int number, String distance, DataCallback<Boolean> callback);
}

/*
 * Data operations for a vehicle category in a city: loading settings, loading the category,
 * pricing a trip between two points and checking availability. Each method returns void and
 * answers through a DataCallback.
 */
package com.calsabex.client.ui.fragment.contract;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.CategoryBean;
import com.calsabex.client.entity.PriceDetailDto;

/**
 * 车型价格相关协议接口
 */
public interface CategoryModel {

    void loadSettings(DataCallback<String> dataCallback);

    void loadCategory(String cityId, int categoryId, String carNumId, DataCallback<AppBean<CategoryBean>> callback);

    void calculatePrice(String cityId, int categoryId, String carNumId, String pointFrom, String pointTo, int goodsType, int number, String endNumber, String distance, DataCallback<AppBean<PriceDetailDto>> callback);

    void checkAvailable(String cityId, String userId, int categoryId, int goodsType, int number, String distance, DataCallback<Boolean> callback);
}

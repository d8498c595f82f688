/*
 * Order submission and cancellation; both methods report an untyped AppBean to the callback.
 */
package com.calsabex.client.ui.activity.my.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;

/**
 * 订单相关接口
 */
public interface OrderApi {
    /**
     * The ship place has a raw form and a fact form, each with its own city code, plus a double
     * longitude and a double latitude.
     */
    void submitOrder(int loadProductType, int vtType, String shipper, String shipPhone, String shipPlace, String shipPlaceFact, String buyerRemark, double shipPlaceLng, double shipPlaceLat, String shipPlaceCityCode, String shipPlaceFactCityCode, DataCallback<AppBean> callback);

    /**
     * Cancellation needs only a Context and a status.
     */
    void cancelOrder(Context context, int status, DataCallback<AppBean> callback);
}

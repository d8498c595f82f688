/*
 * Declares the contract for loading the detail of one history record, looked up by itinerary id
 * rather than by order number.
 */
package com.calsabex.client.ui.activity.order.api;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.OrderHistoryDetailBean;

public interface OrderHistoryDetailApi {
    void getOrderHistoryDetail(Context context, String itineraryId, DataCallback<AppBean<OrderHistoryDetailBean>> callback);
}

/*
 * Declares the contract for fetching one page of itineraries, given a page number and size,
 * through a DataCallback.
 */
package com.calsabex.client.ui.activity.order.api;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.ItineraryBean;

public interface ItineraryListApi {
    void getItineraryList(Context context, int pageNum, int pageSize, DataCallback<AppBeans<ItineraryBean>> callback);
}

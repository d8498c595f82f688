/*
 * Declares the screen contract that receives a parsed page of itineraries for display.
 */
package com.calsabex.client.ui.activity.order.api;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.ItineraryBean;

public interface ItineraryListView extends BaseView {
    void showItineraries(AppBeans<ItineraryBean> itineraries);
}

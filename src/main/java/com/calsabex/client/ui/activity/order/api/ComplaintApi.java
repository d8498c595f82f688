/*
 * Declares the complaint calls: fetching the complaint titles a user can pick from, and submitting
 * a complaint against an order with a numeric type and a free-text description.
 */
package com.calsabex.client.ui.activity.order.api;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.ComplaintEntity;

public interface ComplaintApi {
    void getComplaintTitles(Context context, DataCallback<AppBeans<ComplaintEntity>> callback);

    void commitComplaint(Context context, String orderNo, int type, String describe, DataCallback<AppBean> callback);
}

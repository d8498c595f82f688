package com.calsabex.client.ui.activity.other.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;

/**
 * Loads a string result for a given id with a context and reports it through a DataCallback.
 */
public interface CouponTextApi {
    void loadCouponText(Context context, int id, DataCallback<AppBean<String>> callback);
}

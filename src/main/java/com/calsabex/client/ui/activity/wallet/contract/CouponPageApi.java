/*
 * Contract for loading coupons by a state string plus page and rows numbers, answering with an
 * AppBeans of CouponEntity through a callback.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.CouponEntity;

public interface CouponPageApi {
    void loadCoupons(Context context, String state, int page, int rows, DataCallback<AppBeans<CouponEntity>> callback);
}

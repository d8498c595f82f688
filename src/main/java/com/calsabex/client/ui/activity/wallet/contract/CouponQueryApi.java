/*
 * Contract pairing paged coupon loading, with the same parameters as CouponPageApi, with a coupon
 * check that takes a code and a count.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.CouponEntity;

public interface CouponQueryApi {
    void loadCouponPage(Context context, String state, int page, int rows, DataCallback<AppBeans<CouponEntity>> callback);

    /**
     * Answers with a single AppBean of String rather than a list.
     */
    void checkCoupon(Context context, String code, int count, DataCallback<AppBean<String>> callback);
}

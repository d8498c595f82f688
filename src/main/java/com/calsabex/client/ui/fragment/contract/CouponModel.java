/*
 * Loads a page of CouponEntity records filtered by status, delivered through a DataCallback.
 */
package com.calsabex.client.ui.fragment.contract;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.CouponEntity;

public interface CouponModel {
    void loadCoupons(int pageNum, int pageSize, int status, DataCallback<AppBeans<CouponEntity>> callback);
}

/*
 * View callback that receives a page of CouponEntity results inside an AppBeans wrapper.
 */
package com.calsabex.client.ui.fragment.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.CouponEntity;

public interface CouponView extends BaseView {
    void showCoupons(AppBeans<CouponEntity> appBeans);
}

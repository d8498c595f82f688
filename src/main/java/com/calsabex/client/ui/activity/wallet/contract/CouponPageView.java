/*
 * Receiver for one page of CouponEntity results, the type CouponPageApi passes to its callback.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.CouponEntity;

public interface CouponPageView extends BaseView {
    void onCouponsPage(AppBeans<CouponEntity> result);
}

/*
 * Receiver for the two CouponQueryApi results: a page of coupons and a string result.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.CouponEntity;

public interface CouponView extends BaseView {

    void onCouponsLoaded(AppBeans<CouponEntity> result);

    /**
     * Takes the same AppBean of String type as checkCoupon's callback.
     */
    void onPayResult(AppBean<String> result);
}

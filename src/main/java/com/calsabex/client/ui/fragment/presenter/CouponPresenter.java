/*
 * Requests one page of coupons of a given type through a CouponModel and shows the reply on the
 * attached CouponView. onError and onFailure make no view call.
 */
package com.calsabex.client.ui.fragment.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.CouponEntity;
import com.calsabex.client.ui.fragment.contract.CouponModel;
import com.calsabex.client.ui.fragment.contract.CouponView;
import com.calsabex.client.ui.fragment.contract.Logger;
import com.calsabex.client.ui.fragment.model.CouponApiImpl;

/**
 * 优惠券页面的Presenter
 */

public class CouponPresenter extends BasePresenter<CouponView> implements Logger{

   /**
    * CouponApiImpl instance created with the presenter and used for every request.
    */
   CouponModel model=new CouponApiImpl();

    public void loadCoupons(int page, int pageSize, int type) {
        if (!isViewAttached()) return;
        model.loadCoupons(page, pageSize, type, new DataCallback<AppBeans<CouponEntity>>() {
            @Override
            public void onError(int errorCode, String msg) {

            }

            @Override
            public void onSuccess(AppBeans<CouponEntity> couponEntityAppBeans) {
                // The attachment check is repeated for the reply, so a view that detached in the
                // meantime receives nothing.
                if (isViewAttached()) view.showCoupons(couponEntityAppBeans);
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }
}

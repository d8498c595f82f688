/*
 * Presenter that requests one page of coupons through a CouponListImpl, filtered by order type and
 * use status, and hands the AppBeans<CouponEntity> page to a CouponPageView. The constructor's
 * Context is reused for the request, and no request is sent while no view is attached.
 */
package com.calsabex.client.ui.activity.wallet.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.CouponEntity;
import com.calsabex.client.ui.activity.wallet.api.CouponListImpl;
import com.calsabex.client.ui.activity.wallet.contract.CouponPageApi;
import com.calsabex.client.ui.activity.wallet.contract.CouponPageView;
import com.calsabex.client.ui.activity.wallet.contract.WalletModel;

public class CouponListPresenter extends BasePresenter<CouponPageView> implements WalletModel {

    CouponPageApi model;
    Context context;

    public CouponListPresenter(Context context){
        this.context = context;
        model = new CouponListImpl();
    }

    /**
     * orderType, useStatus and pageNum go to loadCoupons in that order. No page size is passed
     * from here. The page arrives at view.onCouponsPage.
     */
    public void loadCouponList(String orderType, int useStatus, int pageNum ){

        if(!isViewAttached()){
            return;
        }
        model.loadCoupons(context, orderType, useStatus, pageNum, new DataCallback<AppBeans<CouponEntity>>() {
            @Override
            public void onSuccess(AppBeans<CouponEntity> couponEntityAppBeans) {
                view.onCouponsPage(couponEntityAppBeans);

            }

            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onError(int i, String s) {

            }
        });

    }
}

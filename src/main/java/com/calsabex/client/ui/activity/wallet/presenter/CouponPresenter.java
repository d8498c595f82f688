/*
 * Presenter for a CouponView that makes two coupon calls on one OrderCouponImpl model: a check of
 * a single coupon number against an order type, and a paged coupon list. Each method sends its
 * request only while a view is attached and forwards the successful reply to its own view
 * callback. Both requests use the Context kept from the constructor.
 */
package com.calsabex.client.ui.activity.wallet.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.CouponEntity;
import com.calsabex.client.ui.activity.wallet.api.OrderCouponImpl;
import com.calsabex.client.ui.activity.wallet.contract.CouponQueryApi;
import com.calsabex.client.ui.activity.wallet.contract.CouponView;
import com.calsabex.client.ui.activity.wallet.contract.WithdrawModel;

public class CouponPresenter extends BasePresenter<CouponView> implements WithdrawModel {

    CouponQueryApi model;
    Context context;

    public CouponPresenter(Context context){

        this.context = context;
        model = new OrderCouponImpl();
    }

    /**
     * couponNum and orderType go to checkCoupon, and the string AppBean from a successful check is
     * shown through view.onPayResult.
     */
    public void loadCouponStatus(String couponNum , int orderType ){

        if(!isViewAttached()){
            return;
        }
        model.checkCoupon(context, couponNum, orderType, new DataCallback<AppBean<String>>() {
            @Override
            public void onSuccess(AppBean<String> stringAppBean) {

                view.onPayResult(stringAppBean);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onError(int i, String s) {

            }
        });

    }


    /**
     * Takes the same filter and page arguments as the coupon list presenter. Here they are sent to
     * loadCouponPage on this model, and the page is delivered to view.onCouponsLoaded.
     */
    public  void loadCoupons(String orderType , int useCouponStatus , int pageNum){

        if(!isViewAttached()){
            return;
        }
        model.loadCouponPage(context, orderType, useCouponStatus, pageNum, new DataCallback<AppBeans<CouponEntity>>() {
            @Override
            public void onSuccess(AppBeans<CouponEntity> couponEntityAppBeans) {

                view.onCouponsLoaded(couponEntityAppBeans);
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

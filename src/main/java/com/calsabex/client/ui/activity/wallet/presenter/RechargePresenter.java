/*
 * Presenter that loads recharge records through a RechargeDiscountImpl and hands the
 * AppBeans<RechargeEntity> list to a RechargeRecordView, using the Context kept from the
 * constructor.
 */
package com.calsabex.client.ui.activity.wallet.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.RechargeEntity;
import com.calsabex.client.ui.activity.wallet.api.RechargeDiscountImpl;
import com.calsabex.client.ui.activity.wallet.contract.PayTokenModel;
import com.calsabex.client.ui.activity.wallet.contract.RechargeRecordApi;
import com.calsabex.client.ui.activity.wallet.contract.RechargeRecordView;

public class RechargePresenter  extends BasePresenter<RechargeRecordView> implements PayTokenModel {

    RechargeRecordApi model ;
     Context context;

    public RechargePresenter(Context context){
        this.context = context;
        model = new RechargeDiscountImpl();
    }

    /**
     * Takes no filter or page arguments; the model receives only the stored Context and the
     * callback. The request is skipped while no view is attached, and the successful list goes to
     * onRechargeRecordsLoaded.
     */
    public void loadRecharges(){

        if(!isViewAttached()){
            return;
        }
        model.loadRechargeRecords(context, new DataCallback<AppBeans<RechargeEntity>>() {
            @Override
            public void onSuccess(AppBeans<RechargeEntity> rechargeEntityAppBeans) {

                view.onRechargeRecordsLoaded(rechargeEntityAppBeans);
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

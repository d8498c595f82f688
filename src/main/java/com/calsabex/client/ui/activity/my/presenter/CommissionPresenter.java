/*
 * Loads a page of commission profit data for a phone number and a type through CommissionModel.
 * The AppBean<CommissionProfitVo> goes to the CommissionCallback view. The stored Context and all
 * four arguments pass straight to the model.
 */
package com.calsabex.client.ui.activity.my.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.CommissionProfitVo;
import com.calsabex.client.ui.activity.my.contract.CommissionApi;
import com.calsabex.client.ui.activity.my.contract.CommissionCallback;
import com.calsabex.client.ui.activity.my.contract.CommissionMarker;
import com.calsabex.client.ui.activity.my.account.CommissionModel;

public class CommissionPresenter extends BasePresenter<CommissionCallback> implements CommissionMarker {
    CommissionApi model;
    Context context;

    public CommissionPresenter(Context context){
        this.context = context;
        model = new CommissionModel();
    }

    /**
     * pageNum and pageSize go to the model unchanged; this method checks neither.
     */
    public void loadCommission(String phone, int type, int pageNum, int pageSize) {
        // Nothing is requested until a view is attached.
        if (!isViewAttached()) {
            return;
        }
        model.loadCommission(context, phone, type, pageNum, pageSize, new DataCallback<AppBean<CommissionProfitVo>>() {
            @Override
            public void onSuccess(AppBean<CommissionProfitVo> res) {
                // Only a successful result is shown; onError and onFailure are empty.
                view.onCommissionLoaded(res);
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }
}

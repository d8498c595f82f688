/*
 * Presenter for a RefundResultView that makes two calls on a RefundRepository: loading an
 * OrderRefundBean by pay token and submitting a request by bill number. Both methods return early
 * while no view is attached and report each reply, success or failure, to one view method each.
 * Failures become AppBean.failure built from the throwable's message or the error string, and are
 * sent only if the view is still attached.
 */
package com.calsabex.client.ui.activity.wallet.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.OrderRefundBean;
import com.calsabex.client.ui.activity.wallet.api.RefundRepository;
import com.calsabex.client.ui.activity.wallet.contract.ConsumerModel;
import com.calsabex.client.ui.activity.wallet.contract.RefundApi;
import com.calsabex.client.ui.activity.wallet.contract.RefundResultView;

public class RefundPresenter  extends BasePresenter<RefundResultView> implements ConsumerModel {

    RefundApi model;
    Context context;



    public RefundPresenter(Context context){

        this.context = context;
        model = new RefundRepository();
    }
    /**
     * payToken is the only key for the lookup. Its bean, or a failed bean, reaches
     * onRefundDetailLoaded.
     */
    public void loadRefundDetail(String payToken){
        if(!isViewAttached()){
            return;
        }
        model.loadRefundDetail(context, payToken, new DataCallback<AppBean<OrderRefundBean>>() {
            @Override
            public void onSuccess(AppBean<OrderRefundBean> appBean) {

                view.onRefundDetailLoaded(appBean);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Checked again because the view that was attached when the request went out may
                // be gone by the time the failure is reported.
                if (isViewAttached()) {
                    view.onRefundDetailLoaded(AppBean.failure(throwable.getMessage()));
                }
            }

            @Override
            public void onError(int i, String s) {
                if (isViewAttached()) {
                    view.onRefundDetailLoaded(AppBean.failure(s));
                }
            }
        });
    }


    /**
     * billNo is forwarded to model.submitRefund, and the raw AppBean reply, or a failed one,
     * reaches view.onRefundResult.
     */
    public void cancelRefund(String billNo){

        if(!isViewAttached()){
            return;
        }
        model.submitRefund(context, billNo, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean appBean) {

                view.onRefundResult(appBean);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (isViewAttached()) {
                    view.onRefundResult(AppBean.failure(throwable.getMessage()));
                }
            }

            @Override
            public void onError(int i, String s) {
                if (isViewAttached()) {
                    view.onRefundResult(AppBean.failure(s));
                }
            }
        });

    }
}

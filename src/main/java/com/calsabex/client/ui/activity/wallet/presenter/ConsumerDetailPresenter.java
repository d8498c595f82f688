/*
 * Presenter that fetches one ConsumerDetailsInfo record by id through a ConsumerDetailImpl and
 * delivers the wrapped AppBean to a ConsumerDetailsView. It keeps the constructor's Context for
 * the model call and sends nothing when no view is attached.
 */
package com.calsabex.client.ui.activity.wallet.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.ConsumerDetailsInfo;
import com.calsabex.client.ui.activity.wallet.api.ConsumerDetailImpl;
import com.calsabex.client.ui.activity.wallet.contract.ConsumerDetailsApi;
import com.calsabex.client.ui.activity.wallet.contract.ConsumerDetailsView;
import com.calsabex.client.ui.activity.wallet.contract.RefundRequestModel;

public class ConsumerDetailPresenter extends BasePresenter<ConsumerDetailsView> implements RefundRequestModel {


    ConsumerDetailsApi model;
    Context context;

    public  ConsumerDetailPresenter(Context context){

        this.context = context;
        model = new ConsumerDetailImpl();
    }

    /**
     * detailId goes to loadConsumerDetails unchanged, and the successful reply reaches the view
     * through onConsumerDetailsLoaded. The early return keeps the request from being sent when no
     * view could show its result.
     */
    public void loadConsumerDetail(int detailId){
        if(!isViewAttached()){
            return;
        }
        model.loadConsumerDetails(context, detailId, new DataCallback<AppBean<ConsumerDetailsInfo>>() {
            @Override
            public void onSuccess(AppBean<ConsumerDetailsInfo> appBean) {

                view.onConsumerDetailsLoaded(appBean);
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

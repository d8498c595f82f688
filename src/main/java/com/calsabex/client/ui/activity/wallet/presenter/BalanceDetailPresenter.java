/*
 * Presenter that asks a ConsumerDetailListImpl for one page of balance-detail entries and hands
 * the resulting AppBeans list to a BalanceDetailView. It needs no Context and makes no attachment
 * check before the request; it only tests whether view is null when the reply arrives.
 */
package com.calsabex.client.ui.activity.wallet.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BalanceDetailEntity;
import com.calsabex.client.ui.activity.wallet.api.ConsumerDetailListImpl;
import com.calsabex.client.ui.activity.wallet.contract.BalanceDetailApi;
import com.calsabex.client.ui.activity.wallet.contract.BalanceDetailView;
import com.calsabex.client.ui.activity.wallet.contract.OrderStatusModel;

public class BalanceDetailPresenter extends BasePresenter<BalanceDetailView> implements OrderStatusModel {

    BalanceDetailApi model ;

    public  BalanceDetailPresenter(){

        super();
        model = new ConsumerDetailListImpl();
    }

    /**
     * pageNum and pageSize pass through unchanged, so the caller chooses which page is loaded and
     * how large it is.
     */
    public void loadBalanceDetails(int pageNum , int pageSize){

        model.loadBalanceDetails(pageNum, pageSize, new DataCallback<AppBeans<BalanceDetailEntity>>() {
            @Override
            public void onSuccess(AppBeans<BalanceDetailEntity> balanceDetailEntityAppBeans) {

                // The guard sits on the reply rather than the request, so a view that has gone
                // before the page arrives is not touched.
                if(view==null){
                    return;
                }

                view.onBalanceDetailsLoaded(balanceDetailEntityAppBeans);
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

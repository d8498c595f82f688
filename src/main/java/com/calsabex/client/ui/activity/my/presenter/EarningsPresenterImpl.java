/*
 * Presenter that loads recommendation earnings for a nick through a RecommendEarningsFetcher
 * created in the constructor and passes the result to its EarningsCallback view. The call is
 * skipped when no view is attached. On success the whole DriversBean<RecommendEarningsBean>
 * wrapper goes to onEarningsLoaded, and errors and failures are ignored.
 */
package com.calsabex.client.ui.activity.my.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.DriversBean;
import com.calsabex.client.entity.RecommendEarningsBean;
import com.calsabex.client.ui.activity.my.account.RecommendEarningsFetcher;
import com.calsabex.client.ui.activity.my.contract.EarningsApi;
import com.calsabex.client.ui.activity.my.contract.EarningsCallback;
import com.calsabex.client.ui.activity.my.contract.EarningsPresenter;

public class EarningsPresenterImpl extends BasePresenter<EarningsCallback>
        implements EarningsPresenter {

    Context context;
    EarningsApi model;

    public EarningsPresenterImpl(Context context) {
        this.context = context;
        model = new RecommendEarningsFetcher();
    }

    @Override
    public void loadRecommendEarnings(String nick) {
        if (!isViewAttached()) {
            return;
        }
        // The context passed in with nick is the one given to the constructor, so the model works
        // against that same Context.
        model.loadEarnings(context, nick, new DataCallback<DriversBean<RecommendEarningsBean>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(DriversBean<RecommendEarningsBean> data) {
                view.onEarningsLoaded(data);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}

/*
 * Requests a page of exchange records from ExchangeRecordModel and gives the
 * AppBeans<ExchangeRecordEntity> result to the ExchangeCallback view. It holds no Context, so the
 * model is called with only the page arguments.
 */
package com.calsabex.client.ui.activity.my.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.ExchangeRecordEntity;
import com.calsabex.client.ui.activity.my.contract.ExchangeApi;
import com.calsabex.client.ui.activity.my.contract.ExchangeCallback;
import com.calsabex.client.ui.activity.my.contract.ExchangeMarker;
import com.calsabex.client.ui.activity.my.account.ExchangeRecordModel;

public class ExchangeRecordPresenter extends BasePresenter<ExchangeCallback> implements ExchangeMarker {
    ExchangeApi model;

    public ExchangeRecordPresenter(){
            model = new ExchangeRecordModel();
    }

    /**
     * currentPage and pageSize go to the model unchanged; no range is enforced here.
     */
    public void loadExchangeRecords(int currentPage, int pageSize) {
        // Without an attached view, no page is fetched.
        if (!isViewAttached()) {
            return;
        }
        model.loadExchangeRecords(currentPage, pageSize, new DataCallback<AppBeans<ExchangeRecordEntity>>() {
            @Override
            public void onSuccess(AppBeans<ExchangeRecordEntity> res) {
                // Only the success path updates the view.
                view.onExchangeRecords(res);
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

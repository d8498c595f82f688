/*
 * Requests the startup pages for a StartPageView. The presenter holds no Context, because
 * StartPageModel builds its request without one. loadStartPages returns when no view is attached,
 * and otherwise forwards the parsed AppBeans of StartPageEntity to onStartPagesLoaded.
 */
package com.calsabex.client.ui.activity.other.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.StartPageEntity;
import com.calsabex.client.ui.activity.other.contract.ExtraMarker;
import com.calsabex.client.ui.activity.other.contract.StartPageApi;
import com.calsabex.client.ui.activity.other.contract.StartPageView;
import com.calsabex.client.ui.activity.other.model.StartPageModel;

public class StartPagePresenter extends BasePresenter<StartPageView> implements ExtraMarker {
    StartPageApi model ;

    public StartPagePresenter(){
        model = new StartPageModel();
    }
    public void loadStartPages(){
        if (!isViewAttached()){
            return;
        }
        // The model stores the raw response through AppPrefs before this callback runs, so the
        // saved copy is written even when parsing yields null and onSuccess is never called.
        model.loadStartPages(new DataCallback<AppBeans<StartPageEntity>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(AppBeans<StartPageEntity> response) {
                view.onStartPagesLoaded(response);
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });

    }
}

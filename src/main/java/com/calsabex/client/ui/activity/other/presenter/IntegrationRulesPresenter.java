/*
 * Asks IntegrationRulesModel for the rules list and shows it on a StringListView.
 * loadIntegrationRules does nothing when no view is attached. Otherwise the model request runs
 * with this presenter's Context, and a parsed AppBeans of String is passed to onStringsLoaded.
 */
package com.calsabex.client.ui.activity.other.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.ui.activity.other.contract.ConfigMarker;
import com.calsabex.client.ui.activity.other.contract.StringListApi;
import com.calsabex.client.ui.activity.other.contract.StringListView;
import com.calsabex.client.ui.activity.other.model.IntegrationRulesModel;

public class IntegrationRulesPresenter extends BasePresenter<StringListView> implements ConfigMarker{
    Context context;
    StringListApi model ;
    public IntegrationRulesPresenter(Context context){
        this.context = context;
        model = new IntegrationRulesModel();
    }
    public void loadIntegrationRules(){
        if (!isViewAttached()){
            return;
        }
        // The model also reports error codes and failures, but these handlers have empty bodies,
        // so only a successful list changes the view.
        model.loadStringList(context, new DataCallback<AppBeans<String>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(AppBeans<String> response) {
                view.onStringsLoaded(response);
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });

    }
}

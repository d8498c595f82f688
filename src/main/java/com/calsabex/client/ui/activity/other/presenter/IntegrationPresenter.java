/*
 * Drives an IntegrationView from IntegrationProductModel. Both methods return without a request
 * when no view is attached. Otherwise changeIntegrationProduct posts a product id and sends the
 * result to onIntegrationLoaded, while loadIntegrationProducts requests a page and sends the
 * result to onIntegrationUpdated. Both results have the same AppBean of IntegrationEntity type, so
 * the view tells them apart only by which method is called.
 */
package com.calsabex.client.ui.activity.other.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.IntegrationEntity;
import com.calsabex.client.ui.activity.other.contract.IntegrationApi;
import com.calsabex.client.ui.activity.other.contract.IntegrationView;
import com.calsabex.client.ui.activity.other.contract.RequestMarker;
import com.calsabex.client.ui.activity.other.model.IntegrationProductModel;

public class IntegrationPresenter extends BasePresenter<IntegrationView> implements RequestMarker{

    IntegrationApi model ;
    Context context;
    /**
     * The Context is kept because both model methods take it as their first argument.
     */
    public IntegrationPresenter(Context context) {
        this.context = context;
        model= new IntegrationProductModel();
    }
    public void changeIntegrationProduct(int productId){
        if (!isViewAttached()){
            return;
        }
        model.loadIntegration(context, productId, new DataCallback<AppBean<IntegrationEntity>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(AppBean<IntegrationEntity> response) {
                view.onIntegrationLoaded(response);
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });

    }
    /**
     * Arguments arrive as pageSize then pageNum and are passed on in that order. For example, (20,
     * 2) sends pageSize 20 and pageNum 2, and swapping them at a call site would request a
     * different page without any error.
     */
    public void loadIntegrationProducts(int pageSize,int pageNum){
        if (!isViewAttached()){
            return;
        }
        model.loadIntegrationPage(context, pageSize,pageNum, new DataCallback<AppBean<IntegrationEntity>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(AppBean<IntegrationEntity> response) {
                view.onIntegrationUpdated(response);
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });

    }
}

/*
 * Presenter that loads the price standard for a city code and user type through a
 * PriceStandardImpl and passes the PriceStandardEntity bean to a PriceStandardView. Its model and
 * Context fields are private and set once in the constructor.
 */
package com.calsabex.client.ui.activity.wallet.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.PriceStandardEntity;
import com.calsabex.client.ui.activity.wallet.api.PriceStandardImpl;
import com.calsabex.client.ui.activity.wallet.contract.CouponApi;
import com.calsabex.client.ui.activity.wallet.contract.PriceStandardApi;
import com.calsabex.client.ui.activity.wallet.contract.PriceStandardView;

public class PriceStandardPresenter extends BasePresenter<PriceStandardView> implements CouponApi {

    private PriceStandardApi model;
    private Context context;

    public PriceStandardPresenter(Context context){

        this.context = context;
        model = new PriceStandardImpl();
    }
    public void loadPriceStandard(String cityCode,int userType){

        if(!isViewAttached()){
            return;
        }
        // cityCode and userType go to the model unchanged, together with the stored Context.
        model.loadPriceStandard(context, cityCode, userType, new DataCallback<AppBean<PriceStandardEntity>>() {
            @Override
            public void onSuccess(AppBean<PriceStandardEntity> appBean) {

                // A second check: isViewAttached stops the request up front, and this null test
                // covers a view that is cleared before the reply arrives.
                if(view!=null){
                    view.onPriceStandardLoaded(appBean);
                }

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

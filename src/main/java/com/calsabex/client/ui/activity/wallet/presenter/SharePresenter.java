/*
 * Presenter that fetches share rewards and share details through a ShareRepository for a
 * ShareView. The model calls take no Context, only their own arguments and a callback. Both
 * methods skip the request while no view is attached.
 */
package com.calsabex.client.ui.activity.wallet.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.ShareInfo;
import com.calsabex.client.ui.activity.wallet.api.ShareRepository;
import com.calsabex.client.ui.activity.wallet.contract.RefundModel;
import com.calsabex.client.ui.activity.wallet.contract.ShareApi;
import com.calsabex.client.ui.activity.wallet.contract.ShareView;

public class SharePresenter extends BasePresenter<ShareView> implements RefundModel {

    ShareApi model;

    public SharePresenter(Context context){
        model = new ShareRepository();

    }

    /**
     * levelType and shareType go to requestShare, and the successful AppBean reaches
     * onShareResult.
     */
    public void loadShareReward(String levelType , int shareType){

        if(!isViewAttached()){
            return;
        }
        model.requestShare(levelType, shareType, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean appBean) {

                view.onShareResult(appBean);

            }

            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }


    /**
     * The reply here is a bare ShareInfo rather than an AppBean, and it is passed as is to
     * onShareInfoLoaded.
     */
    public void loadShareInfo(){

        if(!isViewAttached()){
            return;
        }
        model.loadShareInfo(new DataCallback<ShareInfo>() {
            @Override
            public void onSuccess(ShareInfo shareInfo) {
                view.onShareInfoLoaded(shareInfo);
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

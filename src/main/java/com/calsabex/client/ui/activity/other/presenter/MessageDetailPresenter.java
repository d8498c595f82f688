/*
 * Loads a message's text for a TextResultView through MessageDetailModel, used via its
 * CouponTextApi interface. When a view is attached, loadMessageDetail passes the id and Context to
 * loadCouponText. The returned AppBean of String goes to onTextLoaded, and no other outcome
 * reaches the view.
 */
package com.calsabex.client.ui.activity.other.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.other.contract.CouponTextApi;
import com.calsabex.client.ui.activity.other.contract.ListMarker;
import com.calsabex.client.ui.activity.other.contract.TextResultView;
import com.calsabex.client.ui.activity.other.model.MessageDetailModel;

public class MessageDetailPresenter extends BasePresenter<TextResultView> implements ListMarker{
    Context context;
    CouponTextApi model ;
    public MessageDetailPresenter(Context context){
        this.context = context;
        model = new MessageDetailModel();
    }
    public void loadMessageDetail(int id){
        if (!isViewAttached()){
            return;
        }
        // The model posts this id as the id parameter of user/appMessage/item/detail and shows its
        // loading indicator with the stored Context.
        model.loadCouponText(context,id, new DataCallback<AppBean<String>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(AppBean<String> response) {
                view.onTextLoaded(response);
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });

    }
}

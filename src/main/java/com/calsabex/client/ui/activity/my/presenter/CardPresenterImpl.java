/*
 * Presenter for a VoidCallback view that issues two PosterApi requests through a PwdResetter
 * created in the constructor. Both methods stop when no view is attached. Otherwise they call the
 * model and hand any successful AppBean to the view, while the error and failure callbacks do
 * nothing.
 */
package com.calsabex.client.ui.activity.my.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.my.account.PwdResetter;
import com.calsabex.client.ui.activity.my.contract.CardPresenter;
import com.calsabex.client.ui.activity.my.contract.PosterApi;
import com.calsabex.client.ui.activity.my.contract.VoidCallback;

public class CardPresenterImpl extends BasePresenter<VoidCallback>
        implements CardPresenter {

    PosterApi model;
    Context context;

    public CardPresenterImpl(Context context) {
        model = new PwdResetter();
        this.context = context;
    }

    @Override
    public void loadCardDetail(String identityCon, String membId) {
        if (!isViewAttached()) {
            return;
        }
        // The argument order differs from this method's signature: after the held context, membId
        // goes before identityCon.
        model.uploadPoster(context, membId, identityCon, new DataCallback<AppBean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(AppBean data) {
                view.onVoidFailed(data);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    public void submitCard(String mobile, String verifyCode, String confirmation) {
        if (!isViewAttached()) {
            return;
        }
        // mobile, verifyCode and confirmation pass through unchanged and in the same order, with
        // no local checks before the request.
        model.uploadImage(mobile, verifyCode, confirmation, new DataCallback<AppBean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(AppBean data) {
                view.onVoidResult(data);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}

/*
 * Passes an other-account id and a user name, with the stored Context, to
 * UserLoginModel.shareLink. The resulting AppBean goes to the ListCallback view through
 * onListLoaded. A view must be attached before bindAccount is called, or the request is skipped.
 */
package com.calsabex.client.ui.activity.my.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.my.contract.ListCallback;
import com.calsabex.client.ui.activity.my.contract.ShareLinkApi;
import com.calsabex.client.ui.activity.my.contract.ShareLinkMarker;
import com.calsabex.client.ui.activity.my.account.UserLoginModel;

public class BindPresenter extends BasePresenter<ListCallback> implements ShareLinkMarker {
    ShareLinkApi model;
    /**
     * Kept from the constructor and passed to every shareLink call.
     */
    Context context;

    public BindPresenter(Context context){
        this.context = context;
        model = new UserLoginModel();
    }

    public void bindAccount(String otherId, String userName) {
        if (!isViewAttached()) {
            return;
        }
        model.shareLink(context, otherId, userName, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean res) {
                // Reached only on success; the two error callbacks do nothing.
                view.onListLoaded(res);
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

/*
 * Loads share information through ShareModel with the stored Context and passes it to the
 * ShareInfoCallback view through showShareInfo. Its callback carries a ShareInfo directly, not an
 * AppBean.
 */
package com.calsabex.client.ui.activity.my.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.ShareInfo;
import com.calsabex.client.ui.activity.my.contract.ShareInfoApi;
import com.calsabex.client.ui.activity.my.contract.ShareInfoCallback;
import com.calsabex.client.ui.activity.my.contract.ShareInfoMarker;
import com.calsabex.client.ui.activity.my.account.ShareModel;

public class ShareInfoPresenter extends BasePresenter<ShareInfoCallback> implements ShareInfoMarker {
    ShareInfoApi model;
    Context context;

    public ShareInfoPresenter(Context context){
        this.context = context;
        model = new ShareModel();
    }

    public void loadShareInfo() {
        // Without an attached view, loadShareInfoData is not called.
        if (!isViewAttached()) {
            return;
        }
        model.loadShareInfoData(context, new DataCallback<ShareInfo>() {
            @Override
            public void onSuccess(ShareInfo res) {
                // Only success updates the view.
                view.showShareInfo(res);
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

/*
 * Sends a page number and a page-size string, with the stored Context, to QaModel.saveShareRecord.
 * The AppBean reply goes to the RedeemCallback view through onRedeemed.
 */
package com.calsabex.client.ui.activity.my.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.my.contract.RedeemCallback;
import com.calsabex.client.ui.activity.my.contract.ShareRecordApi;
import com.calsabex.client.ui.activity.my.contract.ShareRecordMarker;
import com.calsabex.client.ui.activity.my.account.QaModel;

public class MessagePresenter extends BasePresenter<RedeemCallback> implements ShareRecordMarker {
    ShareRecordApi model;
    Context context;

    public MessagePresenter(Context context){
        this.context = context;
        model = new QaModel();
    }

    /**
     * pageSize is a String here and is passed on as given; neither argument is checked.
     */
    public void loadMessage(int pageNumber, String pageSize) {
        // Returns without a request when no view is attached.
        if (!isViewAttached()) {
            return;
        }
        model.saveShareRecord(context, pageNumber, pageSize, new DataCallback<AppBean>() {
            @Override
            public void onSuccess(AppBean res) {
                // Only success is reported.
                view.onRedeemed(res);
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

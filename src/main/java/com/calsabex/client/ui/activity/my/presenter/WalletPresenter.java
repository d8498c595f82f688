/*
 * Supplies a DetailExtra view with a presenter that sends no requests; the constructor takes a
 * Context and creates an EmptyInvitationModel.
 */
package com.calsabex.client.ui.activity.my.presenter;

import android.content.Context;

import com.calsabex.client.ui.activity.my.contract.DetailExtra;
import com.calsabex.client.ui.activity.my.contract.DetailExtraMarker;
import com.calsabex.client.ui.activity.my.account.EmptyInvitationModel;
import com.calsabex.client.base.BasePresenter;

public class WalletPresenter extends BasePresenter<DetailExtra> implements DetailExtraMarker {
    public WalletPresenter(Context context) {
        // The model is created but not kept.
        new EmptyInvitationModel();
    }
}

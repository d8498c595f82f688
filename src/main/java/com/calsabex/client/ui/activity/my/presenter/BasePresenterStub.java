/*
 * Binds an ExtendedCallback view to a presenter that offers no requests of its own; its
 * constructor only creates an EmptySettingsModel.
 */
package com.calsabex.client.ui.activity.my.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.ui.activity.my.contract.ExtendedCallback;
import com.calsabex.client.ui.activity.my.contract.ResultCallback;
import com.calsabex.client.ui.activity.my.account.EmptySettingsModel;

public class BasePresenterStub extends BasePresenter<ExtendedCallback> implements ResultCallback {
    public BasePresenterStub() {
        // The model is created but not kept.
        new EmptySettingsModel();
    }
}

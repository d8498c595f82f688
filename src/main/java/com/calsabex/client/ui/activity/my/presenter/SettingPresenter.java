/*
 * Gives an ActionCallback view a presenter with no requests of its own; its constructor accepts a
 * Context and creates a NoopPwdStub.
 */
package com.calsabex.client.ui.activity.my.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.ui.activity.my.contract.ActionCallback;
import com.calsabex.client.ui.activity.my.contract.ActionMarker;
import com.calsabex.client.ui.activity.my.account.NoopPwdStub;

public class SettingPresenter extends BasePresenter<ActionCallback> implements ActionMarker {
    public SettingPresenter(Context context) {
        // The model is created but not kept.
        new NoopPwdStub();
    }
}

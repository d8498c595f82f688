package com.calsabex.client.ui.activity.my.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.ui.activity.my.account.NoopAccountStub;
import com.calsabex.client.ui.activity.my.contract.DetailBaseMarker;
import com.calsabex.client.ui.activity.my.contract.DetailBase;

/**
 * Presenter for DetailBase. It sends no requests of its own, and context is not kept.
 */
public class DetailPresenterImpl extends BasePresenter<DetailBase>
        implements DetailBaseMarker {

    public DetailPresenterImpl(Context context) {
        new NoopAccountStub();
    }
}

package com.calsabex.client.ui.activity.my.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.ui.activity.my.account.NoopAccountStub;
import com.calsabex.client.ui.activity.my.contract.DetailPresenter;
import com.calsabex.client.ui.activity.my.contract.DetailView;

/**
 * Presenter for DetailView. It sends no requests of its own, and context is not kept.
 */
public class DetailPresenterImpl extends BasePresenter<DetailView>
        implements DetailPresenter {

    public DetailPresenterImpl(Context context) {
        new NoopAccountStub();
    }
}

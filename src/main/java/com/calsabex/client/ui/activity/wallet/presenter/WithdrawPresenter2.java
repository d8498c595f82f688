/*
 * Presenter over a PayResultView that holds no state; its constructor builds a StubRepository
 * without keeping it and ignores the Context argument.
 */
package com.calsabex.client.ui.activity.wallet.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.ui.activity.wallet.api.StubRepository;
import com.calsabex.client.ui.activity.wallet.contract.PayResultView;
import com.calsabex.client.ui.activity.wallet.contract.ReceiptModel;

/**
 * 钱包模块
 */
public class WithdrawPresenter2 extends BasePresenter<PayResultView>
        implements ReceiptModel {

    public WithdrawPresenter2(Context context) {
        new StubRepository();
    }

}

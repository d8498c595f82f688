/*
 * Presenter over a WithdrawView that holds no state; the constructor builds a ReservedRepository,
 * keeps no reference to it, and ignores the Context argument.
 */
package com.calsabex.client.ui.activity.wallet.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.ui.activity.wallet.api.ReservedRepository;
import com.calsabex.client.ui.activity.wallet.contract.CouponListPresenter;
import com.calsabex.client.ui.activity.wallet.contract.WithdrawView;

/**
 * 钱包模块
 */
public class RechargePresenter2 extends BasePresenter<WithdrawView>
        implements CouponListPresenter {

    public RechargePresenter2(Context context) {
        new ReservedRepository();
    }

}

/*
 * Receiver for one loaded page of BalanceDetailEntity results, adding a single result method to
 * those of BaseView.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BalanceDetailEntity;

public interface BalanceDetailView extends BaseView {
    void onBalanceDetailsLoaded(AppBeans<BalanceDetailEntity> result);
}

/*
 * Receiver for wallet loading: an AppBean of Wallet through onWalletLoaded, or a message string
 * through onWalletError.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.Wallet;

public interface WalletView extends BaseView {

    void onWalletError(String errorMsg);

    void onWalletLoaded(AppBean<Wallet> result);

}

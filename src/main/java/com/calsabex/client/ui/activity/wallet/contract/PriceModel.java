package com.calsabex.client.ui.activity.wallet.contract;

/**
 * What WalletPresenter offers its screen: the wallet password state and the wallet.
 */
public interface PriceModel {
    void loadBalance();

    void loadWallet();
}

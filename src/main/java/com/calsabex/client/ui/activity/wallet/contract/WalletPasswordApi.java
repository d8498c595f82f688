/*
 * Contract for the wallet screen: loadWalletPassword answers with a plain String, while loadWallet
 * answers with an AppBean of Wallet.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.Wallet;

public interface WalletPasswordApi {
    void loadWalletPassword(Context context, DataCallback<String> callback);

    void loadWallet(Context context, DataCallback<AppBean<Wallet>> callback);
}

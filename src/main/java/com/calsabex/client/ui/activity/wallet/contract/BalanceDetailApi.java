/*
 * Contract for loading one numbered page of balance detail entries for a user type, answered
 * through a callback.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BalanceDetailEntity;

public interface BalanceDetailApi {
    void loadBalanceDetails(int userType, int page, DataCallback<AppBeans<BalanceDetailEntity>> callback);
}

/*
 * Contract for loading ConsumerDetailsInfo for a user type; the result is a single AppBean, not a
 * list, passed to the callback.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.ConsumerDetailsInfo;

public interface ConsumerDetailsApi {
    void loadConsumerDetails(Context context, int userType, DataCallback<AppBean<ConsumerDetailsInfo>> callback);
}

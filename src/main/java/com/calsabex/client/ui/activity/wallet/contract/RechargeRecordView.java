/*
 * Receiver for the RechargeEntity list, the type RechargeRecordApi passes to its callback.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.RechargeEntity;

public interface RechargeRecordView extends BaseView {
    void onRechargeRecordsLoaded(AppBeans<RechargeEntity> result);
}

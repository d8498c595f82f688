/*
 * Receiver for the single ConsumerDetailsInfo result, using the AppBean type that
 * ConsumerDetailsApi hands its callback.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.ConsumerDetailsInfo;

public interface ConsumerDetailsView extends BaseView {
    void onConsumerDetailsLoaded(AppBean<ConsumerDetailsInfo> result);
}

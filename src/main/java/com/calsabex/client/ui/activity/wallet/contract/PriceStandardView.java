/*
 * Receiver for the PriceStandardEntity result, the same AppBean type PriceStandardApi passes to
 * its callback.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.PriceStandardEntity;

public interface PriceStandardView extends BaseView {
    void onPriceStandardLoaded(AppBean<PriceStandardEntity> result);
}

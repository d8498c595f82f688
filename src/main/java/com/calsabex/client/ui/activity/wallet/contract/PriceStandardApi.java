/*
 * Contract for loading a PriceStandardEntity for a city string and an int type, answered through
 * the callback.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.PriceStandardEntity;

public interface PriceStandardApi {

    void loadPriceStandard(Context mContext, String city, int type, DataCallback<AppBean<PriceStandardEntity>> callback);
}

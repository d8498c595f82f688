/*
 * Receives one untyped AppBean result; BaseView supplies the remaining view contract.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;

/** 收益回调接口 */
public interface ProfitCallback extends BaseView {
    void onProfitLoaded(AppBean data);
}

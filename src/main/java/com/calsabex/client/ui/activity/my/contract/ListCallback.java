/*
 * Receives one untyped AppBean; BaseView supplies the rest of the contract.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;

/** 列表回调接口 */
public interface ListCallback extends BaseView {
    void onListLoaded(AppBean data);
}

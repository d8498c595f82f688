/*
 * Loads withdraw info with no inputs and submits a withdrawal from hand and userRealName; both
 * report an untyped AppBean.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;

/** 提现信息相关接口
 */
public interface WithdrawApi {
    void loadWithdrawInfo(DataCallback<AppBean> callback);
    void submitWithdraw(String hand, String userRealName, DataCallback<AppBean> callback);
}

/*
 * Success and failure callbacks for withdrawal, each receiving an untyped AppBean, so a failure
 * delivers the same wrapper as a success.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;

/** 提现与划转回调接口 */
public interface WithdrawCallback extends BaseView {
    void onWithdrawSubmitted(AppBean data);
    void onWithdrawFailed(AppBean data);
}

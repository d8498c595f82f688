/*
 * Success and failure callbacks that both take an untyped AppBean, in the same shape as
 * TransferCallback and WithdrawCallback.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;

/**
 * 回调接口
 */
public interface VoidCallback extends BaseView {
    void onVoidResult(AppBean data);
    void onVoidFailed(AppBean data);
}

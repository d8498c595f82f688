/*
 * Separate success and failure callbacks that both take an untyped AppBean, so a failure carries
 * the same wrapper as a success.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;

/** 划转回调接口 */
public interface TransferCallback extends BaseView {
    void onTransferDone(AppBean data);
    void onTransferFailed(AppBean data);
}

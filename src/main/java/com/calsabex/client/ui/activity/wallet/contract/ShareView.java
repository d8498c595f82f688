/*
 * Receiver matching ShareApi's two results: the untyped AppBean from a share request and the
 * unwrapped ShareInfo.
 */
package com.calsabex.client.ui.activity.wallet.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.ShareInfo;

public interface ShareView extends BaseView {

    void onShareResult(AppBean result);

    void onShareInfoLoaded(ShareInfo result);
}

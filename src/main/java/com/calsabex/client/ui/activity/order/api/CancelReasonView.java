/*
 * Declares the screen contract for the cancel flow, receiving the reason list and the reply to the
 * status update.
 */
package com.calsabex.client.ui.activity.order.api;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;

public interface CancelReasonView extends BaseView {
    void showCancelReasons(AppBeans<String> reasons);

    void showUpdateResult(AppBean result);
}

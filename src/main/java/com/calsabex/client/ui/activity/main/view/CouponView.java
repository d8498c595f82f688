/*
 * Extends BaseView with one handler per CouponApi call, each taking the same AppBean<String> that
 * call delivers.
 */
package com.calsabex.client.ui.activity.main.view;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;

public interface CouponView extends BaseView {

    void onTongduibaUrl(AppBean<String> response);

    void onCouponReceived(AppBean<String> response);
}

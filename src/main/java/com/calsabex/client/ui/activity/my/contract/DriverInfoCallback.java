/*
 * View callbacks for driver screens: onDriverInfoLoaded takes the typed result of
 * DriverApi.loadDriverInfo, while the other two take untyped AppBean replies.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.DriverInformation;

/** 司机相关信息回调接口 */
public interface DriverInfoCallback extends BaseView {
    void onDriverInfoLoaded(AppBean<DriverInformation> data);
    void onStatusChanged(AppBean data);
    void onNotified(AppBean data);
}

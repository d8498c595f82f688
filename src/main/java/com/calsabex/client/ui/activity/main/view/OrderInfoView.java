/*
 * Extends BaseView with one handler per OrderInfoApi request, each receiving the same wrapped type
 * that request's callback carries; the nearby-driver list arrives as AppList rather than AppBean.
 */
package com.calsabex.client.ui.activity.main.view;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppList;
import com.calsabex.client.entity.DriverBean;
import com.calsabex.client.entity.HistoryRemarkEntity;
import com.calsabex.client.entity.WaitingForPayInfo;

public interface OrderInfoView extends BaseView {

    void onNearbyDrivers(AppList<DriverBean> data);

    void onHistoryRemark(AppBean<HistoryRemarkEntity> data);

    void onWaitingForPay(AppBean<WaitingForPayInfo> data);




}

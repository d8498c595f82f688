/*
 * Extends BaseView with a handler for each OrderApi result, matching each callback's payload type.
 * It also adds onFailure for a Throwable and onErrorCode for a numeric code with its message.
 */
package com.calsabex.client.ui.activity.main.view;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.AppList;
import com.calsabex.client.entity.DriverBean;
import com.calsabex.client.entity.ExtraInfo;
import com.calsabex.client.entity.HistoryRemarkEntity;
import com.calsabex.client.entity.PriceDetailDto;
import com.calsabex.client.entity.WaitingForPayInfo;

import java.util.List;

public interface OrderView extends BaseView {

    void onPriceDetail(AppBean<PriceDetailDto> data);

    void onOrderCreated(AppBean<String> data);

    void onNearbyDrivers(AppList<DriverBean> data);

    /**
     * onFailure and onErrorCode are the only handlers here that take no response bean.
     */
    void onFailure(Throwable e);

    void onErrorCode(int code,String msg);

    void onAddressHistory(List<String> data);

    void onHistoryRemark(AppBean<HistoryRemarkEntity> data);

    void onWaitingForPay(AppBean<WaitingForPayInfo> data);

    void onExtraInfo(AppBeans<ExtraInfo> data);
}

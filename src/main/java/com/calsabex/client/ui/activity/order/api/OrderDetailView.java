/*
 * Declares the order detail screen contract, with one display method for each call of the order
 * detail API: share info, driver trace, order detail, logistics list and delete result.
 */
package com.calsabex.client.ui.activity.order.api;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.DriverTracesEntity;
import com.calsabex.client.entity.LogisticsInfo;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.entity.ShareInfo;

import java.util.List;

public interface OrderDetailView extends BaseView {
    void showRedEnvelope(ShareInfo shareInfo);

    void showDriverTrace(AppBean<DriverTracesEntity> trace);

    void showOrderDetail(AppBean<OrderDetail> detail);

    void showLogistics(List<LogisticsInfo> logistics);

    void showDeleteResult(AppBean result);
}

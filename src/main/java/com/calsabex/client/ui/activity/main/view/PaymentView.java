/*
 * Extends BaseView with nine handlers, one per OrderPaymentApi request, each taking the same bean
 * type that request's callback delivers; submitPayment and requestTipPayment results both arrive
 * as AppBean<String>.
 */
package com.calsabex.client.ui.activity.main.view;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.DriverCoordinate;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.entity.OrderStatusEntity;
import com.calsabex.client.entity.WXPay;

public interface PaymentView extends BaseView {
    void onWxPayResult(AppBean<WXPay> data);

    void onPayTypes(AppBeans<Integer> data);

    void onPaymentRequested(AppBean<String> data);

    void onDriverLocations(AppBeans<DriverCoordinate> data);

    void onOrderStatus(AppBean<OrderStatusEntity> data);

    void onTipPaid(AppBean<String> data);

    /**
     * Takes a raw AppBean, matching confirmPayment; onOrderUpdated does the same for
     * updateOrderStatus.
     */
    void onPaymentConfirmed(AppBean data);

    void onOrderDetail(AppBean<OrderDetail> data);

    void onOrderUpdated(AppBean data);
}

/*
 * Declares nine payment and order-tracking requests, from listing payment types and requesting a
 * WXPay payment through submitting, tipping, confirming and updating an order. Each reports a
 * parsed bean through a DataCallback, and list-shaped results such as pay types and driver
 * coordinates arrive as AppBeans.
 */
package com.calsabex.client.ui.activity.main.view;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.DriverCoordinate;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.entity.OrderStatusEntity;
import com.calsabex.client.entity.WXPay;

public interface OrderPaymentApi {
    void getPayTypes(
            Context context,
            int orderType,
            DataCallback<AppBeans<Integer>> callback
    );

    void requestWxPay(
            Context context,
            String orderId,
            double totalPrice,
            DataCallback<AppBean<WXPay>> callback
    );

    /**
     * Amounts are doubles here and in requestWxPay and requestTipPayment, while payType is an int
     * code.
     */
    void submitPayment(
            Context context,
            String orderNo,
            String couponId,
            double paymentAmount,
            int payType,
            DataCallback<AppBean<String>> callback
    );


    void getDriverLocations(
            Context context,
            String orderNo,
            String driverUserName,
            int isAtOnce,
            int type,
            DataCallback<AppBeans<DriverCoordinate>> callback
    );

    /**
     * getOrderStatus is the only method in this interface without a Context parameter.
     */
    void getOrderStatus(
            String orderNo,
            DataCallback<AppBean<OrderStatusEntity>> callback
    );

    void requestTipPayment(
            Context context,
            String orderNo,
            double amount,
            DataCallback<AppBean<String>> callback
    );

    void getOrderDetail(
            Context context,
            String orderNo,
            DataCallback<AppBean<OrderDetail>> callback
    );

    /**
     * confirmPayment and updateOrderStatus report a raw AppBean with no payload type.
     */
    void confirmPayment(
            Context context,
            String orderNo,
            DataCallback<AppBean> callback
    );

    void updateOrderStatus(
            Context context,
            String orderNo,
            int operateType,
            DataCallback<AppBean> callback
    );
}

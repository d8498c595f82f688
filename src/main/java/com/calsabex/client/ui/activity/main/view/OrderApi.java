/*
 * Declares seven order-related requests, each reporting its outcome through a DataCallback rather
 * than a return value. Payloads come wrapped in AppBean, AppBeans or AppList, or, for address
 * history, as a plain List<String>. The first three signatures are repeated exactly in
 * OrderInfoApi.
 */
package com.calsabex.client.ui.activity.main.view;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.AppList;
import com.calsabex.client.entity.DriverBean;
import com.calsabex.client.entity.ExtraInfo;
import com.calsabex.client.entity.HistoryRemarkEntity;
import com.calsabex.client.entity.PriceDetailDto;
import com.calsabex.client.entity.WaitingForPayInfo;

import java.util.List;

public interface OrderApi {
    void getWaitingForPay(
            Context context,
            DataCallback<AppBean<WaitingForPayInfo>> callback
    );

    void getHistoryRemark(
            Context context,
            int serviceType,
            DataCallback<AppBean<HistoryRemarkEntity>> callback
    );

    void getNearbyDrivers(
            String cityCode,
            int serviceType,
            int carType,
            String startAddress,
            DataCallback<AppList<DriverBean>> callback
    );

    /**
     * cityCode comes after the two type ints here, unlike getNearbyDrivers, where it comes first.
     */
    void getExtraInfo(
            int serviceType,
            int carType,
            String cityCode,
            String passengerPhone,
            DataCallback<AppBeans<ExtraInfo>> callback
    );

    void getAddressHistory(
            DataCallback<List<String>> callback
    );

    /**
     * Takes seventeen values plus the callback. mileage is a String here while getPriceDetail
     * takes it as an int, so callers convert between the two forms.
     */
    void createOrder(
            Context context,
            String cityCode,
            int serviceType,
            int carType,
            String startAddress,
            int payType,
            String endAddress,
            double endLat,
            double endLon,
            String appellation,
            String passengerPhone,
            int duration,
            String mileage,
            String contactName,
            String contactPhone,
            String discountId,
            String remark,
            DataCallback<AppBean<String>> callback
    );

    /**
     * Shares several inputs with createOrder but in a different order (startAddress before
     * carType), so positional arguments should not be copied from one call to the other.
     */
    void getPriceDetail(
            String cityCode,
            int serviceType,
            String startAddress,
            int carType,
            String endAddress,
            String discountId,
            int mileage,
            int duration,
            String passengerPhone,
            String remark,
            DataCallback<AppBean<PriceDetailDto>> callback
    );


}

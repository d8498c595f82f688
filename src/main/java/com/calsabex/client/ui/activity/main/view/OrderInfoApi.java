/*
 * Declares three requests whose signatures match the first three of OrderApi exactly. Pay status
 * and remark history take a Context, while the nearby-driver lookup takes city, service type, car
 * type and start address; all results arrive through DataCallback.
 */
package com.calsabex.client.ui.activity.main.view;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppList;
import com.calsabex.client.entity.DriverBean;
import com.calsabex.client.entity.HistoryRemarkEntity;
import com.calsabex.client.entity.WaitingForPayInfo;

public interface OrderInfoApi {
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


}

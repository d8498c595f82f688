/*
 * Driver data operations: loading a page of DriverBean filtered by zone, name and info ID, and
 * updating a driver with a type code, both through DataCallback.
 */
package com.calsabex.client.ui.fragment.contract;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppList;
import com.calsabex.client.entity.DriverBean;

/**
 * 获取司机列表相关协议接口
 */
public interface DriverModel {

    void loadDrivers(int pageNum, int pageSize, int zoneId, String driverName, String infoId, DataCallback<AppList<DriverBean>> callback);

    void updateDriver(String driverId, int type, DataCallback<AppBean> callback);
}

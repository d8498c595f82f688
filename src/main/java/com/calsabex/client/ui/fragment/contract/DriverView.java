/*
 * View callbacks for the driver list: one receives a page of DriverBean, the other the result of
 * an update.
 */
package com.calsabex.client.ui.fragment.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppList;
import com.calsabex.client.entity.DriverBean;

public interface DriverView extends BaseView {
    void showDrivers(AppList<DriverBean> bean);

    void showDriverResult(AppBean result);
}

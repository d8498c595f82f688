/*
 * Drives the driver screen through a DriverModel: one method fetches a page of drivers, the other
 * sends an update for a single driver. Both check for an attached view before sending and again
 * when a success reply arrives. Only success replies reach the DriverView; onError and onFailure
 * make no view call.
 */
package com.calsabex.client.ui.fragment.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppList;
import com.calsabex.client.entity.DriverBean;
import com.calsabex.client.ui.fragment.contract.DriverModel;
import com.calsabex.client.ui.fragment.contract.DriverView;
import com.calsabex.client.ui.fragment.contract.Navigator;
import com.calsabex.client.ui.fragment.model.DriverAttentionApiImpl;

/**
 * 司机详情页面的Presenter
 */

public class DriverPresenter extends BasePresenter<DriverView> implements Navigator {

    /**
     * A DriverAttentionApiImpl instance serves both requests.
     */
    DriverModel model = new DriverAttentionApiImpl();

    /**
     * name and driverPhoneNo are passed unchanged to loadDrivers together with the int id and the
     * paging values, and the reply comes back as an AppList rather than AppBeans.
     */
    public void loadDrivers(int id, int page, int pageSize, String name, String driverPhoneNo) {
        if (!isViewAttached()) return;
        model.loadDrivers(id, page, pageSize, name, driverPhoneNo, new DataCallback<AppList<DriverBean>>() {
            @Override
            public void onError(int errorCode, String msg) {

            }

            @Override
            public void onSuccess(AppList<DriverBean> driverBeanAppList) {
                if (!isViewAttached()) return;
                view.showDrivers(driverBeanAppList);
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    public void loadDriverDetail(String id, int type) {
        if (!isViewAttached()) return;
        // The request made is updateDriver with the id and type, and its AppBean reply goes to
        // showDriverResult.
        model.updateDriver(id, type, new DataCallback<AppBean>() {
            @Override
            public void onError(int errorCode, String msg) {

            }

            @Override
            public void onSuccess(AppBean appBean) {
                if (!isViewAttached()) return;
                view.showDriverResult(appBean);
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }
}

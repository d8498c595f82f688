/*
 * Gathers the data an order screen needs and submits the order, working through an
 * OrderCreateApiImpl built in the constructor and an OrderView. The lookups cover remark history,
 * extra info, nearby drivers, price detail, address history and waiting-for-pay info. Each method
 * returns early when no view is attached and passes a success result to one view callback,
 * skipping it if the view field is null. submitOrder alone also forwards server errors and
 * transport failures to the view; the other methods drop them.
 */
package com.calsabex.client.ui.activity.main.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.AppList;
import com.calsabex.client.entity.DriverBean;
import com.calsabex.client.entity.ExtraInfo;
import com.calsabex.client.entity.HistoryRemarkEntity;
import com.calsabex.client.entity.PriceDetailDto;
import com.calsabex.client.entity.WaitingForPayInfo;
import com.calsabex.client.ui.activity.main.api.OrderCreateApiImpl;
import com.calsabex.client.ui.activity.main.view.OrderApi;
import com.calsabex.client.ui.activity.main.view.OrderView;

import java.util.List;

/**
 * This class has the same simple name as the interface it implements, so the interface is written
 * with its full package name.
 */
public class OrderPresenter extends BasePresenter<OrderView> implements com.calsabex.client.ui.activity.main.view.OrderPresenter {

    OrderApi model;
    /**
     * Passed to getHistoryRemark, createOrder and getWaitingForPay; the other model calls take
     * none.
     */
    Context context;

    public OrderPresenter(Context context) {
        this.context = context;
        model = new OrderCreateApiImpl();
    }

    /**
     * Looks up remark history for dispatchTime and passes it to onHistoryRemark.
     */
    public void loadRemarkHistory(int dispatchTime) {
        if (!isViewAttached())
            return;

        model.getHistoryRemark(context, dispatchTime, new DataCallback<AppBean<HistoryRemarkEntity>>() {
            @Override
            public void onSuccess(AppBean<HistoryRemarkEntity> data) {
                if (view != null)
                    view.onHistoryRemark(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Forwards driver type, cert type, months and start time to getExtraInfo; the list result goes
     * to onExtraInfo.
     */
    public void loadExtraInfo(int driverType, int certType, String months, String startTime) {
        if (!isViewAttached())
            return;
        model.getExtraInfo(driverType, certType, months, startTime, new DataCallback<AppBeans<ExtraInfo>>() {
            @Override
            public void onSuccess(AppBeans<ExtraInfo> data) {
                if (view != null)
                    view.onExtraInfo(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Makes the same request as DriverPresenter.loadNearbyDrivers, but through the order-creation
     * model; the driver list goes to onNearbyDrivers.
     */
    public void loadNearbyDrivers(String oid, int orderType,int seconds,String polyline) {
        if (!isViewAttached())
            return;

        model.getNearbyDrivers(oid, orderType,seconds,polyline, new DataCallback<AppList<DriverBean>>() {
            @Override
            public void onSuccess(AppList<DriverBean> data) {
                if (view == null)
                    return;

                view.onNearbyDrivers(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * The sixteen values reach createOrder in the order they are declared here, with the Context
     * put first. Many of them share a type (String, int, double), so reordering the parameters
     * without also changing the call would still compile but send values into the wrong fields.
     */
    public void submitOrder(String startPoint, int certType, int driverType,
                                   String months, int mileage, String startTime, double houseArea,
                                   double selectAmount, String detailAddress, String chooseAddressID
                                    , int isNeedDeposit, String endPoint,
                                   String detailEndAddress, String remark,
                                   String chooseEndAddressID, String flatNo) {
        if (!isViewAttached())
            return;
        model.createOrder(context, startPoint,certType, driverType, months, mileage, startTime,
                houseArea, selectAmount, detailAddress, chooseAddressID, isNeedDeposit, endPoint,
                detailEndAddress, remark, chooseEndAddressID, flatNo, new DataCallback<AppBean<String>>() {
                    @Override
                    public void onSuccess(AppBean<String> data) {
                        if (view != null)
                            view.onOrderCreated(data);
                    }

                    // Server-reported errors reach the view through onErrorCode with their code
                    // and message.
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if (view != null)
                            view.onErrorCode(errorCode, errorMessage);
                    }

                    // Transport failures are passed to the view as the Throwable itself.
                    @Override
                    public void onFailure(Throwable e) {
                        if (view != null)
                            view.onFailure(e);
                    }
                });
    }


    /**
     * All ten values go to getPriceDetail in their declared order, and the result goes to
     * onPriceDetail; selectAmount is an int here while submitOrder takes it as a double.
     */
    public void loadPriceDetail(String oid, int subSource, String startTime,
                                int selectAmount, String months, String endTime,
                                int useHoliday, int orderType, String userId, String lastPaidId) {
        if (!isViewAttached())
            return;

        model.getPriceDetail(oid, subSource, startTime,
                selectAmount, months, endTime, useHoliday, orderType,
                userId, lastPaidId, new DataCallback<AppBean<PriceDetailDto>>() {
                    @Override
                    public void onSuccess(AppBean<PriceDetailDto> data) {
                        if (view != null)
                            view.onPriceDetail(data);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    /**
     * Fetches previously used addresses as a plain List of strings and passes it to
     * onAddressHistory.
     */
    public void loadAddressList() {
        if (!isViewAttached())
            return;

        model.getAddressHistory(new DataCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                if (view != null)
                    view.onAddressHistory(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Takes no arguments; only the Context goes to getWaitingForPay, and the result goes to
     * onWaitingForPay.
     */
    public void loadWaitingPayInfo() {
        if (!isViewAttached())
            return;

        model.getWaitingForPay(context, new DataCallback<AppBean<WaitingForPayInfo>>() {
            @Override
            public void onSuccess(AppBean<WaitingForPayInfo> data) {
                if (view != null)
                    view.onWaitingForPay(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }



}

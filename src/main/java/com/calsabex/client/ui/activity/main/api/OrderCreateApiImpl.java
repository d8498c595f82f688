/*
 * Implements OrderApi as a set of independent HTTP calls used while placing an order:
 * extra-service options, past order notes, pending payments, past item names, nearby drivers,
 * price calculation and order creation. Each method builds a request with HttpRequest.builder(),
 * sets a relative endpoint and parameters, registers listeners, then sends it with get() or
 * post(). Replies arrive as JSON strings that fastjson parses into AppBean, AppBeans or AppList
 * wrappers before they reach the caller's DataCallback. The class keeps no state, so the methods
 * can be called in any order. Only createOrder and getPriceDetail forward failures to the
 * callback.
 */
package com.calsabex.client.ui.activity.main.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.ErrorCodeCallback;
import com.calsabex.client.callback2.FailureCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.AppList;
import com.calsabex.client.entity.DriverBean;
import com.calsabex.client.entity.ExtraInfo;
import com.calsabex.client.entity.HistoryRemarkEntity;
import com.calsabex.client.entity.PriceDetailDto;
import com.calsabex.client.entity.WaitingForPayInfo;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.activity.main.view.OrderApi;
import com.calsabex.client.widget.LoadingDialog2;

import java.util.List;
import java.util.WeakHashMap;

public class OrderCreateApiImpl implements OrderApi
{

    /**
     * Fetches additional-service options with a GET. The server keys bizMoudleId, categoryId,
     * cityName and specificationIds carry bizModuleIdSub, moduleTypeId, bizCityName and specId, in
     * that order. Only a success listener is registered, so the callback hears nothing on a
     * network failure or an error code.
     */
    @Override
    public void getExtraInfo(int bizModuleIdSub, int moduleTypeId, String bizCityName, String specId, final DataCallback<AppBeans<ExtraInfo>> callback)
    {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("/user/biz/addtionComandNames");
        builder.addParam("bizMoudleId", bizModuleIdSub);
        builder.addParam("categoryId", moduleTypeId);
        builder.addParam("cityName", bizCityName);
        builder.addParam("specificationIds", specId);
        builder.setResultListener(new SuccessCallback()
        {
            @Override
            public void onSuccess(String result)
            {
                AppBeans listAppBean = JSON.parseObject(result, new TypeReference<AppBeans<ExtraInfo>>()
                {
                });
                // A null parse result drops the reply silently. isSuccess() is not checked here,
                // so a reply marked unsuccessful is still passed to onSuccess.
                if (listAppBean != null)
                {
                    callback.onSuccess(listAppBean);
                }
            }
        });

        builder.build().get();
    }

    /**
     * Posts bizModuleId to the past-order-notes endpoint and hands the context to
     * withLoadingIndicator. Parsing and null handling match getExtraInfo.
     */
    @Override
    public void getHistoryRemark(Context context, int bizModule, final DataCallback<AppBean<HistoryRemarkEntity>> callback)
    {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/preBizOrder/pastOrderNotes");
        builder.withLoadingIndicator(context);
        builder.addParam("bizModuleId",bizModule);
        builder.setResultListener(new SuccessCallback()
        {
            @Override
            public void onSuccess(String result)
            {
                AppBean remark = JSON.parseObject(result, new TypeReference<AppBean<HistoryRemarkEntity>>(){});
                if (remark != null){
                    callback.onSuccess(remark);
                }
            }
        });
        builder.build().post();
    }

    /**
     * 待支付订单
     * @param context
     * @param callback
     */
    @Override
    public void getWaitingForPay(Context context, final DataCallback<AppBean<WaitingForPayInfo>> callback)
    {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/bizOrder/waitingForPay");
        builder.withLoadingIndicator(context);
        // The request carries no parameters. The reply is forwarded only when it parses to a
        // non-null AppBean<WaitingForPayInfo>.
        builder.setResultListener(new SuccessCallback()
        {
            @Override
            public void onSuccess(String result)
            {
                AppBean listAppBean = JSON.parseObject(result, new TypeReference<AppBean<WaitingForPayInfo>>(){});
                if (listAppBean != null){
                    callback.onSuccess(listAppBean);
                }
            }
        });
        builder.build().post();
    }

    /**
     * Creates an order in one POST to preCreateOrder. It is the only method here that forwards all
     * three outcomes: parsed success, transport failure and server error code. The arguments are
     * renamed on the way out: moduleTypeId becomes specialCarTypeId, useTime becomes scheduleTime,
     * demand becomes message and selectedItemSpecs becomes addtionDemandIds. addressListStr is
     * sent unchanged as bizOrderAddrsJson.
     */
    @Override
    public void createOrder(Context context, String bizCityName, int bizMoudleId, int orderType, String useTime, int moduleTypeId, String addressListStr, double weight
        , double volume, String poolingOrderPicUrls, String itemInfoNamesparam, int itemNumber, String collectionPayItems, String demand, String priorDriverId, String selectedItemSpecs, String ownCity, DataCallback<AppBean<String>> callback)
    {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("cityName", bizCityName);
        params.put("bizModuleId", bizMoudleId);
        params.put("orderType", orderType);
        params.put("scheduleTime", useTime);
        params.put("specialCarTypeId", moduleTypeId);
        params.put("bizOrderAddrsJson", addressListStr);
        params.put("weight", weight);
        params.put("volume", volume);
        params.put("poolingOrderPicUrls", poolingOrderPicUrls);
        params.put("itemInfoNames", itemInfoNamesparam);
        params.put("itemNumber", itemNumber);
        params.put("collectionPayItem", collectionPayItems);
        params.put("message", demand);
        params.put("priorDriverId", priorDriverId);
        params.put("addtionDemandIds", selectedItemSpecs);
        params.put("ownCity", ownCity);
        // The dialog is shown before the request is built, and every listener below dismisses it
        // first. It therefore closes on success, failure and error code alike, and any new
        // listener added here must dismiss it too.
        LoadingDialog2.show(context, "下单中");
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/preBizOrder/preCreateOrder");
        builder.addParams(params);
        builder.setResultListener(new SuccessCallback()
        {
            @Override
            public void onSuccess(String result)
            {
                // Dismissal comes before parsing, so the dialog closes even when the reply parses
                // to null and the callback is skipped.
                LoadingDialog2.dismiss();
                AppBean orderDetail = JSON.parseObject(result, new TypeReference<AppBean<String>>()
                {
                });
                if (orderDetail != null)
                {
                    callback.onSuccess(orderDetail);
                }
            }
        });
        // A transport failure dismisses the dialog and passes the throwable straight to
        // callback.onFailure.
        builder.setProgressListener(new FailureCallback() {
            @Override
            public void onFailure(Throwable e) {
                LoadingDialog2.dismiss();
                callback.onFailure(e);
            }
        });
        // Server error codes arrive here with their message and are passed on to callback.onError
        // without any parsing.
        builder.setCallback(new ErrorCodeCallback() {
            @Override
            public void onErrorCode(int code, String msg) {
                LoadingDialog2.dismiss();
                callback.onError(code, msg);
            }
        });
        builder.build().post();
    }

    /**
     * Requests user/item/itemInfoNames with a GET. Unlike the other methods, it unwraps the reply,
     * so the callback gets a plain List<String> rather than a wrapper.
     */
    @Override
    public void getAddressHistory(final DataCallback<List<String>> callback)
    {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/item/itemInfoNames");
        builder.setResultListener(new SuccessCallback()
        {
            @Override
            public void onSuccess(String result)
            {
                // A null parse result means the callback is never called. The callback receives only the
                // content list, and only when isSuccess() is true.
                AppBeans<String> listAppBean = JSON.parseObject(result, new TypeReference<AppBeans<String>>()
                {
                });
                if (listAppBean != null && listAppBean.isSuccess()){
                    callback.onSuccess(listAppBean.getContent());
                }
            }
        });
        builder.build().get();
    }

    /**
     * Posts the driver filter with fixed paging of page 1 and size 100. No later page is ever
     * requested, so only what the server puts on that first page reaches the callback. City,
     * module, category and specification go out as bizCityName, bizMoudleId, categoryId and
     * specificationIds.
     */
    @Override
    public void getNearbyDrivers(String cityName, int bizModule, int categoryId, String specId, final DataCallback<AppList<DriverBean>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/driver/user-attention");
        builder.addParam("bizMoudleId", bizModule);
        builder.addParam("categoryId", categoryId);
        builder.addParam("specificationIds", specId);
        builder.addParam("bizCityName", cityName);
        builder.addParam("pageNum", 1);
        builder.addParam("pageSize", 100);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppList list = JSON.parseObject(result, new TypeReference<AppList<DriverBean>>() {
                });
                if (list != null) {
                    callback.onSuccess(list);
                }
            }
        });
        builder.build().post();
    }

    /**
     * Asks the server to calculate the price by POST. The keys do not follow the argument names:
     * moudleId is sent as needBack, bizModuleIdSub as categoryId and moudleTypeId as
     * specificationIds, while orderWeight and orderVolume stay strings. Failures reach
     * callback.onFailure, but there is no listener for error codes here.
     */
    @Override
    public void getPriceDetail(String cityName, int bizModuleIdSub, String moudleTypeId, int moudleId, String orderWeight, String orderVolume, int bizModuleId, int orderType, String scheduleTime, String bizOrderAddressList, DataCallback<AppBean<PriceDetailDto>> callback)
    {
        try
        {
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("scheduleTime", scheduleTime);
            params.put("needBack", moudleId);
            params.put("categoryId", bizModuleIdSub);
            params.put("specificationIds", moudleTypeId);
            params.put("cityName", cityName);
            params.put("weight", orderWeight);
            params.put("volume", orderVolume);
            params.put("bizModuleId", bizModuleId);
            params.put("orderType", orderType);
            params.put("bizOrderAddrsJson", bizOrderAddressList);
            HttpRequestBuilder builder = HttpRequest.builder();
            builder.setUrl("user/biz/calcPriceByModule");
            builder.addParams(params);
            builder.setResultListener(new SuccessCallback() {
                @Override
                public void onSuccess(String result)
                {
                    AppBean priceDetailList = JSON.parseObject(result, new TypeReference<AppBean<PriceDetailDto>>() {
                    });
                    if (priceDetailList != null) {
                        callback.onSuccess(priceDetailList);
                    }
                }
            });
            builder.setProgressListener(new FailureCallback() {
                @Override
                public void onFailure(Throwable e)
                {
                    callback.onFailure(e);
                }
            });
            builder.build().post();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Implements OrderPaymentApi with stateless POST calls around an order's reward fee. It reads the
 * fee configuration for a city, pays through the wxApp, aliApp or balance pay endpoints, changes
 * the reward, and fetches order status, order detail and nearby driver positions. Every method
 * follows one pattern: build a request with HttpRequest.builder(), add parameters, and register a
 * success listener that parses the JSON reply with fastjson. The DataCallback is called only when
 * the parse result is non-null. No failure or error-code listener is registered anywhere in the
 * class, so callers must not wait on onFailure or onError from it.
 */
package com.calsabex.client.ui.activity.main.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.DriverCoordinate;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.entity.OrderStatusEntity;
import com.calsabex.client.entity.WXPay;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.activity.main.view.OrderPaymentApi;

import java.util.WeakHashMap;

public class RewardPayApiImpl implements OrderPaymentApi {

    /**
     * Posts bizCityId to the reward fee configuration endpoint and returns the entries as
     * AppBeans<Integer>.
     */
    @Override
    public void getPayTypes(Context context, int bizCityId, final DataCallback<AppBeans<Integer>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/biz/rewardFeeConfig");
        builder.addParam("bizCityId", bizCityId);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBeans<Integer> appBeans = JSON.parseObject(result, new TypeReference<AppBeans<Integer>>() {
                });
                if (appBeans != null) {
                    callback.onSuccess(appBeans);
                }
            }
        });
        builder.build().post();
    }

    /**
     * @param context
     * @param orderNo   订单编号
     * @param rewardFee
     * @param callback
     */
    @Override
    public void requestWxPay(Context context, String orderNo, double rewardFee, final DataCallback<AppBean<WXPay>> callback) {
        // rewardFee is sent as the double it arrives as, and the reply is parsed into
        // AppBean<WXPay> for the caller.
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("pay/wxAppOrderRewardFeePay/pay");
        builder.addParam("orderNo", orderNo);
        builder.addParam("rewardFee", rewardFee);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBean wxpay = JSON.parseObject(result, new TypeReference<AppBean<WXPay>>() {
                });
                if (wxpay != null) {
                    callback.onSuccess(wxpay);
                }
            }
        });
        builder.build().post();
    }

    /**
     * Posts to modifyReward with the status argument sent under the key rewardFee, so the int
     * passed as status is the value the server reads as the reward fee.
     */
    @Override
    public void updateOrderStatus(Context context, String orderNo, int status, final DataCallback<AppBean> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/bizOrder/modifyReward");
        builder.addParam("orderNo", orderNo);
        builder.addParam("rewardFee", status);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBean appBean = JSON.parseObject(result, new TypeReference<AppBean>() {
                });
                if (appBean != null)
                    callback.onSuccess(appBean);
            }
        });
        builder.build().post();
    }


    /**
     * Posts only orderNo to interruptProidPush and parses the reply as a raw AppBean without a
     * typed body.
     */
    @Override
    public void confirmPayment(Context context, String orderNo, final DataCallback<AppBean> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/bizOrder/interruptProidPush");
        builder.addParam("orderNo", orderNo);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBean bean = JSON.parseObject(result, new TypeReference<AppBean>() {
                });
                if (bean != null)
                    callback.onSuccess(bean);
            }
        });

        builder.build().post();
    }

    /**
     * Pays the reward from the account balance. payMoney goes out as rewardFee and status as
     * tradeMode, together with payPwd placed in the map as given.
     */
    @Override
    public void submitPayment(Context context, String orderNo, String payPwd, final double payMoney, int status, final DataCallback<AppBean<String>> callback) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("orderNo", orderNo);
        params.put("payPwd", payPwd);
        params.put("rewardFee", payMoney);
        params.put("tradeMode", status);
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("pay/balanceAppOrderRewardFeePay/pay");
        builder.addParams(params);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBean appBean = JSON.parseObject(result, new TypeReference<AppBean<String>>() {
                });
                if (appBean != null) {
                    callback.onSuccess(appBean);
                }
            }
        });
        builder.build().post();
    }

    /**
     * lat and lng are passed as unchanged strings, while around and bizMoudle are ints. The reply
     * is a list of driver coordinates wrapped in AppBeans.
     */
    @Override
    public void getDriverLocations(Context context, String lat, String lng, int around, int bizMoudle, final DataCallback<AppBeans<DriverCoordinate>> callback) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("around", around);
        params.put("bizMoudle", bizMoudle);
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/around/info");
        builder.addParams(params);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBeans<DriverCoordinate> appBeans = JSON.parseObject(result, new TypeReference<AppBeans<DriverCoordinate>>() {
                });
                if (appBeans != null) {
                    callback.onSuccess(appBeans);
                }
            }
        });
        builder.build().post();
    }

    /**
     * Takes no Context. It posts orderNo to findStatusByOrderNo and forwards a non-null
     * AppBean<OrderStatusEntity>.
     */
    @Override
    public void getOrderStatus(String orderNo, final DataCallback<AppBean<OrderStatusEntity>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/bizOrder/findStatusByOrderNo");
        builder.addParam("orderNo", orderNo);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBean orderStatus = JSON.parseObject(result, new TypeReference<AppBean<OrderStatusEntity>>() {
                });
                if (orderStatus != null) {
                    callback.onSuccess(orderStatus);
                }
            }
        });
        builder.build().post();
    }

    /**
     * Same request shape as requestWxPay, but against the aliApp reward endpoint. The body is
     * parsed as AppBean<String>, so the payment data reaches the caller as a single string.
     */
    @Override
    public void requestTipPayment(Context context, String orderNo, double rewardFee, final DataCallback<AppBean<String>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("pay/aliAppOrderRewardFeePay/pay");
        builder.addParam("orderNo", orderNo);
        builder.addParam("rewardFee", rewardFee);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBean aliPay = JSON.parseObject(result, new TypeReference<AppBean<String>>() {
                });
                if (aliPay != null) {
                    callback.onSuccess(aliPay);
                }
            }
        });
        builder.build().post();
    }

    /**
     * Same endpoint and parsing as OrderStatusApiImpl.getOrderDetail, but without a try/catch, so
     * an exception thrown while building or posting propagates to the caller.
     */
    @Override
    public void getOrderDetail(Context context, String orderNo, final DataCallback<AppBean<OrderDetail>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/bizOrder/detail");
        builder.addParam("orderNo", orderNo);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBean orderInfoByApp = JSON.parseObject(result, new TypeReference<AppBean<OrderDetail>>() {
                });
                if (orderInfoByApp != null) {
                    callback.onSuccess(orderInfoByApp);
                }
            }
        });
        builder.build().post();
    }

}

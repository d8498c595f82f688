/*
 * Implements PriceRequester with the same three requests as ItemPriceApiImpl: item-name tags for a
 * business module by GET, a price quote by POST, and a repeat-order check by POST. Endpoints,
 * parameter keys and callback handling match that class, so a change to one of these endpoints'
 * parameters must be made in both classes to keep them in step. Each method catches and prints any
 * exception thrown while building or sending, and that exception never reaches the callback.
 */
package com.calsabex.client.ui.fragment.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.ErrorCodeCallback;
import com.calsabex.client.callback2.FailureCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.PriceDetailDto;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.fragment.contract.PriceRequester;
import com.calsabex.client.util.LogUtil;

import java.util.List;
import java.util.WeakHashMap;

public class LegacyItemPriceApiImpl implements PriceRequester {
    @Override
    //goodtypes group types
    public void loadTags(int id, DataCallback<List<String>> callback) {
        try {
            HttpRequestBuilder builder = HttpRequest.builder();
            builder.setUrl("user/item/itemInfoNames");
            // bizMoudleId is spelled this way here and in checkAvailable; calculatePrice sends
            // bizModuleId. Each key is sent exactly as written.
            builder.addParam("bizMoudleId", id);
            builder.setResultListener(new SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    AppBeans<String> goodsBean = JSON.parseObject(result, new TypeReference<AppBeans<String>>() {
                    });
                    // The tag list is delivered only when isSuccess() is true; any other response
                    // gets no callback.
                    if (goodsBean.isSuccess()) {
                        List<String> goodsTypes = goodsBean.getContent();
                        callback.onSuccess(goodsTypes);
                    }

                }
            });
            // Sent with get(), unlike the two POST requests below.
            builder.build().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    //price
    public void calculatePrice(String city, int cat, String spe, String weight, String volume,
                               int id, int time, String date, String json, DataCallback<AppBean<PriceDetailDto>> callback) {
        try {
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            // needBack is fixed at 0 for every quote.
            params.put("needBack", 0);
            params.put("categoryId", cat);
            params.put("specificationIds", spe);
            params.put("cityName", city);
            params.put("weight", weight);
            params.put("volume", volume);
            params.put("bizModuleId", id);
            params.put("orderType", time);

            // scheduleTime is added only when time == 2: time 2 sends date as scheduleTime, and
            // any other value ignores date.
            if (time == 2) {
                params.put("scheduleTime", date);
            }
            // The address JSON is forwarded as the caller built it.
            params.put("bizOrderAddrsJson", json);
            HttpRequestBuilder requestBuilder = HttpRequest.builder();
            requestBuilder.setUrl("user/biz/calcPriceByModule");
            requestBuilder.addParams(params);
            requestBuilder.setResultListener(new SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    // Logs the raw body under sendCalculationPrice before parsing.
                    LogUtil.log("sendCalculationPrice", result);

                    AppBean<PriceDetailDto> appObject = JSON.parseObject(result, new TypeReference<AppBean<PriceDetailDto>>() {
                    });
                    // A non-null result goes to onSuccess without a code check, and a null result
                    // is dropped.
                    if (appObject != null) {
                        callback.onSuccess(appObject);
                    }
                }
            });
            // Transport failures are forwarded to onFailure. Together with the error-code listener
            // below, this makes calculatePrice the only method here that reports problems to its
            // caller.
            requestBuilder.setProgressListener(new FailureCallback() {
                @Override
                public void onFailure(Throwable e) {
                    callback.onFailure(e);
                }
            });
            // Server error codes are forwarded to the caller as onError.
            requestBuilder.setCallback(new ErrorCodeCallback() {
                @Override
                public void onErrorCode(int errCode, String errMsg) {
                    callback.onError(errCode, errMsg);
                }
            });

            requestBuilder.build().post();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    //order available
    public void checkAvailable(String json, String city, int bss, int time, int cat,
                               String specif, DataCallback<Boolean> callback) {
        try {
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("bizOrderAddrsJson", json);
            params.put("bizMoudleId", bss);
            params.put("orderType", time);
            params.put("categoryId", cat);
            params.put("specificationIds", specif);
            // Unlike calculatePrice, the city key here is bizCityName and the module key is
            // bizMoudleId.
            params.put("bizCityName", city);
            HttpRequestBuilder requestBuilder = HttpRequest.builder();
            requestBuilder.setUrl("user/biz/orderRepeatValidate");
            requestBuilder.addParams(params);
            requestBuilder.setResultListener(new SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    // getContent() on the raw AppBean is cast to Boolean, so absent content
                    // reaches the callback as null.
                    AppBean appObject = JSON.parseObject(result, new TypeReference<AppBean<Boolean>>() {
                    });
                    if (appObject == null) {
                        return;
                    }
                    callback.onSuccess((Boolean) appObject.getContent());
                }
            });
            // No failure or error-code listener is attached, so the caller hears nothing when this
            // check fails.
            requestBuilder.build().post();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

/*
 * Backs the price flow for an order. loadTags fetches item names for a business module,
 * calculatePrice asks the server for a price quote, and checkAvailable asks whether an order with
 * the same addresses and goods repeats an existing one. The three calls are independent and share
 * no state. Each one wraps building and sending in a try/catch that only prints the stack trace,
 * so an exception thrown there never reaches the callback. Only calculatePrice forwards transport
 * failures and server error codes.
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
import com.calsabex.client.ui.fragment.contract.PriceModel;
import com.calsabex.client.util.LogUtil;

import java.util.List;
import java.util.WeakHashMap;

public class ItemPriceApiImpl implements PriceModel {
    @Override
    public void loadTags(int id, DataCallback<List<String>> callback) {
        try {
            HttpRequestBuilder builder = HttpRequest.builder();
            builder.setUrl("user/item/itemInfoNames");
            // The key spellings differ: bizMoudleId here and in checkAvailable, bizModuleId in
            // calculatePrice. Each request sends its key exactly as written.
            builder.addParam("bizMoudleId", id);
            builder.setResultListener(new SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    AppBeans<String> goodsBean = JSON.parseObject(result, new TypeReference<AppBeans<String>>() {
                    });
                    // Only a response whose isSuccess() is true delivers its getContent() list;
                    // otherwise the callback is not called.
                    if (goodsBean.isSuccess()) {
                        List<String> goodsTypes = goodsBean.getContent();
                        callback.onSuccess(goodsTypes);
                    }

                }
            });
            // The tag lookup is the only request in this class sent with get(); the other two use
            // post().
            builder.build().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void calculatePrice(String city, int cat, String spe, String weight, String volume,
                               int id, int time, String date, String json, DataCallback<AppBean<PriceDetailDto>> callback) {
        try {
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            // needBack is always sent as 0.
            params.put("needBack", 0);
            params.put("categoryId", cat);
            params.put("specificationIds", spe);
            params.put("cityName", city);
            params.put("weight", weight);
            params.put("volume", volume);
            params.put("bizModuleId", id);
            // orderType carries time. Only when time == 2 is scheduleTime added from date: time 2
            // with a date sends both keys, while time 1 sends orderType 1 and ignores date.
            params.put("orderType", time);

            if (time == 2) {
                params.put("scheduleTime", date);
            }
            // The address JSON string is sent as given; this method neither builds nor validates
            // it.
            params.put("bizOrderAddrsJson", json);
            HttpRequestBuilder requestBuilder = HttpRequest.builder();
            requestBuilder.setUrl("user/biz/calcPriceByModule");
            requestBuilder.addParams(params);
            requestBuilder.setResultListener(new SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    // The raw response is logged under the tag sendCalculationPrice before
                    // parsing, so the log still shows bodies that fail to parse.
                    LogUtil.log("sendCalculationPrice", result);

                    AppBean<PriceDetailDto> appObject = JSON.parseObject(result, new TypeReference<AppBean<PriceDetailDto>>() {
                    });
                    // Non-null results go to onSuccess without a code check; error codes arrive
                    // separately through the ErrorCodeCallback below.
                    if (appObject != null) {
                        callback.onSuccess(appObject);
                    }
                }
            });
            // Failures reach the caller through setProgressListener as onFailure.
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
    public void checkAvailable(String json, String city, int bss, int time, int cat,
                               String specif, DataCallback<Boolean> callback) {
        try {
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("bizOrderAddrsJson", json);
            params.put("bizMoudleId", bss);
            params.put("orderType", time);
            params.put("categoryId", cat);
            params.put("specificationIds", specif);
            // The city goes under bizCityName here, but under cityName in calculatePrice.
            params.put("bizCityName", city);
            HttpRequestBuilder requestBuilder = HttpRequest.builder();
            requestBuilder.setUrl("user/biz/orderRepeatValidate");
            requestBuilder.addParams(params);
            requestBuilder.setResultListener(new SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    // A raw AppBean is used, so getContent() returns Object and is cast to
                    // Boolean; missing content passes null to the callback.
                    AppBean appObject = JSON.parseObject(result, new TypeReference<AppBean<Boolean>>() {
                    });
                    if (appObject == null) {
                        return;
                    }
                    callback.onSuccess((Boolean) appObject.getContent());
                }
            });
            // Only a success listener is attached, so failures and error codes from this check
            // never reach the callback.
            requestBuilder.build().post();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

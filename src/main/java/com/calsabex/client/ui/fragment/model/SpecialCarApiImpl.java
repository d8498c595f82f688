/*
 * Serves the special-car order screen. loadSettings fetches category settings for the saved
 * marketing city as a raw string, and loadCategory looks up special-car data for a city, category
 * and specifications. calculatePrice requests a price quote, and checkAvailable asks whether the
 * order repeats an existing one. All four send their parameters by POST. Only calculatePrice
 * forwards transport failures and server error codes, and it logs the error codes. loadSettings
 * reads the city from PrefsHelper, while the other methods take it from the caller, so the two can
 * differ.
 */
package com.calsabex.client.ui.fragment.model;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.ErrorCodeCallback;
import com.calsabex.client.callback2.FailureCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.CategoryBean;
import com.calsabex.client.entity.PriceDetailDto;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.fragment.contract.CategoryModel;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.StringUtils;

import java.util.WeakHashMap;

public class SpecialCarApiImpl implements CategoryModel {
    @Override
    public void loadSettings(DataCallback<String> stringDataCallback) {
        try {
            // The saved marketing city is read on every call; when StringUtils.isEmpty reports it
            // null or empty, the fixed default city literal is used, so the request always carries
            // a cityName.
            String city = PrefsHelper.getMarketingCity();
            if (StringUtils.isEmpty(city)) {
                city = "深圳市";
            }
            HttpRequestBuilder builder = HttpRequest.builder();
            builder.setUrl("user/biz/specialCar/category");
            builder.addParam("cityName", city);
            builder.setResultListener(new SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    // The response body is passed on unparsed for the caller to decode.
                    stringDataCallback.onSuccess(result);
                }
            });
            builder.build().post();
        } catch (Exception e) {
            // An exception thrown while reading preferences or building the request is printed and
            // never passed to the callback.
            e.printStackTrace();
        }
    }

    @Override
    public void loadCategory(String city, int cat, String spe, DataCallback<AppBean<CategoryBean>> callback) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // These three keys match the ones calculatePrice sends, so the same city, category and
        // specification values can feed both calls.
        params.put("cityName", city);
        params.put("categoryId", cat);
        params.put("specificationIds", spe);


        HttpRequestBuilder requestBuilder = HttpRequest.builder();
        requestBuilder.setUrl("user/biz/findSpecialCarByCondition");
        requestBuilder.addParams(params);
        requestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBean<CategoryBean> appObject = JSON.parseObject(result, new TypeReference<AppBean<CategoryBean>>() {
                });
                // A null parse result is dropped; otherwise the bean goes to onSuccess without a
                // code check.
                if (appObject != null) {
                    callback.onSuccess(appObject);
                }
            }
        });
        requestBuilder.build().post();
    }

    @Override
    public void calculatePrice(String city, int cat, String spe, String weight, String volume,
                               int id, int time, String date, String json, DataCallback<AppBean<PriceDetailDto>> callback) {
        try {
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            // These are the same parameters as the quote in ItemPriceApiImpl, but this version
            // does not log the raw response.
            params.put("needBack", 0);
            params.put("categoryId", cat);
            params.put("specificationIds", spe);
            params.put("cityName", city);
            params.put("weight", weight);
            params.put("volume", volume);
            params.put("bizModuleId", id);
            params.put("orderType", time);

            // scheduleTime is added only for time == 2; time 1, for example, sends orderType 1 and
            // no scheduleTime even when date is set.
            if (time == 2) {
                params.put("scheduleTime", date);
            }
            params.put("bizOrderAddrsJson", json);
            HttpRequestBuilder requestBuilder = HttpRequest.builder();
            requestBuilder.setUrl("user/biz/calcPriceByModule");
            requestBuilder.addParams(params);
            requestBuilder.setResultListener(new SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    AppBean<PriceDetailDto> appObject = JSON.parseObject(result, new TypeReference<AppBean<PriceDetailDto>>() {
                    });
                    if (appObject != null) {
                        callback.onSuccess(appObject);
                    }
                }
            });
            // Transport failures are forwarded to the caller's onFailure.
            requestBuilder.setProgressListener(new FailureCallback() {
                @Override
                public void onFailure(Throwable e) {
                    callback.onFailure(e);
                }
            });
            // Server error codes are logged under tag "msg" and forwarded to the caller as
            // onError.
            requestBuilder.setCallback(new ErrorCodeCallback() {
                @Override
                public void onErrorCode(int errCode, String errMsg) {
                    Log.e("msg",errMsg);
                    callback.onError(errCode, errMsg);
                }
            });
            requestBuilder.build().post();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void checkAvailable(String json, String city, int bss, int time, int cat, String specs, DataCallback<Boolean> callback) {
        try {
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("bizOrderAddrsJson", json);
            // The repeat check uses bizMoudleId and bizCityName, whereas calculatePrice uses
            // bizModuleId and cityName.
            params.put("bizMoudleId", bss);
            params.put("orderType", time);
            params.put("categoryId", cat);
            params.put("specificationIds", specs);
            params.put("bizCityName", city);
            HttpRequestBuilder requestBuilder = HttpRequest.builder();
            requestBuilder.setUrl("user/biz/orderRepeatValidate");
            requestBuilder.addParams(params);
            requestBuilder.setResultListener(new SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    AppBean appObject = JSON.parseObject(result, new TypeReference<AppBean<Boolean>>() {
                    });
                    if (appObject != null) {
                        // getContent() on the raw AppBean is cast to Boolean, so absent content
                        // reaches the callback as null.
                        callback.onSuccess((Boolean) appObject.getContent());
                    }
                }
            });
            // Only a success listener is set, so failures and error codes from this check never
            // reach the callback.
            requestBuilder.build().post();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

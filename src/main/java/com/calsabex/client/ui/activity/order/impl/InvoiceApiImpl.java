/*
 * Asks the server to generate an invoice for one or more orders by posting a mailbox, the order
 * ids string and optional company details. The fields are gathered in a map first and added to the
 * builder in one step; the reply is parsed with fastjson and forwarded as is.
 */
package com.calsabex.client.ui.activity.order.impl;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.order.api.InvoiceApi;

import java.util.WeakHashMap;

public class InvoiceApiImpl implements InvoiceApi {

    @Override
    public void generateInvoice(Context context, String mailbox, String orderIds, @Nullable String companyName,
                                @Nullable String department, @Nullable String vehicleUser,
                                @Nullable String taxpayerIdentifier, DataCallback<AppBean> callback) {

        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("mailbox", mailbox);
        map.put("orderIds", orderIds);
        // the company fields are only sent when a company name is given
        if (companyName != null) {
            map.put("companyName", companyName);
        }
        // Department, vehicle user and taxpayer identifier each follow the company name check, not
        // their own nullity, so when a name is given each key is put even if its value is null.
        if (companyName != null) {
            map.put("department", department);
        }

        if (companyName != null) {
            map.put("vehicleUser", vehicleUser);
        }

        if (companyName != null) {
            map.put("taxpayerIdentifier", taxpayerIdentifier);
        }

        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/itinerary/generate");
        builder.addParams(map);
        builder.withLoadingIndicator(context);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBean bean = JSON.parseObject(result, new TypeReference<AppBean>() {
                });
                // No null check precedes this call, so a null parse result is passed to the
                // callback as null.
                callback.onSuccess(bean);
            }
        });

        builder.build().post();
    }
}

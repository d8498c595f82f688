/*
 * Updates and deletes a user's saved address on the server, each through one POST request
 * assembled with the HttpRequest builder. Both methods follow the same path: collect parameters,
 * set the endpoint, attach a success listener that parses the raw response text into an AppBean
 * with fastjson, then post. The DataCallback is referenced only inside those success listeners, so
 * it is invoked only for a parsed, non-null reply.
 */
package com.calsabex.client.ui.activity.my.account;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.OrderApi;

import java.util.WeakHashMap;

public class AddressModel implements OrderApi {

    @Override
    public void submitOrder(int id, int userId, String addr, String cityName, String title, String tel, String
            contacts, double lat, double lng, String remark, String addrDetail, final DataCallback<AppBean> callback) {
        // Parameters are gathered into a map first and handed to the builder in one addParams
        // call, rather than one addParam per field.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("id", id);
        // The userId value is read from ImSession when the map is filled, so it reflects the
        // session at call time.
        params.put("userId", ImSession.getUserId());
        params.put("addr", addr);
        params.put("title", title);
        params.put("tel", tel);
        params.put("contacts", contacts);
        params.put("lat", lat);
        params.put("cityName", cityName);
        params.put("lng", lng);
        params.put("remark", remark);
        params.put("addrDetail", addrDetail);
        HttpRequest request = HttpRequest.builder()
                .setUrl("user/user-addr/update")
                .addParams(params)
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppBean appBean = JSON.parseObject(response,
                                new TypeReference<AppBean>() {
                                });
                        // A response that fastjson parses to null never reaches the callback, and
                        // no failure or error-code listener is attached, so this method gives the
                        // caller no notice in those cases.
                        if (appBean != null) callback.onSuccess(appBean);
                    }
                })
                .build();
        request.post();
    }

    /**
     * Deletes by id only; the Context is used solely for the message passed to withLoadingMessage.
     */
    @Override
    public void cancelOrder(Context context, int id, final DataCallback<AppBean> callback) {
        HttpRequest request = HttpRequest.builder()
                .setUrl("user/user-addr/del")
                .addParam("id", id)
                .withLoadingMessage(context, "正在删除")
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppBean appBean = JSON.parseObject(response,
                                new TypeReference<AppBean>() {
                                });
                        if (appBean != null) callback.onSuccess(appBean);
                    }
                })
                .build();
        request.post();
    }
}

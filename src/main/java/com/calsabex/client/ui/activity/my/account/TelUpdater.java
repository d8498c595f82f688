/*
 * Handles changing the account phone number. checkCoupon posts a number to
 * user/user/update/updateTelMsg. exchangeCoupon posts the session user id, the new number and a
 * message code to user/user/update. Both parse the reply into a raw AppBean and call the callback
 * only on a non-null result, and neither sets an error or failure listener.
 */
package com.calsabex.client.ui.activity.my.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.contract.CouponApi;

import java.util.WeakHashMap;

public class TelUpdater implements CouponApi {


    @Override
    public void exchangeCoupon(int userId, String tel, String coupon, DataCallback<AppBean> callback) {
        // tel is sent as the new number, and the coupon argument is sent as msgCode.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        //用户id
        params.put("userId", ImSession.getUserId());
        //新号码
        params.put("tel", tel);
        //短信验证码
        params.put("msgCode", coupon);
        HttpRequestBuilder requestBuilder = HttpRequest.builder();
        requestBuilder.setUrl("user/user/update");
        requestBuilder.addParams(params);
        requestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                AppBean appBean = JSON.parseObject(data, new TypeReference<AppBean>() {
                });
                if (null != appBean) callback.onSuccess(appBean);
            }
        });
        requestBuilder.build().post();
    }

    @Override
    public void checkCoupon(String tel, DataCallback<AppBean> callback) {
        HttpRequestBuilder requestBuilder = HttpRequest.builder();
        requestBuilder.setUrl("user/user/update/updateTelMsg");
        // The number goes out as telephone here but as tel in exchangeCoupon.
        requestBuilder.addParam("telephone", tel);
        requestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                AppBean appBean = JSON.parseObject(data, new TypeReference<AppBean>() {
                });
                if (null != appBean) callback.onSuccess(appBean);
            }
        });
        requestBuilder.build().post();
    }
}
